/*
 * Drives the sign-in screen: email and password login, quick login with an emailed code of up to
 * four digits, Facebook and Google sign-in, and a guest skip. Each network call runs on a new
 * thread through ApiClient.getHttpUtil() and is handed messageHandler plus a what code, so replies
 * come back on the main thread and are routed by that code. A successful login of any kind leads
 * to a user-info request (what -11), whose progress value picks the next setup screen; progress 4
 * adds a sport-info request (what -12) before the main screen opens. Third-party sign-ins first
 * store their token and login type in the AccountManager account, which loginThirdParty reads to
 * send the server login. pageState and verifyCodeSent carry the current mode and the code status
 * between clicks and replies.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.CheckPermissionsActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.login.model.AccountEvent;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.igetfit.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Google API connection failures reach onConnectionFailed below, because onCreate passes this
 * activity as the failure listener to enableAutoManage.
 */
public class LoginAct extends CheckPermissionsActivity implements GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.tv_login_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.et_login_email)
    EditText etLoginEmail;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_login_google)
    ImageView ivGoogle;
    /**
     * Visible only in quick-login mode (pageState 1); a successful code-send reply hands it to a
     * VerifyCodeTimer.
     */
    @BindView(R.id.btn_quick_login_obtain)
    Button btnQuickLoginObtain;
    /**
     * Its label and the request it sends follow pageState: plain login in email mode, code login
     * in quick mode.
     */
    @BindView(R.id.btn_login_hitfit)
    Button btnLoginHitFit;

    @BindView(R.id.tv_login_facebook)
    TextView tvFacebook;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.iv_instagram)
    ImageView ivInstagram;
    @BindView(R.id.btn_iv_google)
    ImageView btnIvGoogle;
    @BindView(R.id.btn_iv_facebook)
    ImageView btnIvFacebook;
    @BindView(R.id.rly_login_facebook)
    RelativeLayout rlyLoginFacebook;
    @BindView(R.id.rly_login_twitter)
    RelativeLayout rlyLoginTwitter;
    @BindView(R.id.tv_login_skip)
    NormalTextView tvLoginSkip;
    @BindView(R.id.iv_googleLogin)
    ImageView ivGoogleLogin;

    @BindView(R.id.btn_login_google_plus)
    SignInButton btnGooglePlus;
    /**
     * Clicked from code by the Facebook text and icon, after its read permission is set to email;
     * its result reaches facebookCallback through callbackManager.
     */
    @BindView(R.id.btn_login_facebook)
    LoginButton btnFacebook;
    @BindView(R.id.btn_login_instagram)
    Button btnIns;

    /**
     * Created lazily by showDialog and reused after that; dismissLoadingDialog does nothing while
     * it is still null.
     */
    private LoadingDialog loadingDialog;
    //0 = EMAIL；1 = QUICK LOGIN
    private int pageState = 1;
    /**
     * Set only when a code-send reply reports success, and read by loginHitFit before a quick
     * login is sent; nothing in this class sets it back to false, so toggling modes keeps it.
     */
    private boolean verifyCodeSent = false;
    /**
     * Holds the user looked up or created by skipLogin.
     */
    private User userInfo;

    //-----------------------------facebook---------------------------------------------------//
    private CallbackManager callbackManager;
    /**
     * Built in the constructor, so it already exists when onCreate registers it with the Facebook
     * button.
     */
    private FacebookCallback<LoginResult> facebookCallback;

