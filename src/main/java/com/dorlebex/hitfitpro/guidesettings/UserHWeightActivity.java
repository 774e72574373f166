/*
 * Runs the height and weight step of the guide. onCreate copies the stored user's values into the
 * height and weight fields, in cm and kg. showValues renders those fields converted for display.
 * Each picker dialog reports a change back through refreshUserInfo, which updates the field and
 * redraws. Confirm writes the same two fields to the session, the stored user and the account
 * before moving on. Both back paths start the user info step again.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.measure.HeightWeightPickerDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

/**
 * 身高体重设置页面 (first-use guide step 2): height and weight, picked with
 * HeightWeightPickerDialog in the unit system of the settings and stored in cm and kg. Confirm
 * writes them to the session, the stored user and the account (progress 3) and opens the step
 * goal with the same extras; back returns to the user info step.
 */
public class UserHWeightActivity extends BaseActivity implements UserInfoListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextView tvTitle;
    @BindView(R.id.rlay_user_height)
    RelativeLayout rlayHeight;
    @BindView(R.id.tv_user_height)
    NormalTextView tvHeight;
    @BindView(R.id.tv_user_height_unit)
    NormalTextView tvHeightUnit;
    @BindView(R.id.rlay_user_weight)
    RelativeLayout rlayWeight;
    @BindView(R.id.tv_user_weight)
    NormalTextView tvWeight;
    @BindView(R.id.tv_user_weight_unit)
    NormalTextView tvWeightUnit;
    @BindView(R.id.rly_confirm)
    RelativeLayout rlyConfirm;
    @BindView(R.id.tv_confirm)
    NormalTextView tvConfirm;

    /**
     * These are the launching intent's extras, forwarded unchanged to both the next and the
     * previous step. They are null when the intent carried none.
     */
    Bundle extras;
    // cm
    private float height = 170;
    // kg
    private float weight = 70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hweight);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();

        tvTitle.setText(R.string.introBody_tip);
        tvConfirm.setText(R.string.introID_btnConfirm);
        // Starts from the stored user; a user without values keeps 170 cm and 70 kg.
        User user = DataManager.getInstance().getCurrentUser();
        if (user != null) {
            // Zero or negative stored values are ignored and the defaults stay.
            if (user.getHeight() > 0) height = user.getHeight();
            if (user.getWeight() > 0) weight = user.getWeight();
        }
        showValues();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the user info step is then started on top.
        // The back icon does the same with the calls in the opposite order.
        super.onBackPressed();
        navigateToUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.rlay_user_height, R.id.rlay_user_weight, R.id.rly_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                navigateToUserInfo();
                finish();
                break;
            case R.id.rlay_user_height:
                // mode 0: height; the dialog stores a changed value in the account and the
                // session and reports it through refreshUserInfo.
                HeightWeightPickerDialog heightDialog = new HeightWeightPickerDialog(this, R.style.Dialog, this, 0);
                heightDialog.setInitialValue(height);
                heightDialog.show();
                break;
            case R.id.rlay_user_weight:
                // Mode 1 shows the weight picker, starting from the current weight in kg.
                HeightWeightPickerDialog weightDialog = new HeightWeightPickerDialog(this, R.style.Dialog, this, 1);
                weightDialog.setInitialValue(weight);
                weightDialog.show();
                break;
            case R.id.rly_confirm:
                saveAndContinue();
                break;
        }
    }

    private void saveAndContinue() {
        // The session keeps whole numbers as text, as the picker dialog writes them.
        UserProfile session = HitFitApplication.getInstance().getSession();
        // The int cast truncates, so 175.8 cm is saved as "175" here, while the user and the
        // account keep 175.8.
        session.setHeight("" + (int) height);
        session.setWeight("" + (int) weight);
        HitFitApplication.getInstance().setSession(session);

        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) {
            // When there is no stored user, a default one is created and saved with the chosen
            // values.
            user = AccountManager.createDefaultUserInfo();
        }
        user.setHeight(height);
        user.setWeight(weight);
        DataManager.getInstance().saveUser(user);

        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo accountInfo = accountManager.getAccount();
        accountInfo.setHeight(height);
        accountInfo.setWeight(weight);
        // saveAccount runs after all setters, so the account is stored once with height, weight
        // and progress together.
        accountInfo.setProgress(3);
        accountManager.saveAccount();

        Intent intent = new Intent(this, StepsGoalsSettingsActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing keeps this step off the back stack once the goal step opens.
        finish();
    }

    void navigateToUserInfo() {
        Intent intent = new Intent(this, UserInfoSettingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Imperial units (flag 1) show inches and pounds, truncated to whole numbers.
     */
    private void showValues() {
        // The imperial flag only picks the unit labels. The numbers come from
        // UnitConverter.convertUnit, and the int cast truncates them, so a converted 68.9 shows as
        // 68.
        boolean imperial = UnitConverter.getImperialFlag(this) == 1;
        tvHeight.setText(String.valueOf((int) UnitConverter.convertUnit(height, 2)));
        tvHeightUnit.setText(getString(imperial ? R.string.commonUnit_in : R.string.commonUnit_cm));
        tvWeight.setText(String.valueOf((int) UnitConverter.convertUnit(weight, 3)));
        tvWeightUnit.setText(getString(imperial ? R.string.commonUnit_lbs : R.string.commonUnit_kg));
    }

    @Override
    public void refreshUserInfo(UserInfoField modified, Object value) {
        if (modified == UserInfoField.HEIGHT) {
            // The value must be a Float, or the cast throws. Any other field leaves the values as
            // they are, but the screen is still redrawn.
            height = (float) value;
        } else if (modified == UserInfoField.WEIGHT) {
            weight = (float) value;
        }
        showValues();
    }

    /**
     * This screen has no image, so there is nothing to refresh.
     */
    @Override
    public void refreshImage(int resultCode) {
    }
}
