/*
 * Lets the signed-in user change the password in two steps. onCreate fills in the e-mail from
 * DataManager's current user. The get-code button sends that e-mail to ApiClient on a worker
 * thread, and confirm sends the e-mail, code and password the same way. Each call receives
 * messageHandler and a what code. The replies return through that handler on the main thread,
 * where the button, the loading dialog and the toasts are updated.
 */
package com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

/**
 * Sets a new password for the signed-in account: a code is mailed to the account's e-mail, then
 * the code and the new password are sent to the server.
 */
public class SetPasswordAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.tv_set_password_email)
    TextView tvEmail;
    @BindView(R.id.et_set_password_code)
    EditText etCode;
    @BindView(R.id.et_set_password_new)
    EditText etPassword;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.btn_set_password_confirm)
    Button btnConfirm;

    /**
     * These what codes tell the two kinds of reply apart in messageHandler.
     */
    private static final int MSG_WHAT_VERIFY = 1;
    private static final int MSG_WHAT_RESET = 2;

    private String email;

    /**
     * Server replies: arg1 0 is success; for a reset, 2 means the new password is the old one.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper so replies posted from the worker threads can update views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_VERIFY:
                    // Re-enabled on every reply, success or failure, so the user can ask for
                    // another code.
                    btnGetVerify.setEnabled(true);
                    Toast.makeText(HitFitApplication.getInstance(), getString(msg.arg1 == 0
                            ? R.string.register_codeSendSuccessfully : R.string.register_codeSendFailed), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_WHAT_RESET:
                    // Closes the dialog opened by the confirm branch before any outcome is shown.
                    dismissLoadingDialog();
                    if (msg.arg1 == 0) {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (msg.arg1 == 2) {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_samePass), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.resetPwd_tipCodeInvalid), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Binding must come before the field uses below, which are null until then.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.register_setPwd);
        tvSetup.setVisibility(View.GONE);
        User user = DataManager.getInstance().getCurrentUser();
        // With no signed-in user the e-mail is left empty, and FormatUtil.isBlank checks it in the
        // get-code branch before any request.
        email = user != null ? user.getEmail() : "";
        tvEmail.setText(email);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_verify, R.id.btn_set_password_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_verify:
                if (FormatUtil.isBlank(email)) {
                    Toast.makeText(this, getString(R.string.register_enterRightEmail), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Disabled before the request so repeated taps cannot send more codes; the
                // MSG_WHAT_VERIFY reply turns it back on.
                btnGetVerify.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Oper 1: a code for an e-mail that is already registered.
                        ApiClient.getHttpUtil().sendVerify(email, 1, messageHandler, MSG_WHAT_VERIFY);
                    }
                }).start();
                break;
            case R.id.btn_set_password_confirm:
                // The code is trimmed but the password is not, so leading or trailing spaces
                // become part of the new password.
                final String code = etCode.getText().toString().trim();
                final String password = etPassword.getText().toString();
                // The checks stop at the first failing field, show one toast and send nothing.
                if (FormatUtil.isBlank(code)) {
                    Toast.makeText(this, getString(R.string.register_enterVerify), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (FormatUtil.isBlank(password)) {
                    Toast.makeText(this, getString(R.string.commonUI_enterDataNotComplete), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog stays up until the MSG_WHAT_RESET reply dismisses it.
                showLoadingDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // email is the value read in onCreate, not the text shown in tvEmail.
                        ApiClient.getHttpUtil().resetPassword(email, password, code, messageHandler, MSG_WHAT_RESET);
                    }
                }).start();
                break;
        }
    }
}
