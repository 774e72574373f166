/*
 * Shows the app's name and version and opens the feedback or privacy screen on request.
 * ButterKnife fills the annotated view fields and routes the back, feedback and privacy taps into
 * onViewClicked. The fields therefore hold views only after bind has run in onCreate.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.privacypolicy.AuthorizationDetailAct;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.dorlebex.igetfit.R;

/**
 * About the app: its name, version and introduction, with the ways to send feedback and to see
 * the privacy details.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_about_version)
    NormalTextView tvAboutVersion;
    @BindView(R.id.rlay_about_feedback)
    RelativeLayout rlayAboutFeedback;
    @BindView(R.id.rlay_about_privacy)
    RelativeLayout rlayAboutPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView. The generated binding looks up each annotated id in the
        // inflated layout and throws if one is absent.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.about_title);
        // Hides the shared header's setup text on this page.
        tvSetup.setVisibility(View.GONE);
        // Joins the app name and the version name with " V". For example, a name of "App" and a
        // version of "2.1" give "App V2.1".
        tvAboutVersion.setText(RunningAppStore.getInstance().getAppName(this) + " V"
                + RunningAppStore.getInstance().getVersionName(this));
    }

    /**
     * All three ids reach this one method, which tells them apart by view id. Each tap arrives
     * through a debouncing listener set up by the binding class.
     */
    @OnClick({R.id.iv_back, R.id.rlay_about_feedback, R.id.rlay_about_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_about_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rlay_about_privacy:
                startActivity(new Intent(this, AuthorizationDetailAct.class));
                break;
        }
    }
}
