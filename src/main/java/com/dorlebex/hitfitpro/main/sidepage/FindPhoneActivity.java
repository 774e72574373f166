/*
 * Shows a find-phone screen while the phone rings. The "find_it" preference is true from onCreate
 * until onDestroy, and tapping the confirm area stops the ringing through PhoneFinder and closes
 * the screen.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class FindPhoneActivity extends Activity {
    @BindView(R.id.tv_title)
    NormalTextView tvTitle;
    @BindView(R.id.tv_tipMessageMain)
    NormalTextView tvTipMessageMain;
    @BindView(R.id.tv_confirm)
    NormalTextView tvConfirm;
    @BindView(R.id.rlay_confirm)
    RelativeLayout rlayConfirm;
    @BindView(R.id.button_bar)
    LinearLayout buttonBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_phone);
        ButterKnife.bind(this);
        // Set after binding to mark the screen as shown; onDestroy sets it back to false.
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "find_it", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "find_it", false);
    }

    @OnClick(R.id.rlay_confirm)
    public void onViewClicked() {
        // Ringing is stopped before finish, because onDestroy only resets the preference.
        PhoneFinder.getInstance().stopRinging();
        finish();
    }
}
