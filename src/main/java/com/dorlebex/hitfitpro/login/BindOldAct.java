/*
 * Drives the user through a chain of server calls. Each call starts on a new background thread,
 * and each reply comes back on the UI thread through one handler, where the what values keep the
 * replies apart. State passes from step to step through the AccountManager account rather than
 * through the messages, so each step reads what the step before it stored. A loading dialog is
 * shown at submit and stays up through login and binding; it is dismissed on a failed reply or
 * when user info arrives. On success the screen finishes and opens the guide step or the main
 * screen chosen by the stored progress, while a failed reply leaves the user here with a toast.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import org.json.JSONObject;

/**
 * Binds the third-party token kept in the account to an existing account, given by e-mail and
 * password. The chain runs login, binding, user info and, for a finished guide, sport info; each
 * reply comes back to handler under its own what and starts the next step. A forgotten password
 * is reset through RegisterOrResetAct (mark 2), which comes back here with the new credentials.
 */
public class BindOldAct extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. They are package-private so the
     * binding class can assign them.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_bind_old_email)
    EditText etEmail;
    @BindView(R.id.et_bind_old_password)
    EditText etPassword;
    @BindView(R.id.tv_bind_old_reset_password)
    TextView tvResetPassword;
    @BindView(R.id.btn_bind_old_confirm)
    Button btnConfirm;

    /**
     * Keys for the four replies. They only need to differ from each other, since only this handler
     * receives them.
     */
    public static final int LOGIN_MSG_WHAT = 1;
    public static final int BIND_MSG_WHAT = 2;
    public static final int USER_INFO_MSG_WHAT = 3;
    public static final int SPORT_INFO_MSG_WHAT = 4;

    /**
     * Created on the UI thread, so replies from the request threads may touch views and start
     * activities. arg1 is the server result code, 0 meaning success.
     */
    private Handler handler = new Handler() {
        // Runs each reply on the UI thread. Where a step reads a reply body, msg.obj carries it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception is logged under this tag and the message is dropped, so the steps
            // after the throw in that case do not run. Examples are a wrong type in msg.obj, bad
            // JSON or a non-numeric string.
            try {
                switch (msg.what) {
                    case LOGIN_MSG_WHAT:
                        // On success the login reply is first parsed into the account, because the
                        // binding call below reads the login token, login type and third-party
                        // token from there.
                        if (msg.arg1 == 0) {
                            AccountManager.getInstance().parseLoginSuccess(msg);
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            final String loginToken = account.getLoginToken();
                            final int loginType = account.getLoginType();
                            // A missing third-party token is sent to the bind call as an empty
                            // string.
                            final String thirdToken = account.getThirdToken() == null ? "" : account.getThirdToken();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Oper 0 binds the third-party token to the logged-in account.
                                    ApiClient.getHttpUtil().bind(loginToken, 0, loginType, thirdToken, handler, BIND_MSG_WHAT);
                                }
                            }).start();
                        } else {
                            // The chain stops here. Codes 1 and 2 each get their own message, and
                            // any other non-zero code gets the generic login failure.
                            dismissLoadingDialog();
                            if (msg.arg1 == 1) {
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_emailNotRegistred), Toast.LENGTH_SHORT).show();
                            } else if (msg.arg1 == 2) {
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_errorMatch), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case BIND_MSG_WHAT:
                        if (msg.arg1 == 0) {
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            String thirdToken = account.getThirdToken();
                            // the token and bind state are kept under the provider they came from
                            switch (account.getLoginType()) {
                                // Login types other than 1, 2 and 4 set no provider field, yet the
                                // account is still stored and the chain goes on.
                                case 1:
                                    account.setGoogleToken(thirdToken);
                                    account.setGoogleBindState(true);
                                    break;
                                case 2:
                                    account.setFacebookToken(thirdToken);
                                    account.setFacebookBindState(true);
                                    break;
                                case 4:
                                    account.setInstagramToken(thirdToken);
                                    account.setInstagramBindState(true);
                                    break;
                            }
                            // The account is stored before the user info request starts, and the
                            // dialog stays up while it runs.
                            AccountManager.getInstance().setAccount(account);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().getUserInfo(handler, USER_INFO_MSG_WHAT);
                                }
                            }).start();
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.bindNew_bindFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case USER_INFO_MSG_WHAT:
                        // The dialog closes here on both outcomes, so a following sport info
                        // request runs without it.
                        dismissLoadingDialog();
                        if (msg.arg1 == 0) {
                            // msg.obj must be a String here; the parsed user info replaces account
                            // fields, including the progress read next.
                            AccountManager.getInstance().parseUserInfo((String) msg.obj);
                            // Progress 1 to 3 resumes the matching guide step; 4 fetches the
                            // sport settings first; anything else opens the main screen.
                            switch (AccountManager.getInstance().getAccount().getProgress()) {
                                // Progress 0 falls in with 1, so an account with no guide progress
                                // starts at the user info step. Negative values and values above 4
                                // reach default.
                                case 0:
                                case 1:
                                    startActivity(new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class));
                                    finish();
                                    break;
                                case 2:
                                    startActivity(new Intent(HitFitApplication.getInstance(), UserHWeightActivity.class));
                                    finish();
                                    break;
                                case 3:
                                    startActivity(new Intent(HitFitApplication.getInstance(), StepsGoalsSettingsActivity.class));
                                    finish();
                                    break;
                                // The screen is not finished here; the sport info reply finishes
                                // it on success.
                                case 4:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApiClient.getHttpUtil().getSportInfo(handler, SPORT_INFO_MSG_WHAT);
                                        }
                                    }).start();
                                    break;
                                default:
                                    startActivity(new Intent(HitFitApplication.getInstance(), MainActivity.class));
                                    finish();
                                    break;
                            }
                        } else {
                            // The account is already bound at this point. A new confirm tap
                            // repeats the whole chain from login.
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SPORT_INFO_MSG_WHAT:
                        if (msg.arg1 == 0) {
                            // Both values arrive as JSON strings, e.g. "8000".
                            JSONObject object = new JSONObject((String) msg.obj);
                            // For example, a reply of {"Step_target":"8000","Max_heart":"190"}
                            // gives 8000 and 190. A plain JSON number fails the String cast, and
                            // the catch then leaves the user here with no toast.
                            int stepTarget = Integer.parseInt((String) object.get("Step_target"));
                            int maxHeart = Integer.parseInt((String) object.get("Max_heart"));
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            // The account gets both values and is saved through saveAccount rather
                            // than setAccount.
                            account.setGoalSteps(stepTarget);
                            account.setMaxHeart(maxHeart);
                            AccountManager.getInstance().saveAccount();
                            // Max heart also goes into the local user record, but only if one
                            // exists.
                            User user = DataManager.getInstance().getCurrentUser();
                            if (user != null) {
                                user.setMax_heart(maxHeart);
                                DataManager.getInstance().saveUser(user);
                            }
                            // The step target goes into the current goal record, again only if one
                            // exists.
                            DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();
                            if (daySportInfo != null) {
                                daySportInfo.setDayStep(stepTarget);
                                DataManager.getInstance().saveGoal(daySportInfo);
                            }
                            // The main screen opens even when neither local record was found.
                            startActivity(new Intent(HitFitApplication.getInstance(), MainActivity.class));
                            finish();
                        } else {
                            // A sport info failure keeps this screen open; the dialog was already
                            // closed with the user info reply.
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.d("dorlebex0302", "bind old exception\t" + e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks up views in that layout,
        // and bind must come before tvTitle is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_old);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.bindOld_bindOld);
        // After a password reset RegisterOrResetAct hands the new credentials over.
        Intent intent = getIntent();
        // When this screen is opened without these extras, as BindNewAct does, both values are
        // null and the fields stay empty.
        String email = intent.getStringExtra(RegisterOrResetAct.email4Bind);
        String password = intent.getStringExtra(RegisterOrResetAct.password4Bind);
        if (email != null) {
            etEmail.setText(email);
        }
        if (password != null) {
            etPassword.setText(password);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_bind_old_reset_password, R.id.btn_bind_old_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_old_reset_password:
                // Opens the reset screen with the mark that sends it back here, and finishes this
                // screen. The new BindOldAct then reads the new credentials in onCreate.
                Intent intent = new Intent(this, RegisterOrResetAct.class);
                intent.putExtra(RegisterOrResetAct.DESTINATION_MARK, RegisterOrResetAct.FROM_BIND_TO_RESET);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_bind_old_confirm:
                // repeated taps within a second are refused
                if (DateUtils.isTimeTickDue()) {
                    submit();
                } else {
                    Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_noClickRepeat), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Both fields must be filled and the address valid; the account is then logged in with its
     * password, and the reply continues the chain in handler.
     */
    private void submit() {
        // Both fields are checked for emptiness before the format check, so an empty address gets
        // the fill-blank message rather than the format one.
        if (!FormatUtil.hasText(etEmail) || !FormatUtil.hasText(etPassword)) {
            Toast.makeText(this, getString(R.string.login_fillBlank), Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is trimmed but the password is taken as typed, so spaces in a password are
        // kept.
        final String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (!FormatUtil.isValidEmail(email)) {
            Toast.makeText(this, getString(R.string.login_incorrectFormat), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the thread starts. The request runs off the UI thread because
        // Android refuses network access on the main thread.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the same login call that BindNewAct makes after registering; its reply
                // comes back to handler under LOGIN_MSG_WHAT.
                ApiClient.getHttpUtil().login(email, password, 0, "", handler, LOGIN_MSG_WHAT);
            }
        }).start();
    }
}
