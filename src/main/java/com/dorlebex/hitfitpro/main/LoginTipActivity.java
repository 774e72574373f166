package com.dorlebex.hitfitpro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Re-login prompt, opened by AccountManager.showLoginTipIfNeeded when the server refuses the
 * stored login token. It is shown once: opening it sets the "tip_login" flag. Logging in again
 * signs out the way the profile screen does and opens LoginAct; the other choice only closes it.
 */
public class LoginTipActivity extends BaseActivity {

    @BindView(R.id.tv_login_tip_content)
    TextView tvContent;
    @BindView(R.id.tv_login_tip_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_tip_cancel)
    TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tip);
        ButterKnife.bind(this);
        tvContent.setText(R.string.login_tokenFail);
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "tip_login", true);
    }

    @OnClick({R.id.tv_login_tip_login, R.id.tv_login_tip_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_tip_login:
                // same sign-out as the profile screen: no current user, every screen closed
                PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                BaseActivity.clearAllAct();
                Intent intent = new Intent(HitFitApplication.getInstance(), LoginAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_login_tip_cancel:
                finish();
                break;
        }
    }
}
