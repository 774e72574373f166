/*
 * Agreeing runs a chain of three server calls. Each call starts on a new worker thread, and its
 * reply comes back on the UI thread through the handler field: account creation (what 1), then
 * token login (what 2), then user info (what 3). A step starts the next one only when its reply
 * has arg1 == 0. Any failure, or any exception while a reply is handled, dismisses the loading
 * dialog, shows a toast and leaves the user on this screen. The account held by the AccountManager
 * singleton is read when agree is tapped and updated between steps, so the chain relies on it
 * still holding the third-party token and login type.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.igetfit.R;

/**
 * Screen for creating a new account from a third-party sign-in whose e-mail has no account yet.
 * Agreeing asks the server to create the account from the third-party details and bind the token
 * (binding Oper 1), then logs in with the token and starts the first-use guide. Refusing leads to
 * BindNewAct, where another e-mail can be given.
 */
public class QuickBindNewAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_quick_bind_new_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_quick_bind_new_name)
    TextView tvName;
    @BindView(R.id.tv_quick_bind_new_email)
    TextView tvEmail;
    @BindView(R.id.tv_quick_bind_new_agree)
    TextView tvAgree;
    @BindView(R.id.tv_quick_bind_new_refuse)
    TextView tvRefuse;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Agree reads the token and login type on the UI thread, so the worker only receives final
     * copies. A null token is sent as an empty string. The bind reply arrives at handler as what
     * 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_bind_new_agree:
                AccountInfo accountInfo = AccountManager.getInstance().getAccount();
                final String thirdToken = accountInfo.getThirdToken() == null ? "" : accountInfo.getThirdToken();
                final int loginType = accountInfo.getLoginType();
                showLoadingDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // No account is logged in yet, so there is no login token to send.
                        ApiClient.getHttpUtil().bind("", 1, loginType, thirdToken, handler, 1);
                    }
                }).start();
                break;
            case R.id.tv_quick_bind_new_refuse:
                // This screen is not finished here, unlike after the final step of the agree
                // chain.
                startActivity(new Intent(this, BindNewAct.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Created on the UI thread, so the replies may touch views and start activities. what 1 is
     * the account creation, 2 the token login, 3 the user info; arg1 == 0 counts as success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        if (msg.arg1 == 0) {
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            // The token and type are read again from the account because the
                            // onClick locals are out of scope here. As in onClick, a null token
                            // becomes an empty string.
                            final String thirdToken = account.getThirdToken() == null ? "" : account.getThirdToken();
                            final int loginType = account.getLoginType();
                            // the token and bind state are kept under the provider they came from
                            switch (loginType) {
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
                            // The account is handed back before the login starts, so a later login
                            // failure does not undo the bind flags set above.
                            AccountManager.getInstance().setAccount(account);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Token login sends an empty name and password together with
                                    // the third-party type and token. Its reply comes back as what
                                    // 2.
                                    ApiClient.getHttpUtil().login("", "", loginType, thirdToken, handler, 2);
                                }
                            }).start();
                        } else {
                            // The loading dialog stays up between steps. It is closed only on a
                            // failure, in the catch block, or when the what 3 reply arrives.
                            dismissLoadingDialog();
                            Toast.makeText(context, getString(R.string.bindNew_bindFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (msg.arg1 == 0) {
                            // Stores the login token as for any token login; the user id comes
                            // with the user info requested next (what 3).
                            AccountManager.getInstance().parseLoginSuccess(msg);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().getUserInfo(handler, 3);
                                }
                            }).start();
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(context, getString(R.string.login_loginFailed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        dismissLoadingDialog();
                        if (msg.arg1 == 0) {
                            AccountManager.getInstance().parseUserInfo((String) msg.obj);
                            // a new account starts the guide at its first step
                            AccountManager.getInstance().getAccount().setProgress(1);
                            // The account is saved only after the user info is parsed and the
                            // progress is set, so the saved account carries both.
                            AccountManager.getInstance().saveAccount();
                            // The guide is started from the application context. finish() then
                            // removes this screen, so back does not return to it.
                            startActivity(new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class));
                            finish();
                        } else {
                            Toast.makeText(context, getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception in a reply, such as a failed cast of msg.obj, ends the chain here
                // with the generic error toast.
                Log.d("dorlebex0302", "quick bind new exception\t" + e.toString());
                dismissLoadingDialog();
                Toast.makeText(context, getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bind_new);
        ButterKnife.bind(this);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        // The three extras are only displayed. None of them is passed to the bind, login or user
        // info calls.
        String thirdPicUrl = intent.getStringExtra("thirdPicUrl");
        String thirdName = intent.getStringExtra("thirdName");
        String thirdMail = intent.getStringExtra("thirdMail");
        // The portrait is cropped to a circle, and the default drawer portrait shows until the
        // image loads.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait);
        Glide.with(context)
                .load(thirdPicUrl)
                .apply(requestOptions)
                .into(ivPortrait);
        tvName.setText(thirdName);
        tvEmail.setText(thirdMail);
    }
}
