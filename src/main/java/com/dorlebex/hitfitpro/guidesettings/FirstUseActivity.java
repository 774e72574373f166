/*
 * Shows the first-use intro screen, then starts ExerciseReasonActivity. onCreate picks the
 * background from PrefKeys.withoutLogin, builds the title from two string resources, and shows the
 * back button only for the temporary user id. Key and back handling are suppressed, so the screen
 * can be left only through its two bound buttons.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.igetfit.R;

/**
 * 首次使用协议页面
 */
public class FirstUseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView imageView;
    @BindView(R.id.tv_intro_privacy_btn_confirm)
    NormalTextView tvIntroPrivacyBtnConfirm;
    @BindView(R.id.tv_intro_privacy_statement_title)
    NormalTextView tvIntroPrivacyStatementTitle;
    @BindView(R.id.fly_firstUse)
    FrameLayout flyFirstUse;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.text)
    LinearLayout text;
    @BindView(R.id.btn_confirm)
    NormalTextView btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_use);
        //绑定
        ButterKnife.bind(this);

        // withoutLogin chooses an image background; otherwise a plain color is used.
        if (PrefKeys.withoutLogin) {
            flyFirstUse.setBackground(getDrawable(R.drawable.login));
        } else {
            flyFirstUse.setBackgroundColor(this.getResources().getColor(R.color.mainBg));
        }
        // The title is introStart_title, one space, then app_name; for example "A" and "B" give "A
        // B".
        tvIntroPrivacyStatementTitle.setText(this.getResources().getString(R.string.introStart_title) + " " +
                this.getResources().getString(R.string.app_name));
        // 当前用户ID匹配时显示返回按钮
        if (DataManager.getInstance().getUserId().equals(PrefKeys.tempUserId)) {
            // The back button shows only for the temporary user id.
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // log
        AccountInfo accountInfo = AccountManager.getInstance().getAccount();
        Log.d(PrefKeys.tmpTag, "first use act account state \n" + accountInfo.toString());
        // log
        UserProfile userProfile = HitFitApplication.getInstance().getSession();
        Log.d(PrefKeys.tmpTag, "first use act session state \n" + userProfile.toString() + "\n\n");
    }

    /**
     * Left empty, so the system back action does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so no key, back included, gets the
        // activity's default handling.
        return false;
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // No extras are passed, so restoreSelection in ExerciseReasonActivity creates its
                // own bundle with type 3. finish keeps this screen off the back stack.
                startActivity(new Intent(this, ExerciseReasonActivity.class));
                finish();
                break;
        }
    }
}
