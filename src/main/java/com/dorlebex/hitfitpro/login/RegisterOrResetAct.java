/*
 * Runs one screen that either registers a new account by email or resets a forgotten password. The
 * flow is chosen from an int extra read in onStart. The user asks for an emailed code, types it
 * into four one-character boxes along with a password, and submits. Each server call runs on a
 * fresh thread and reports back through messageHandler with a what code that names the step. On
 * success the handler logs in again with the same email and password, then opens the first profile
 * setup screen, routes by the account's stored progress, or hands the credentials to the bind
 * screen, depending on the flow. Email, password and flow live in static fields so worker threads
 * and later handler cases can still read them after the click handlers return.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.igetfit.R;

import org.json.JSONObject;

/**
 * Expects to be started with DESTINATION_MARK set to one of the three FROM_ constants; any other
 * value, or a missing extra, makes onStart finish the screen.
 */
public class RegisterOrResetAct extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetUp;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_login_email)
    EditText etEmail;
    @BindView(R.id.et_login_password)
    EditText etPassword;
    @BindView(R.id.et_register_or_reset_verify_1)
    EditText etVerify1;
    @BindView(R.id.et_register_or_reset_verify_2)
    EditText etVerify2;
    @BindView(R.id.et_register_or_reset_verify_3)
    EditText etVerify3;
    @BindView(R.id.et_register_or_reset_verify_4)
    EditText etVerify4;
    @BindView(R.id.btn_register_or_reset_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    Context activityContext;
    /**
     * The flow picked in onStart from the launching intent; submitRegistration branches on it to
     * choose register or one of the two reset calls. Because it is static, it holds the value from
     * the most recently started instance.
     */
    static int destination;
    /**
     * Set to the same value as destination in onStart; the code request checks only whether it
     * equals FROM_LOGIN_TO_REGISTER, to choose send mode 0 or 1.
     */
    static int fromPage;
    /**
     * Set when a code is requested and again on submit. The follow-up login on every success path
     * reads these fields, not the text boxes, so they must hold the values that were actually
     * submitted.
     */
    private static String registerEmail;
    private static String registerPassword;
    private LoadingDialog loadingDialog;
    /**
     * Reply codes for register and the two reset calls. Each success path chains to a login whose
     * reply uses one of the LOGIN_AFTER codes below.
     */
    public static final int REGISTER_MSG_WHAT=0;
    public static final int RESET_FROM_LOGIN_MSG_WHAT=1;
    public static final int RESET_FROM_BIND_MSG_WHAT=2;
    public static final int VERIFY_MSG_WHAT=-1;
    public static final int CHECK_EMAIL = -2;
    /**
     * Intent extra key whose int value must be one of the FROM_ constants below; onStart reads it
     * with -1 as the default.
     */
    public  static String DESTINATION_MARK="mark";
    /**
     * DESTINATION_MARK values: register from login, reset from login, and reset reached from the
     * bind flow. They differ in the server call made on submit and in the screen opened after the
     * follow-up login.
     */
    public  static final int FROM_LOGIN_TO_REGISTER =0;
    public  static final int FROM_LOGIN_TO_RESET =1;
    public final static int FROM_BIND_TO_RESET=2;

    /**
     * Login reply codes that tell the handler which flow the login followed, so each one can open
     * a different next screen.
     */
    public static final int LOGIN_AFTER_REGISTER_MSG_WHAT=3;
    public static final int LOGIN_AFTER_RESET_BEFORE_GUIDE_MSG_WHAT=4;
    public static final int LOGIN_AFTER_RESET_BEFORE_BIND_MSG_WHAT=5;

    public static final int MSG_WHAT_GET_USER_INFO =6;
    /**
     * Reply code for the sport-info request made when the account's progress is 4; that case
     * stores the goals and then opens the main screen.
     */
    public static final int MSG_WHAT_GET_SPORT_INFO =7;
    /**
     * Extra keys under which the bind screen receives the email and password used for the reset.
     */
    public static final String email4Bind="email4Bind";
    public static final String password4Bind="password4Bind";

    /**
     * Static reference to the get-code button, assigned in onCreate, so the VERIFY reply case can
     * start the countdown on it.
     */
    static Button verifyButton=null;


    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that creates the activity, the main thread. Every network call below
     * runs on its own thread and its reply is handled here. Each case reads the result from arg1
     * and treats 0 as success.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UserProfile session = HitFitApplication.getInstance().getSession();
            Log.d("dorlebex1106","Register Reset handle Message 成功进入1");
            Log.d("dorlebex1106","Register Reset handle Message 成功收到2");
            switch (msg.what) {
                case REGISTER_MSG_WHAT: {
                    Log.d("dorlebex1106","Register Reset handle Message 成功收到4 REGISTER_MSG_WHAT");

                    int resultCode = msg.arg1;
                    int njsn = msg.arg2;
                    String json = (String) msg.obj;
                    // Registration was accepted, so log in at once with the stored credentials;
                    // the reply comes back as LOGIN_AFTER_REGISTER_MSG_WHAT.
                    if (resultCode == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.getHttpUtil().login(registerEmail, registerPassword, 0, "", messageHandler, LOGIN_AFTER_REGISTER_MSG_WHAT);
                            }
                        }).start();
                    } else {
                        // Any non-zero register result gets the same failure message, and no login
                        // is attempted.
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.register_registerFailed), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("dorlebex1106","arg1="+resultCode+"\targ2="+njsn+"\tobj="+json);
                    break;
                }
                case RESET_FROM_LOGIN_MSG_WHAT: {
                    Log.d("dorlebex1106","Register Reset handle Message 成功收到5 RESET_FROM_LOGIN_MSG_WHAT");

                    int resultCode2 = msg.arg1;
                    int njsn2 = msg.arg2;
                    String json2 = (String) msg.obj;
                    // Reset was accepted, so log in with the new password; that reply goes to the
                    // case that fetches user info to choose the next setup screen.
                    if (resultCode2 == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.getHttpUtil().login(registerEmail, registerPassword, 0, "", messageHandler,LOGIN_AFTER_RESET_BEFORE_GUIDE_MSG_WHAT);
                            }
                        }).start();
                    } else if(resultCode2==2){
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_samePass), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_tipCodeInvalid), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("dorlebex1106","arg1="+resultCode2+"\targ2="+njsn2+"\tobj="+json2);
                    break;
                }
                case RESET_FROM_BIND_MSG_WHAT: {
                    Log.d("dorlebex1106","Register Reset handle Message 成功收到6 RESET_FROM_BIND_MSG_WHAT");

                    int resultCode3 = msg.arg1;
                    int njsn3 = msg.arg2;
                    String json3 = (String) msg.obj;
                    if (resultCode3 == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.getHttpUtil().login(registerEmail, registerPassword, 0, "", messageHandler, LOGIN_AFTER_RESET_BEFORE_BIND_MSG_WHAT);
                            }
                        }).start();
                    } else {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_samePass), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("dorlebex1106","arg1="+resultCode3+"\targ2="+njsn3+"\tobj="+json3);
                    break;
                }

                case LOGIN_AFTER_REGISTER_MSG_WHAT: {
                    Log.d("dorlebex1106","Register Reset handle Message 成功收到7");
                    int resultCode5 = msg.arg1;
                    int njsn5 = msg.arg2;

                    if (resultCode5 == 0) {
                        //tells app login success
                        UserProfile tmp_session = HitFitApplication.getInstance().getSession();
                        AccountManager.getInstance().parseLoginSuccess(msg);
                        AccountManager accountManager = AccountManager.getInstance();

                        AccountInfo account = accountManager.getAccount();
                        // The account is given state 4 whenever the login succeeds, before
                        // anything is read from the reply.
                        account.setAccountState(4);

                        // Falls back to a default user when none is stored, so the email from the
                        // reply can still be saved.
                        User user = DataManager.getInstance().getCurrentUser();
                        if (user == null) {
                            user = AccountManager.createDefaultUserInfo();
                        }

                        try {
                            // Here the reply object is cast to a JSONObject, unlike the String
                            // read in the register case. A missing Login_token keeps the earlier
                            // token, and a missing Email skips all saving. The catch lets
                            // navigation below go ahead even if parsing fails.
                            JSONObject jsonObject=(JSONObject)msg.obj;
                            if (jsonObject.has("Login_token")) {
                                account.setLoginToken(jsonObject.getString("Login_token"));
                            }
                            if(jsonObject.has("Email")){
                                user.setUserId(jsonObject.getString("Email"));
                                // A null last name is replaced by an empty string before the user
                                // is saved.
                                if (user.getLastName() == null) {
                                    user.setLastName("");
                                }
                                account.setUserId(jsonObject.getString("Email"));
                                accountManager.saveAccount();
                                DataManager.getInstance().saveUser(user);
                                Log.d("dorlebex0322account","register or reset "+user.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("dorlebex1106","注册登录异常："+e.toString());
                        }

                        // Puts back the session reference captured before parseLoginSuccess ran,
                        // so the application holds that same object again.
                        HitFitApplication.getInstance().setSession(tmp_session);
                        // Opens the first profile setup screen 500 ms later through the
                        // application context. That context is not an activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required. This screen is not finished here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(RegisterOrResetAct.this, UserInfoSettingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HitFitApplication.getInstance().startActivity(intent);
                            }
                        }, 500L);

                    } else {
                        String err_msg = (String) msg.obj;
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case LOGIN_AFTER_RESET_BEFORE_GUIDE_MSG_WHAT:

                    try {
                        int resultCode6 = msg.arg1;
                        int njsn6 = msg.arg2;
                        Log.d("dorlebex1106","arg1="+resultCode6+"\targ2="+njsn6);

                        // On success, user info is requested with what code -11, and that case
                        // decides the next screen from the stored progress. A non-zero login
                        // result is reported as an unregistered email.
                        if (resultCode6 == 0) {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginSuccess), Toast.LENGTH_SHORT).show();
                            AccountManager.getInstance().parseLoginSuccess(msg);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().getUserInfo(messageHandler, -11);
                                }
                            }).start();
                        }
                        else {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_emailNotRegistred), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("dorlebex1106","修改密码登录异常："+e.toString());
                    }


                    break;

                case LOGIN_AFTER_RESET_BEFORE_BIND_MSG_WHAT: {
                    Log.d("dorlebex1106","Register Reset handle Message 成功收到8");
                    int resultCode7 = msg.arg1;
                    int njsn7 = msg.arg2;
                    // The reply may carry a String or a JSONObject; either one is turned into text
                    // only for the log line.
                    Object object= msg.obj;
                    String str="";
                    if(object!=null){
                        if(object instanceof String){
                            str=(String)object;
                        }
                        else if(object instanceof JSONObject){
                            str=((JSONObject) object).toString();
                        }
                    }

                    if (resultCode7 == 0) {
                        AccountManager accountManager = AccountManager.getInstance();
                        accountManager.parseLoginSuccess(msg);
                        // Passes the submitted email and password to the bind screen through the
                        // email4Bind and password4Bind extras, then closes this screen.
                        Intent intent = new Intent(HitFitApplication.getInstance(), BindOldAct.class);
                        intent.putExtra(email4Bind, registerEmail);
                        intent.putExtra(password4Bind, registerPassword);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HitFitApplication.getInstance().startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("dorlebex1106","arg1="+resultCode7+"\targ2="+njsn7+"\tobj="+str);
                    break;
                }
                case VERIFY_MSG_WHAT: {
                    // Closes the loading dialog shown when the code was requested. If no reply
                    // arrives, the ten-second thread in showDialog closes it instead.
                    dismissDialog();
                    Log.d("dorlebex0226","Register Reset handle Message 成功收到3 VERIFY_MSG_WHAT");

                    int resultCode3 = msg.arg1;
                    int njsn3 = msg.arg2;
                    String json3 = (String) msg.obj;
                    // Only a successful send starts the countdown on the button. As the messages
                    // show, result 2 means the email is not registered and result 1 means it
                    // already is; any other value is a generic error.
                    if (resultCode3 == 0) {
                        Log.d("dorlebex0226","倒计时1");
                        new VerifyCodeTimer(verifyButton, 60000, 1000).start();
                        Log.d("dorlebex0226","倒计时2");
                    }
                    else if(resultCode3==2){
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_emailNotRegistred), Toast.LENGTH_LONG).show();
                    }
                    else if(resultCode3==1){
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_emailRegistred), Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_error), Toast.LENGTH_LONG).show();
                    }
                    break;
                }


                // Reached after user info shows progress 4. Step_target and Max_heart arrive as
                // strings and are parsed to ints. They are stored on the account and the current
                // user and copied into today's goal if one exists, and then the main screen opens.
                // A value that is not a numeric string throws into the catch, and then no screen
                // opens.
                case MSG_WHAT_GET_SPORT_INFO:{
                    try{
                        int resultCode = msg.arg1;
                        if (resultCode == 0) {
                            String jsonStr=(String)msg.obj;
                            JSONObject jsonObject=new JSONObject(jsonStr);
                            // For example, {"Step_target":"8000","Max_heart":"190"} gives a
                            // stepGoal of 8000 and a maxHeart of 190.
                            int stepGoal =Integer.parseInt((String)jsonObject.get("Step_target"));
                            int maxHeart=Integer.parseInt((String)jsonObject.get("Max_heart"));
                            AccountInfo account = AccountManager.getInstance().getAccount();

                            account.setGoalSteps(stepGoal);
                            account.setMaxHeart(maxHeart);
                            User user = DataManager.getInstance().getCurrentUser();
                            user.setMax_heart(maxHeart);
                            DataManager.getInstance().saveUser(user);
                            DaySportInfo daySportInfo=DataManager.getInstance().getCurrentGoal();
                            if(daySportInfo!=null){
                                daySportInfo.setDayStep(stepGoal);
                                DataManager.getInstance().saveGoal(daySportInfo);
                            }
                            Intent intent = new Intent(HitFitApplication.getInstance(), MainActivity.class);
                            startActivity(intent);

                        }
                        else{
                            Toast.makeText(context, getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                        }

                    }catch(Exception e){
                        e.toString();
                    }

                }break;


                // user info result requested after a password reset
                case -11:{

                    // Reply to the user-info request made after a reset login. parseUserInfo fills
                    // the account, and its progress picks the screen: 1, 2 and 3 open the three
                    // setup screens in order, 4 fetches sport info first, and any other value goes
                    // straight to the main screen. A failed reply does nothing.
                    int resultCode2 = msg.arg1;
                    int njsn2 = msg.arg2;

                    if(resultCode2==0){
                        String info=(String)msg.obj;

                        AccountManager.getInstance().parseUserInfo(info);

                        AccountInfo accountInfo = AccountManager.getInstance().getAccount();
                        Intent intent;
                        int progress = accountInfo.getProgress();
                        switch (progress) {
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
                                // With progress 4, the goals are fetched first so they are saved
                                // before MainActivity opens from the MSG_WHAT_GET_SPORT_INFO case.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiClient.getHttpUtil().getSportInfo(messageHandler, MSG_WHAT_GET_SPORT_INFO);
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
                }

            }
        }
    };

    /**
     * Runs the default back handling and then opens the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,LoginAct.class));
    }

    /**
     * Hides the title and set-up labels and chains the code boxes so each typed character moves
     * focus on, ending on the password field. The flow itself is read later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_reset);
        ButterKnife.bind(this);
        activityContext = this;
        tvTitle.setVisibility(View.INVISIBLE);

        tvSetUp.setVisibility(View.INVISIBLE);
        linkVerifyInput(etVerify1, etVerify2);
        linkVerifyInput(etVerify2, etVerify3);
        linkVerifyInput(etVerify3, etVerify4);
        linkVerifyInput(etVerify4, etPassword);

        verifyButton=btnGetVerify;
        Log.d("dorlebex1108","before\t");


}

    /**
     * The back key opens the login screen and finishes this one, returning true so the key is
     * consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(this,LoginAct.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the flow on every start. A missing extra gives -1, and any value other than the three
     * FROM_ constants finishes the activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        destination=getIntent().getIntExtra(DESTINATION_MARK,-1);
        if(destination==FROM_LOGIN_TO_REGISTER){
            fromPage=FROM_LOGIN_TO_REGISTER;
        }
        else if(destination==FROM_LOGIN_TO_RESET){
            fromPage=FROM_LOGIN_TO_RESET;
        }
        else if(destination==FROM_BIND_TO_RESET){
            fromPage=FROM_BIND_TO_RESET;
        }
        else{
            finish();
        }
    }




    @OnClick({R.id.iv_back, R.id.btn_register_or_reset_confirm,R.id.btn_get_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                startActivity(new Intent(this,LoginAct.class));
                break;
            // Get-code path: requires a non-empty email, rejects addresses containing one
            // particular provider substring, and checks the trimmed address format. Only then does
            // it store the address, show the blocking loading dialog and send. Mode 0 is sent for
            // registration and 1 for either reset flow.
            case R.id.btn_get_verify:{
                try{
                    if (FormatUtil.hasText(etEmail)) {
                        String tmpEmail =etEmail.getText().toString();
                        if(tmpEmail.contains("bigpond")){
                            Toast.makeText(this,getString(R.string.register_notSupportMail),Toast.LENGTH_SHORT).show();
                        }else {
                            String email = etEmail.getText().toString().trim();
                            if (FormatUtil.isValidEmail(email.trim())) {
                                registerEmail = email;
                                Log.d("dorlebex0228","get verify\t"+registerEmail);
                                showDialog();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(fromPage==FROM_LOGIN_TO_REGISTER){
                                            ApiClient.getHttpUtil().sendVerify(registerEmail, 0,  messageHandler, VERIFY_MSG_WHAT);
                                        }
                                        else{
                                            ApiClient.getHttpUtil().sendVerify(registerEmail, 1,  messageHandler, VERIFY_MSG_WHAT);

                                        }
                                    }
                                }).start();
                            } else {
                                Toast.makeText(activityContext, getString(R.string.register_enterRightEmail), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Toast.makeText(activityContext, getString(R.string.register_enterEmailFirst), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Log.d("dorlebex0228","exception="+e.toString());

                }


            }break;
            case R.id.btn_register_or_reset_confirm:
                // DateUtils.isTimeTickDue guards against repeated taps; when it returns false, the
                // tap only shows a do-not-repeat message.
                if(DateUtils.isTimeTickDue()) {
                    submitRegistration();
                }else{
                    Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_noClickRepeat), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Requires all six fields to be non-empty. The code is the four one-character boxes joined in
     * order, so boxes 4, 7, 1 and 9 give "4719". The email is trimmed; the password is taken as
     * typed.
     */
    private void submitRegistration() {
        if (FormatUtil.hasText(etEmail)&&
                FormatUtil.hasText(etPassword)&&
                FormatUtil.hasText(etVerify1)&&
                FormatUtil.hasText(etVerify2)&&
                FormatUtil.hasText(etVerify3)&&
                FormatUtil.hasText(etVerify4)){

            final String email = etEmail.getText().toString().trim();
            final String password=etPassword.getText().toString();
            final String code=etVerify1.getText().toString()+etVerify2.getText().toString()
                    +etVerify3.getText().toString()+etVerify4.getText().toString();


            if (FormatUtil.isValidEmail(email.trim())) {
                // Stored in the static fields before the request so the follow-up login in the
                // handler can reuse them.
                registerEmail = email;
                registerPassword = password;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each flow uses its own reply code, so the handler knows which login to
                        // chain and which screen follows.
                        if(destination==FROM_LOGIN_TO_REGISTER){
                            ApiClient.getHttpUtil().register(email,password,code,messageHandler,REGISTER_MSG_WHAT);
                            Log.d("dorlebex1106"," FROM_LOGIN_TO_REGISTER");

                        }
                        else if(destination==FROM_LOGIN_TO_RESET){
                            ApiClient.getHttpUtil().resetPassword(email,password,code,messageHandler,RESET_FROM_LOGIN_MSG_WHAT);
                            Log.d("dorlebex1106","FROM_LOGIN_TO_RESET");

                        }
                        else if(destination==FROM_BIND_TO_RESET){
                            ApiClient.getHttpUtil().resetPassword(email,password,code,messageHandler,RESET_FROM_BIND_MSG_WHAT);
                            Log.d("dorlebex1106","FROM_BIND_TO_RESET");

                        }
                    }
                }).start();

            } else {
                Toast.makeText(this, getString(R.string.register_enterRightEmail) , Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(this, getString(R.string.bindCenter_fillBlank) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Limits editText1 to one character and moves focus to editText2 as soon as it holds one.
     * onTextChanged and afterTextChanged both request focus, so either callback is enough to
     * advance.
     */
    private void linkVerifyInput(EditText editText1, EditText editText2) {
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("dorlebex0226","TextChange s length = "+s.length()+"\teditable="+s.toString());
                if (s.length()>= 1) {
                    editText2.requestFocus();
                    Log.d("dorlebex0226","TextChange after");

                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("dorlebex0226","TextChange before s length = "+s.length()
                +"\tstart="+start+"\tcount="+count+"\tafter="+after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("dorlebex0226","TextChange on s length = "+s.length()
                        +"\tstart="+start+"\tcount="+count+"\tbefore="+before);
                if (s.length()>= 1) {
                    editText2.requestFocus();
                }
            }
        });
    }


    /**
     * Does nothing if no dialog has been created yet.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it. Because the user cannot cancel it, a background
     * thread closes it after 10000 ms, ten seconds, in case no reply arrives. An interrupt during
     * the sleep also ends with the dialog dismissed.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    dismissDialog();
                }

                dismissDialog();
            }
        }).start();
    }

}
