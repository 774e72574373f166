/*
 * Lets the user link Google or Facebook sign-in to the current account, unlink Google, Facebook or
 * Instagram, and shows each link state. A row click either starts the provider's sign-in (Google
 * through an activity result with request code 0, Facebook through its LoginButton and
 * facebookCallback) or, if already linked, sends an unbind request. Every bind or unbind call runs
 * ApiClient on a new thread and reports back to messageHandler with a message code. The handler
 * updates the AccountInfo from AccountManager, saves it and refreshes the labels through
 * updateBindStates, and the token fields carry a provider token from sign-in to the handler case
 * that stores it.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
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
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.igetfit.R;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as the listener for Google API client connection failures.
 */
public class BindCenterAct extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetUp;
    @BindView(R.id.rlay_google)
    RelativeLayout rlayGoogle;
    @BindView(R.id.tv_google_bind_state)
    TextView tvGoogleBindState;
    @BindView(R.id.iv_google_enter)
    ImageView ivGoogleEnter;
    @BindView(R.id.rlay_facebook)
    RelativeLayout rlayFacebook;
    @BindView(R.id.tv_facebook_bind_state)
    TextView tvFacebookBindState;
    @BindView(R.id.iv_facebook_enter)
    ImageView ivFacebook;
    @BindView(R.id.btn_login_facebook)
    LoginButton btnFacebook;
    @BindView(R.id.btn_login_google_plus)
    SignInButton btnGooglePlus;
    @BindView(R.id.rlay_twitter)
    RelativeLayout rlayTwitter;
    @BindView(R.id.tv_twitter_bind_state)
    TextView tvTwitterBindState;
    @BindView(R.id.iv_twitter_enter)
    ImageView ivTwitterEnter;
    /**
     * Built in onCreate with an ID-token request; the Google row click reuses it to get a client
     * for signOut before each new sign-in.
     */
    private GoogleSignInOptions googleSignInOptions;
    private GoogleApiClient googleApiClient;
    public static final int FACEBOOK_SIGN_IN = 1;
    /**
     * Created in onCreate; onActivityResult must pass every result to it, or a Facebook login
     * never reaches facebookCallback.
     */
    private CallbackManager callbackManager;
    private AccessToken accessToken;

    /**
     * Set when Facebook login succeeds and copied into AccountInfo by handler case 5 if the bind
     * succeeds; reset to an empty string if it fails.
     */
    private String facebookToken;
    /**
     * Set from the signed-in Google account in handleSignInResult, stored by handler case 4 on
     * success and reset on failure.
     */
    private String googleIdToken;
    private String instagramToken;

    /**
     * Reads the SDK's current access token and logs its user id; getCurrentAccessToken returns
     * null when no Facebook session exists, and this method then throws a NullPointerException.
     */
    public void getFacebookToken(View v) {
        accessToken = AccessToken.getCurrentAccessToken();
        Log.d("3rd-login-fb","user_id\t"+accessToken.getUserId());
    }


    /**
     * Both providers return here: the Facebook result has to reach callbackManager for
     * facebookCallback to run, and the Google result is then picked out by its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("3rd-login-facebook", "activityResult");

        Log.d("3rd-login-google", "onActivityResult");
        // request code 0 is used for the Google sign-in intent
        if (requestCode == 0){
            Log.d("3rd-login-google", "code is GOOGLE_PLUS_SIGN_IN");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    /**
     * Applies the outcome of each background bind or unbind call. msg.what picks the action: 1 to
     * 3 are unbinds and 4 to 6 are binds, for Google, Facebook and Instagram in that order. arg1
     * of 0 means success; any other value means obj holds the error text to toast. The handler is
     * created with the activity on the main thread, so these UI updates run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each success branch edits this account object, then calls saveAccount to persist it
            // before refreshing the labels.
            AccountManager manager = AccountManager.getInstance();
            AccountInfo info = manager.getAccount();
            switch (msg.what) {
                case 1:
                    // For example, what 1 with arg1 0 clears the Google token and flag, saves, and
                    // updateBindStates turns the Google label to unbound.
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), "Google " + getString(R.string.bindCenter_unbindSuccess), Toast.LENGTH_SHORT).show();
                        info.setGoogleToken("");
                        info.setGoogleBindState(false);
                        manager.saveAccount();
                        updateBindStates();
                    } else {
                        Toast.makeText(BindCenterAct.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), "Facebook " + getString(R.string.bindCenter_unbindSuccess), Toast.LENGTH_SHORT).show();
                        info.setFacebookToken("");
                        info.setFacebookBindState(false);
                        manager.saveAccount();
                        updateBindStates();
                    } else {
                        Toast.makeText(BindCenterAct.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), "Instagram " + getString(R.string.bindCenter_unbindSuccess), Toast.LENGTH_SHORT).show();
                        info.setInstagramToken("");
                        info.setInstagramBindState(false);
                        manager.saveAccount();
                        updateBindStates();
                    } else {
                        Toast.makeText(BindCenterAct.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), "Google " + getString(R.string.bindCenter_bindSuccess), Toast.LENGTH_SHORT).show();
                        // googleIdToken was set in handleSignInResult before the bind request
                        // started, so it holds the token that was sent.
                        info.setGoogleToken(googleIdToken);
                        info.setGoogleBindState(true);
                        // Login type 1 is set only once the server has accepted the bind.
                        info.setLoginType(1);
                        manager.saveAccount();
                        updateBindStates();
                    } else {
                        // On failure only the pending token is dropped; the stored Google flag and
                        // token stay as they were.
                        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(BindCenterAct.this);
                        googleIdToken = "";
                    }
                    break;
                case 5:
                    if(msg.arg1 == 0){
                        Toast.makeText(HitFitApplication.getInstance(), "Facebook " + getString(R.string.bindCenter_bindSuccess), Toast.LENGTH_SHORT).show();
                        info.setFacebookToken(facebookToken);
                        info.setFacebookBindState(true);
                        manager.saveAccount();
                        updateBindStates();
                    }else {
                        // A failed Facebook bind also logs out of the SDK, so the next row click
                        // starts a new Facebook login.
                        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        facebookToken = "";
                        LoginManager.getInstance().logOut();
                    }
            break;
                case 6:
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), "Instagram " + getString(R.string.bindCenter_bindSuccess), Toast.LENGTH_SHORT).show();
                        info.setInstagramToken(instagramToken);
                        info.setInstagramBindState(true);
                        manager.saveAccount();
                        updateBindStates();
                    } else {
                        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        instagramToken = "";
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives LoginButton results through callbackManager. On success it sends the access token
     * to the server as a bind with provider code 2 (the Google bind uses 1), reported as message
     * 5. Cancel and error only log.
     */
    FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {

            Log.d("3rd-login-fb", "success" + "\t loginResult\t" + loginResult.toString());

            AccountInfo accountInfo = AccountManager.getInstance().getAccount();

            // The final local is needed by the anonymous Runnable; the same value goes into
            // facebookToken for case 5 to store.
            final String token = loginResult.getAccessToken().getToken();
            facebookToken = loginResult.getAccessToken().getToken();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the main thread; its last argument, 5, is the code
                    // messageHandler switches on to apply the result.
                    ApiClient.getHttpUtil()
                            .bind(accountInfo.getLoginToken(), 0, 2, token, messageHandler, 5);
                }
            }).start();

        }

        @Override
        public void onCancel() {
            Log.d("3rd-login-fb", "cancel");

        }

        @Override
        public void onError(FacebookException facebookException) {
            Log.d("3rd-login-fb", "error" + "\t facebookException " + "\t" +
                    "toString=" + facebookException.toString() +
                    "\t" + "localizedMessage=" + facebookException.getLocalizedMessage() +
                    "\t" + "message=" + facebookException.getMessage() +
                    "\t"
            );

        }
    };



    /**
     * FacebookSdk is initialised before super.onCreate and setContentView inflate the layout that
     * holds the LoginButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_center);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.bindCenter_title);
        tvSetUp.setVisibility(View.GONE);


        callbackManager = CallbackManager.Factory.create();
        btnFacebook.registerCallback(callbackManager, facebookCallback);



        // Clears any cached Facebook token and session each time the screen is created, so a
        // Facebook bind starts from a new login.
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance().logOut();



        // Sign-in requests id, profile, email and an ID token for the web client id resource;
        // handleSignInResult sends that ID token to the server.
        Log.d("3rd-login-google", "onCreate google init");
//        初始化 google api
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .requestIdToken(getResources().getString(R.string.google_web_client_id))
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

    }


    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    /**
     * Labels are refreshed each time the screen becomes visible, so saved state shows on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateBindStates();
    }


    /**
     * When a provider row is not bound, a click starts that provider's sign-in; when it is bound,
     * the click sends an unbind whose result reaches messageHandler codes 1 to 3. Unbind provider
     * codes are 1 for Google, 2 for Facebook and 4 for the Instagram state shown on the
     * rlay_twitter row.
     */
    @OnClick({R.id.iv_back, R.id.rlay_google, R.id.rlay_facebook, R.id.rlay_twitter})
    public void onViewClicked(View view) {
        final UserProfile user = HitFitApplication.getInstance().getSession();
        final AccountInfo accountInfo = AccountManager.getInstance().getAccount();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_google:
                if (!accountInfo.isGoogleBindState()) {
                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(BindCenterAct.this, googleSignInOptions);
                    // Signs out of the previous Google account before the sign-in intent starts;
                    // its result returns to onActivityResult with request code 0.
                    mGoogleSignInClient.signOut();
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    this.startActivityForResult(signInIntent, 0);
                } else {
                    HitFitApplication.getInstance().setSession(user);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            ApiClient.getHttpUtil()
                                    .unbind(accountInfo.getLoginToken(), 1, messageHandler, 1);
                        }
                    }).start();
                }
                break;
            case R.id.rlay_facebook:
                if (!accountInfo.isFacebookBindState()) {
                    btnFacebook.performClick();
                } else {
                    HitFitApplication.getInstance().setSession(user);
                    FacebookSdk.sdkInitialize(this);
                    // logout
                    LoginManager.getInstance().logOut();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            ApiClient.getHttpUtil()
                                    .unbind(accountInfo.getLoginToken(), 2, messageHandler, 2);
                        }
                    }).start();
                }
                break;
            case R.id.rlay_twitter:
                if (!accountInfo.isInstagramBindState()) {

                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            ApiClient.getHttpUtil()
                                    .unbind(accountInfo.getLoginToken(), 4, messageHandler, 3);
                        }
                    }).start();
                    // This toast appears as soon as the request thread starts, before case 3
                    // reports the server's answer.
                    Toast.makeText(this, getString(R.string.bindCenter_loginInstagramUnbind), Toast.LENGTH_SHORT).show();
                    HitFitApplication.getInstance().setSession(user);
                }
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Called from onActivityResult on the main thread. On success it keeps the ID token in
     * googleIdToken and sends a bind with provider code 1 on a new thread, reported as message 4.
     * On failure it only shows a toast. If the server accepts the bind, case 4 then sets the
     * Google flag, the token and login type 1.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("3rd-login-google", "handleSignInResult out");
        if (result.isSuccess()) {
            final GoogleSignInAccount account = result.getSignInAccount();
            Toast.makeText(BindCenterAct.this, "Google " + getString(R.string.login_loginSuccess), Toast.LENGTH_SHORT).show();
            googleIdToken = account.getIdToken();

            final String idToken = account.getIdToken();
            final UserProfile session = HitFitApplication.getInstance().getSession();
            // Login type 1 is set by handler case 4 after a successful bind.
            HitFitApplication.getInstance().setSession(session);
            final AccountInfo accountInfo = AccountManager.getInstance().getAccount();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getHttpUtil().
                            bind(accountInfo.getLoginToken(), 0, 1, idToken, messageHandler, 4);

                }
            }).start();
        } else {
            Toast.makeText(BindCenterAct.this, "Google " + getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets each label from the saved bind flags, with the rlay_twitter row following the Instagram
     * flag; called from onStart and after every successful bind or unbind.
     */
    private void updateBindStates() {
        AccountInfo accountInfo = AccountManager.getInstance().getAccount();

        if (accountInfo.isGoogleBindState()) {
            tvGoogleBindState.setText(R.string.bindCenter_bound);
        } else {
            tvGoogleBindState.setText(R.string.bindCenter_unbound);
        }

        if (accountInfo.isFacebookBindState()) {
            tvFacebookBindState.setText(R.string.bindCenter_bound);
        } else {
            tvFacebookBindState.setText(R.string.bindCenter_unbound);
        }

        if (accountInfo.isInstagramBindState()) {
            tvTwitterBindState.setText(R.string.bindCenter_bound);
        } else {
            tvTwitterBindState.setText(R.string.bindCenter_unbound);
        }
    }


}