//-----------------------------google-plus------------------------------------------------//

    private GoogleApiClient googleApiClient;

    // what: -11 user info, -12 sport info, 6 third-party login, 0/3 account login, 2 verification code
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the toasts and activity starts below happen on the UI thread
        // even though every request is sent from a worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message whose what has no case here is ignored.
            switch (msg.what) {
                case -11:
                    Log.d("", "");
                    int arg1 = msg.arg1;
                    int arg2 = msg.arg2;
                    // Only arg1 0 is handled; any other status ends the flow with no screen and no
                    // toast.
                    if (arg1 == 0) {
                        String strResult = (String) msg.obj;
                        AccountManager accountManager = AccountManager.getInstance();
                        accountManager.parseUserInfo(strResult);
                        AccountInfo accountInfo = accountManager.getAccount();
                        Log.d("applog1", "handleMessage: " + accountInfo.toString());

                        // Worked example: progress 2 opens the height and weight screen, while
                        // progress 5 or any other unlisted value falls to default and opens
                        // MainActivity.
                        switch (accountInfo.getProgress()) {
                            // Progress 0 and 1 both lead to the basic user info screen.
                            case 0:
                                Intent intent = new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(HitFitApplication.getInstance(), UserHWeightActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(HitFitApplication.getInstance(), StepsGoalsSettingsActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                // Progress 4 opens no screen yet; the sport-info reply in case -12
                                // opens MainActivity after saving the goals.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiClient.getHttpUtil().getSportInfo(messageHandler, -12);
                                    }
                                }).start();

                                break;
                            default:
                                intent = new Intent(HitFitApplication.getInstance(), MainActivity.class);
                                startActivity(intent);
                                break;
                        }

                    }

                    break;

                case -12:
                    // The parse or lookup exceptions from a missing key or a non-numeric
                    // Step_target or Max_heart are caught below. In that case no screen is opened
                    // and an error toast is shown.
                    try {
                        // A nonzero arg1 means the request failed, and only the error toast shows.
                        if (msg.arg1 == 0) {
                            String dataString = (String) msg.obj;
                            JSONObject object = new JSONObject(dataString);
                            // Both fields are read as ints, from either a JSON number or a
                            // numeric string.
                            int goal_steps = object.getInt("Step_target");
                            int max_heartrate = object.getInt("Max_heart");

                            AccountManager accountManager = AccountManager.getInstance();
                            AccountInfo accountInfo = accountManager.getAccount();
                            // The goal values go to the in-memory account first, then to the
                            // stored user and goal records.
                            accountInfo.setGoalSteps(goal_steps);
                            accountInfo.setMaxHeart(max_heartrate);

                            // A null current user makes the next call throw, which lands in the
                            // catch, so no screen opens in that case either.
                            User currentUser = DataManager.getInstance().getCurrentUser();
                            currentUser.setMax_heart(max_heartrate);
                            DataManager.getInstance().saveUser(currentUser);
                            DaySportInfo currentGoal = DataManager.getInstance().getCurrentGoal();
                            // Without a stored goal the step target is kept only in the account
                            // object.
                            if (currentGoal != null) {
                                currentGoal.setDayStep(goal_steps);
                                DataManager.getInstance().saveGoal(currentGoal);
                            }


                            // MainActivity opens only after the stored user, and the goal when
                            // present, have been saved.
                            Intent intent = new Intent(HitFitApplication.getInstance(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(LoginAct.this, getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.toString();
                        Toast.makeText(LoginAct.this, getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reply to loginThirdParty: arg1 0 is a completed login, 3 means the third-party
                // account still needs binding, 4 is a failure, and other values are ignored.
                case 6:

                    try {
                        if (msg.arg1 == 0) {
                            // Same success path as the email login: store the login reply, then
                            // fetch user info, whose reply picks the next screen.
                            AccountManager.getInstance().parseLoginSuccess(msg);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().getUserInfo(messageHandler, -11);
                                }
                            }).start();

                            Log.d("applog0302", "");

                        } else if (msg.arg1 == 3) {
                            // pic and name are cast to String, so a missing or non-string value
                            // throws and the catch below drops the message; a JSON null email
                            // becomes an empty string.
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            String thirdPicUrl = (String) jsonObject.get("pic");
                            String thirdName = (String) jsonObject.get("name");
                            String thirdMail = jsonObject.isNull("email") ? "" : jsonObject.getString("email");

                            if (thirdMail == null) {
                                Intent intent = new Intent(LoginAct.this, BindNewAct.class);
                                startActivity(intent);
                            }

                            // A blank email opens the new-binding screen; otherwise the account
                            // field picks binding a new account (0) or an existing one (1), and
                            // any other value does nothing.
                            if (FormatUtil.isBlank(thirdMail)) {
                                Intent intent = new Intent(LoginAct.this, BindNewAct.class);
                                startActivity(intent);
                            } else {
                                switch (jsonObject.getInt("account")) {
                                    case 0:
                                        Intent intent = new Intent(LoginAct.this, QuickBindNewAct.class);
                                        intent.putExtra("thirdPicUrl", thirdPicUrl);
                                        intent.putExtra("thirdName", thirdName);
                                        intent.putExtra("thirdMail", thirdMail);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent = new Intent(LoginAct.this, QuickBindOldAct.class);
                                        intent.putExtra("thirdPicUrl", thirdPicUrl);
                                        intent.putExtra("thirdName", thirdName);
                                        intent.putExtra("thirdMail", thirdMail);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (msg.arg1 == 4) {
                            String result = (String) msg.obj;
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(HitFitApplication.getInstance(), BindNewAct.class);
                            // The start goes through the application context, which is not an
                            // Activity and so needs FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HitFitApplication.getInstance().startActivity(intent);
                        }

                    } catch (Exception e) {
                        // Any exception in this case is swallowed, so a malformed reply produces
                        // no toast and no screen.
                        e.toString();
                    }
                    break;

                // Replies to loginHitFit: what 0 comes from the email login and 3 from the quick
                // login; both share this handling, with arg1 as the server status.
                case 0:
                case 3:
                    Log.d("applog1106", "LoginAct handleMessage \u6210\u529f\u6536\u52303");
                    int statusCode = msg.arg1;
                    int resultForLogin = msg.arg2;
                    Log.d("applog1106", "arg1=" + statusCode + "\targ2=" + resultForLogin);
                    try {
                        // Example: arg1 2 shows the mismatch toast and the user stays on this
                        // screen; only 0 goes on to the user-info request.
                        switch (statusCode) {
                            case 0:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginSuccess), Toast.LENGTH_SHORT).show();
                                AccountManager manager = AccountManager.getInstance();
                                // Parsing finishes before the worker thread starts, so the account
                                // is already updated when the -11 reply arrives.
                                manager.parseLoginSuccess(msg);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiClient.getHttpUtil().getUserInfo(messageHandler, -11);
                                    }
                                }).start();
                                break;

                            case 1:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_emailNotRegistred), Toast.LENGTH_SHORT).show();
                                break;

                            case 2:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), HitFitApplication.getInstance().getResources().getString(R.string.login_errorMatch), Toast.LENGTH_SHORT).show();
                                break;

                            case 3:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.bindNew_bindFailed), Toast.LENGTH_SHORT).show();
                                break;

                            case 6:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), "Please enter the correct verification code", Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                hideSoftInput();
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (Exception e) {
                        // An exception here is only logged, with no toast.
                        Log.d("applog1106", "\u76f4\u63a5\u767b\u5f55\u5f02\u5e38\uff1a" + e.toString());
                    }

                    break;

                // Reply to obtainVerifyCode; both outcomes first dismiss the dialog that was shown
                // before the request.
                case 2:
                    dismissLoadingDialog();
                    if (msg.arg1 == 0) {
                        // Starts a VerifyCodeTimer on the obtain button and marks the code as
                        // sent, which lets loginHitFit send a quick login.
                        new VerifyCodeTimer(btnQuickLoginObtain, 60000, 1000).start();
                        verifyCodeSent = true;
                    } else {
                        hideSoftInput();
                        Toast.makeText(LoginAct.this, getString(R.string.login_wrongCode), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };

    /**
     * Builds the Facebook callback: on success it records login type 2 and the Facebook access
     * token in the shared account and calls loginThirdParty, while cancel and error only show
     * toasts.
     */
    public LoginAct() {
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("applog_3rd_fb", "success\t loginResult\t" + loginResult.toString());
                Log.d("applog_3rd_fb", "access token received");
                Log.d("applog_3rd_fb", "current access token set: " + (AccessToken.getCurrentAccessToken() != null));
                Toast.makeText(HitFitApplication.getInstance(),
                        "Facebook " + getString(R.string.login_loginSuccess), Toast.LENGTH_SHORT).show();
                AccountManager accountManager = AccountManager.getInstance();
                // Type 2 makes loginThirdParty file the token as the Facebook token.
                accountManager.getAccount().setLoginType(2);
                accountManager.getAccount().setThirdToken(loginResult.getAccessToken().getToken());
                loginThirdParty();
            }

            @Override
            public void onCancel() {
                Log.d("applog_3rd_fb", "cancel");
                Toast.makeText(HitFitApplication.getInstance(),
                        "Facebook " + getString(R.string.login_loginCancelled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(HitFitApplication.getInstance(),
                        "Facebook " + getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                Log.d("applog_3rd_fb",
                        "error\t facebookException \ttoString=" + error.toString() + "\tlocalizedMessage="
                        + error.getLocalizedMessage() + "\tmessage=" + error.getMessage() + "\t");
            }
        };
    }

    /**
     * Does nothing when showDialog has never created the dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Must run after ButterKnife.bind, since every view it touches is a bound field.
     */
    private void initViews() {
        tvWelcome.setText(getString(R.string.login_welcome) + " " + getString(R.string.app_name));
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Overwritten by refreshLoginMode at the end of this method, which sets the type for the
        // current mode.
        etLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvLoginSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // Example: with language en and a 40-character agreement text, startIndex is 35, so the
        // last five characters become the link; sk gives 37, pl 34, and other languages 36.
        String language = Locale.getDefault().getLanguage();
        // the link part at the end of the agreement text differs in length per language
        if (language.toUpperCase().contains("SK")) {
            tvAgreement.setText(buildAgreementSpan(getResources().getString(R.string.startpage_agreement_txt).length()-3));
        } else if ((language.toUpperCase().contains("EN")) || (language.toUpperCase().contains("DE"))) {
            tvAgreement.setText(buildAgreementSpan(getResources().getString(R.string.startpage_agreement_txt).length()-5));
        } else if (language.toUpperCase().contains("PL")) {
            tvAgreement.setText(buildAgreementSpan(getResources().getString(R.string.startpage_agreement_txt).length()-6));
        } else {
            tvAgreement.setText(buildAgreementSpan(getResources().getString(R.string.startpage_agreement_txt).length()-4));
        }

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Drops an insertion only when it is exactly one space, as when a space is typed;
        // returning null keeps the input, so pasted text with spaces among other characters passes
        // unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };

        // setFilters replaces the field's filter list with this single filter.
        etLoginEmail.setFilters(new InputFilter[]{filter});

        ivGoogleLogin.setVisibility(View.VISIBLE);
        btnIvFacebook.setVisibility(View.VISIBLE);

        // pageState starts at 1, so the screen first shows quick-login mode with a numeric code
        // field of at most four characters.
        refreshLoginMode();
    }

    /**
     * Called before super.onCreate and setContentView because requestWindowFeature has to come
     * before any content is added.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before the Facebook registration and initViews, which use the bound
        // fields.
        ButterKnife.bind(this);

        // The hidden Facebook button reports its result to facebookCallback through the callback
        // manager, which onActivityResult feeds.
        callbackManager = CallbackManager.Factory.create();
        btnFacebook.registerCallback(callbackManager, facebookCallback);

        // Google sign-in asks for an id token, which the server checks as the third-party token.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getResources().getString(R.string.google_web_client_id))
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

        // initViews applies the mode layout; restoreLastUserName then fills the email field from
        // the LAST_USER_NAME preference.
        initViews();
        restoreLastUserName();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activateApp in onResume for Facebook app event logging.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("3rd-login-google", "onStart");

        // Clears the current Facebook login each time the screen starts, so the Facebook button
        // begins a new login instead of keeping an earlier session.
        LoginManager.getInstance().logOut();

        // Registered here and unregistered in onStop, so AccountEvent posts reach onAccountMessage
        // only while the screen is started; EventBus throws on a second register without an
        // unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({2131297775, 2131296375, 2131296367, 2131297774, 2131297773, 2131296777, 2131297772, 2131297339,
            2131296361, 2131296753, 2131296362, 2131296366, 2131297340, 2131296369, 2131296771})
    public void onViewClicked(View view) {
        // Only ids with a case below do anything; any other clicked id reaches default.
        switch (view.getId()) {
            case R.id.iv_login_google:
                // The sign-in intent comes from googleApiClient, so it relies on onCreate having
                // built the client.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                // request code 0: Google sign-in
                startActivityForResult(signInIntent, 0);
                break;
            case R.id.tv_login_facebook:
            case R.id.btn_iv_facebook:
                // The permission is set before performClick so the Facebook login started by the
                // click asks for the email.
                btnFacebook.setReadPermissions("email");
                btnFacebook.performClick();
                break;

            case R.id.tv_login_register:
                // The register text doubles as the mode switch; its label names the other mode.
                toggleLoginMode();

                break;

            case R.id.tv_login_forgot_password:

                // Hands over to the register or reset screen and finishes this one, see
                // openRegisterOrReset.
                openRegisterOrReset();
                break;

            case R.id.btn_quick_login_obtain:
                Log.d("3rd", "quick  login obtain");
                obtainVerifyCode();
                break;

            case R.id.btn_login_hitfit:
                loginHitFit();
                break;
            case R.id.tv_login_skip:
                skipLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty field, blocked mail substring, then the trimmed address's format;
     * only an address passing all three shows the dialog and sends the code request, whose reply
     * arrives as what 2.
     */
    private void obtainVerifyCode() {
        Log.v("DEV_TEST", "DEV_TEST  clickQuickLoginObtain pageState = " + pageState);
        if (FormatUtil.isBlank(etLoginEmail.getText().toString())) {
            hideSoftInput();
            Toast.makeText(this, getResources().getString(R.string.login_email_verification_error), Toast.LENGTH_SHORT).show();
        } else if (etLoginEmail.getText().toString().contains("bigpond")) {
            hideSoftInput();
            Toast.makeText(this, getString(R.string.login_notSupportMail), Toast.LENGTH_SHORT).show();
        } else {
            final String email = etLoginEmail.getText().toString().trim();
            if (FormatUtil.isValidEmail(email)) {
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The final argument 2 routes the reply to the what 2 case in
                        // messageHandler.
                        ApiClient.getHttpUtil().sendVerify(email, 2,
                                messageHandler, 2);
                    }
                }).start();
            } else {
                hideSoftInput();
                Toast.makeText(this, getString(R.string.login_fillEmail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Gated by DateUtils.isTimeTickDue, and when it returns false the click only gets the
     * no-repeat toast. Otherwise both fields need text and the trimmed email a valid format; then
     * email mode sends type 0 with reply what 0, and quick mode sends type 5 with reply what 3,
     * but only once verifyCodeSent is true.
     */
    private void loginHitFit() {
        Log.v("DEV_TEST", "DEV_TEST  loginHitFit pageState = " + pageState);
        if (DateUtils.isTimeTickDue()) {
            if (FormatUtil.hasText(etLoginEmail) && FormatUtil.hasText(etLoginPassword)) {
                if (FormatUtil.isValidEmail(etLoginEmail.getText().toString().trim())) {
                    final String email = etLoginEmail.getText().toString().trim();
                    // The password is sent untrimmed; in quick mode this field holds the emailed
                    // code.
                    final String password = etLoginPassword.getText().toString();
                    Log.d("applog0318", "login hitfit");
                    if (pageState == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.getHttpUtil().login(email, password, 0, "", messageHandler, 0);
                            }
                        }).start();
                    } else if (pageState == 1) {
                        Log.v("DEV_TEST", "DEV_TEST_4444");

                        if (verifyCodeSent) {
                            Log.v("DEV_TEST", "DEV_TEST_3333");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Type 5 is the code login, with the digits from the password
                                    // field sent in the password slot.
                                    ApiClient.getHttpUtil().login(email, password, 5, "",
                                            messageHandler, 3);
                                }
                            }).start();
                        } else {
                            Log.v("DEV_TEST", "DEV_TEST_1111");
                            hideSoftInput();
                            Toast.makeText(this, getString(R.string.login_verifyCodeFirst), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    hideSoftInput();
                    Toast.makeText(this, getResources().getString(R.string.login_incorrectFormat), Toast.LENGTH_SHORT).show();
                }
            } else {
                hideSoftInput();
                // The empty-field toast differs by mode: fill-blank for email login, the
                // email-and-code hint for quick login.
                if (pageState == 0) {
                    Toast.makeText(this, getResources().getString(R.string.login_fillBlank), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.login_email_verification_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            hideSoftInput();
            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_noClickRepeat), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: a first skip finds no current user, saves a default user with the temporary id and
     * opens the user info setup; a later skip, with that user current and the tempUserIdProgress
     * preference at 1, opens MainActivity directly. Any other stored user goes to setup.
     */
    private void skipLogin() {
        // The temporary id is stored as the current user id before the lookup below.
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, PrefKeys.tempUserId);
        userInfo = DataManager.getInstance().getCurrentUser();
        if (userInfo == null) {
            userInfo = AccountManager.createDefaultUserInfo();
            userInfo.setUserId(PrefKeys.tempUserId);
            DataManager.getInstance().saveUser(userInfo);
            Log.d("applog0322account", "login skip\t" + userInfo.toString());
            Intent intent = new Intent(this, UserInfoSettingActivity.class);
            startActivity(intent);
        } else {
            if (DataManager.getInstance().getCurrentUser().
                    getUserId().equals(PrefKeys.tempUserId) &&
                    PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.tempUserIdProgress, 0) == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserInfoSettingActivity.class);
                startActivity(intent);
            }
        }

        AccountManager manager = AccountManager.getInstance();
        // Runs in every branch, after the next screen has been started.
        manager.resetAccount();
    }

    /**
     * In quick mode the link reads registration and passes DESTINATION_MARK 0; in email mode it
     * reads forgot-password and passes 1. This activity finishes in both cases, so back does not
     * return here.
     */
    private void openRegisterOrReset() {
        if (pageState == 1) {
            Intent intent = new Intent(this, RegisterOrResetAct.class);
            intent.putExtra(RegisterOrResetAct.DESTINATION_MARK, 0);
            startActivity(intent);
        } else if (pageState == 0) {
            Intent intent = new Intent(this, RegisterOrResetAct.class);
            intent.putExtra(RegisterOrResetAct.DESTINATION_MARK, 1);
            startActivity(intent);
        }
        finish();
    }


    private void restoreLastUserName() {
        String lastUserName = PrefsHelper.getString(this, "LAST_USER_NAME", "");
        etLoginEmail.setText(lastUserName);
    }


    /**
     * Flips pageState and relabels the controls; unlike refreshLoginMode it also clears the
     * password field, so text typed for one mode is not carried into the other.
     */
    private void toggleLoginMode() {
        if (pageState == 0) {
            pageState = 1;
            tvRegister.setText(getString(R.string.login_login));
            tvForgotPassword.setText(getString(R.string.login_registration));

            btnQuickLoginObtain.setVisibility(View.VISIBLE);
            btnLoginHitFit.setText(getString(R.string.login_quickLogin));
            etLoginPassword.setText("");
            etLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Quick mode accepts digits only, at most four.
            etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        } else if (pageState == 1) {
            pageState = 0;
            tvRegister.setText(getString(R.string.login_quickLogin));
            tvForgotPassword.setText(getString(R.string.login_forgotYourPassword));

            btnQuickLoginObtain.setVisibility(View.INVISIBLE);
            btnLoginHitFit.setText(getString(R.string.login_login));
            etLoginPassword.setText("");
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Email mode accepts masked text of up to 40 characters.
            etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});


        }
    }

    /**
     * Applies the layout for the current pageState without changing it or clearing the field;
     * initViews calls it once at start.
     */
    private void refreshLoginMode() {
        if (pageState == 0) {

            tvRegister.setText(getString(R.string.login_quickLogin));
            tvForgotPassword.setText(getString(R.string.login_forgotYourPassword));

            btnQuickLoginObtain.setVisibility(View.INVISIBLE);
            btnLoginHitFit.setText(getString(R.string.login_login));
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});


        } else if (pageState == 1) {

            tvRegister.setText(getString(R.string.login_login));
            tvForgotPassword.setText(getString(R.string.login_registration));

            btnQuickLoginObtain.setVisibility(View.VISIBLE);
            btnLoginHitFit.setText(getString(R.string.login_quickLogin));
            etLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
    }

    /**
     * The dialog is not cancelable by the user, so only the code-send reply in case 2 or the timer
     * thread below closes it.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // dismiss the loading dialog after 10 seconds at the latest
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt ends the wait early, and the dialog is dismissed then as well.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    dismissLoadingDialog();
                }
                dismissLoadingDialog();
            }
        }).start();
    }

    //////////////////////////////////google-plus/////////////////////////////////////////////
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs and shows a toast with the error message; no retry is attempted.
        Log.d("applog_3rd_google", "on connection failed\terror msg\t" + connectionResult.getErrorMessage() + "\t");
        Toast.makeText(this, "Google " + getString(R.string.login_loginFailed) + "\ton connection fail\t" + connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Receives account events over EventBus and starts the third-party login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountMessage(AccountEvent event) {
        // Uses whatever login type and token the shared account holds when the event arrives; the
        // event's own contents are not read.
        loginThirdParty();
    }


    /**
     * Handles the Facebook and Google sign-in results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to callbackManager, which passes Facebook results to
        // facebookCallback; the Google check below runs for any result as well.
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("applog_3rd_fb", "activityResult");
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        Log.d("applog_3rd_google", "onActivityResult");
        // Request code 0 matches the code used when the Google sign-in intent is started.
        if (requestCode == 0) {
            Log.d("3rd-login-google", "code is GOOGLE_PLUS_SIGN_IN");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            Log.d("3rd-login-google","handleSignInResult out");

            try {
                if (result == null) {
                    Log.d("applog_3rd_google", "result null");
                    Toast.makeText(this, "Google " + getString(R.string.login_loginFailed) + "\tnull result", Toast.LENGTH_SHORT).show();
                } else if (result.isSuccess()) {
                    Log.d("applog_3rd_google", "result true\t");
                    GoogleSignInAccount acct = result.getSignInAccount();
                    Toast.makeText(this, "Google " + getString(R.string.login_loginSuccess), Toast.LENGTH_SHORT).show();
                    Log.d("applog_3rd_google", "google token received: " + (acct.getIdToken() != null));

                    UserProfile userProfile = HitFitApplication.getInstance().getSession();

                    HitFitApplication.getInstance().setSession(userProfile);

                    AccountInfo accountInfo = AccountManager.getInstance().getAccount();

                    accountInfo.setThirdToken(acct.getIdToken());
                    accountInfo.setLoginType(1);
                    loginThirdParty();
                } else if (!result.isSuccess()) {
                    Log.d("applog_3rd_google", "result false");
                    Toast.makeText(this, "Google " + getString(R.string.login_loginFailed) + "\tresult false", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Exceptions here are only logged, with no toast.
                Log.d("applog0302", "google exception\t" + e.toString());
            }
        }


    }//the end of onActivityResult()

    @Override
    public void onBackPressed() {
        // A press for which isTimeTickDue returns true only shows the exit hint; a press for which
        // it returns false clears all activities through BaseActivity and finishes this one.
        if (DateUtils.isTimeTickDue()) {
            // first press only shows the double-click-exit hint
            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.douleClickExit), Toast.LENGTH_SHORT).show();
        } else {
            BaseActivity.clearAllAct();
            finish();
        }
    }

//------------------------------------------common part for the third-party channels-----------------------------------------


    /**
     * General third-party login or bind with the token stored in the account.
     * Login types: 1 google, 2 facebook, 4 instagram.
     */
    private void loginThirdParty() {
        Log.d("applog_3rd_google", "direct 3rd login or bind");
        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo accountInfo = accountManager.getAccount();
        final String thirdToken;
        final int loginType;
        Log.d("3rd-login-google", "direct3rdLoginOrBind !!!!!!!!!!!!!!!!!");
        // A null token becomes an empty string, so the request always gets a non-null token.
        thirdToken = (accountInfo.getThirdToken() != null) ? accountInfo.getThirdToken() : "";
        loginType = accountInfo.getLoginType();

        // Example: a Google sign-in arrives with loginType 1, so the id token is also saved as the
        // Google token; a type outside 1, 2 and 4 matches no case, but the request is still sent
        // with that type.
        switch (loginType) {
            case 2:
                accountInfo.setFacebookToken(thirdToken);
                break;
            case 1:
                accountInfo.setGoogleToken(thirdToken);
                break;
            case 4:
                accountInfo.setInstagramToken(thirdToken);
        }
        // The updated account is written back to the manager before the worker thread starts.
        accountManager.setAccount(accountInfo);
        Log.d("applog0302", "" + accountManager.getAccount().toString());

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("applog0302", "loginType" + loginType);
                Log.d("applog0302", "thirdToken set: " + !thirdToken.isEmpty());
                Log.d("3rd-login-google", "3rd login");

                // The email and password are empty for a token login; the reply arrives as what 6.
                ApiClient.getHttpUtil().login("", "", loginType, thirdToken,
                        messageHandler, 6);
            }
        }).start();

    }

    /**
     * Applies underline, click and blue-text spans to the same range, from startIndex to the end
     * of the agreement text; a click opens the privacy policy address through ACTION_VIEW.
     * startIndex must lie between 0 and the text length, or setSpan throws.
     */
    private SpannableString buildAgreementSpan(int startIndex) {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.startpage_agreement_txt));

        try {
            // Each span is exclusive at both ends, so text inserted at the edges does not take on
            // the style.
            spannableString.setSpan(new UnderlineSpan(), startIndex, getResources().getString(R.string.startpage_agreement_txt).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Uri uri = Uri.parse("http://www.vendor.example/cs/privacy-policy-wearables");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    },
                    startIndex,
                    getResources().getString(R.string.startpage_agreement_txt).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, getResources().getString(R.string.startpage_agreement_txt).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * peekDecorView returns null before the window's decor exists, and then the keyboard is left
     * as it is.
     */
    protected void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
