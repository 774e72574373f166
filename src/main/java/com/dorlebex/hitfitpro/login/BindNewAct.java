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
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

/**
 * Creates a new account (e-mail, verification code, password) for a third-party sign-in that has
 * no account yet, then binds the third-party token kept in the account to it. The chain runs
 * verify code, register, login, binding, each reply coming back to handler under its own what;
 * a new account then starts the first-use guide.
 */
public class BindNewAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_bind_new_email)
    EditText etEmail;
    @BindView(R.id.et_bind_new_verify)
    EditText etVerify;
    @BindView(R.id.btn_bind_new_get_verify)
    Button btnGetVerify;
    @BindView(R.id.et_bind_new_password)
    EditText etPassword;
    @BindView(R.id.btn_bind_new_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_bind_new_old_account)
    TextView tvOldAccount;

    public static final int VERIFY_MSG_WHAT = 1;
    public static final int REGISTER_MSG_WHAT = 2;
    public static final int LOGIN_MSG_WHAT = 3;
    public static final int BIND_MSG_WHAT = 4;

    private String email;
    private String password;

    /**
     * Created on the UI thread, so replies from the request threads may touch views and start
     * activities. arg1 is the server result code, 0 meaning success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case VERIFY_MSG_WHAT:
                        dismissLoadingDialog();
                        if (msg.arg1 == 0) {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.register_codeSendSuccessfully), Toast.LENGTH_SHORT).show();
                            new VerifyCodeTimer(btnGetVerify, 60000, 1000).start();
                        } else if (msg.arg1 == 1) {
                            // the address already belongs to an account: bind that one instead
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.register_emailExist), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.register_codeSendFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case REGISTER_MSG_WHAT:
                        if (msg.arg1 == 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().login(email, password, 0, "", handler, LOGIN_MSG_WHAT);
                                }
                            }).start();
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.register_registerFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case LOGIN_MSG_WHAT:
                        if (msg.arg1 == 0) {
                            // Stores the login token and e-mail in the account before binding,
                            // since binding is made with the new login token.
                            AccountManager.getInstance().parseLoginSuccess(msg);
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            final String loginToken = account.getLoginToken();
                            final int loginType = account.getLoginType();
                            final String thirdToken = account.getThirdToken() == null ? "" : account.getThirdToken();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Oper 0 binds the third-party token to the logged-in account.
                                    ApiClient.getHttpUtil().bind(loginToken, 0, loginType, thirdToken, handler, BIND_MSG_WHAT);
                                }
                            }).start();
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case BIND_MSG_WHAT:
                        dismissLoadingDialog();
                        if (msg.arg1 == 0) {
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            String thirdToken = account.getThirdToken();
                            // the token and bind state are kept under the provider they came from
                            switch (account.getLoginType()) {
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
                            // a new account starts the guide at its first step
                            account.setProgress(1);
                            AccountManager.getInstance().setAccount(account);
                            Intent intent = new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.bindNew_bindFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.d("dorlebex0302", "bind new exception\t" + e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.bindNew_bindNewAccount);
    }

    @OnClick({R.id.iv_back, R.id.btn_bind_new_get_verify, R.id.btn_bind_new_confirm, R.id.tv_bind_new_old_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind_new_get_verify:
                requestVerifyCode();
                break;
            case R.id.btn_bind_new_confirm:
                // repeated taps within a second are refused
                if (DateUtils.isTimeTickDue()) {
                    submit();
                } else {
                    Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_noClickRepeat), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_bind_new_old_account:
                // the user already has an account: bind the token to it instead
                startActivity(new Intent(this, BindOldAct.class));
                finish();
                break;
        }
    }

    /**
     * Checks the address the way the register screen does ("bigpond" addresses are refused) and
     * asks the server for a registration code (Oper 0).
     */
    private void requestVerifyCode() {
        if (!FormatUtil.hasText(etEmail)) {
            Toast.makeText(this, getString(R.string.register_enterEmailFirst), Toast.LENGTH_SHORT).show();
            return;
        }
        final String address = etEmail.getText().toString().trim();
        if (address.contains("bigpond")) {
            Toast.makeText(this, getString(R.string.register_notSupportMail), Toast.LENGTH_SHORT).show();
        } else if (!FormatUtil.isValidEmail(address)) {
            Toast.makeText(this, getString(R.string.register_enterRightEmail), Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getHttpUtil().sendVerify(address, 0, handler, VERIFY_MSG_WHAT);
                }
            }).start();
        }
    }

    /**
     * All three fields must be filled and the address valid; the account is then registered with
     * the code, and the reply continues the chain in handler.
     */
    private void submit() {
        if (!FormatUtil.hasText(etEmail) || !FormatUtil.hasText(etVerify) || !FormatUtil.hasText(etPassword)) {
            Toast.makeText(this, getString(R.string.bindCenter_fillBlank), Toast.LENGTH_SHORT).show();
            return;
        }
        email = etEmail.getText().toString().trim();
        password = etPassword.getText().toString();
        final String code = etVerify.getText().toString().trim();
        if (!FormatUtil.isValidEmail(email)) {
            Toast.makeText(this, getString(R.string.register_enterRightEmail), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.getHttpUtil().register(email, password, code, handler, REGISTER_MSG_WHAT);
            }
        }).start();
    }
}
