/*
 * Runs the nickname, gender and birthday step of the guide. onCreate fills the screen from the
 * stored user, or from a default user, with the session nickname as a fallback. Gender taps change
 * only local state and the button styles. The birthday dialog reports its result back through
 * refreshUserInfo. Confirm checks the nickname, then writes all three values to the session, the
 * stored user and the account in that order. It then starts the height and weight step and
 * finishes this one.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.birthday.BirthdayDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalEditText;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.Date;

/**
 * 用户信息设置页面 (first-use guide step 1): nickname, gender and birthday. Confirm writes them to
 * the session, the stored user and the account (progress 2) and opens the height and weight step
 * with the same extras. Nothing is sent to the server here: the guide's last step uploads the
 * whole profile.
 */
public class UserInfoSettingActivity extends BaseActivity implements UserInfoListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextView tvTitle;
    @BindView(R.id.edt_user_info_nickname)
    NormalEditText edtNickname;
    @BindView(R.id.rlay_user_info_gender_male)
    RelativeLayout rlayGenderMale;
    @BindView(R.id.tv_user_info_gender_male)
    NormalTextView tvGenderMale;
    @BindView(R.id.rlay_user_info_gender_female)
    RelativeLayout rlayGenderFemale;
    @BindView(R.id.tv_user_info_gender_female)
    NormalTextView tvGenderFemale;
    @BindView(R.id.rlay_user_info_birthday)
    RelativeLayout rlayBirthday;
    @BindView(R.id.tv_user_info_birthday)
    NormalTextView tvBirthday;
    @BindView(R.id.rly_confirm)
    RelativeLayout rlyConfirm;
    @BindView(R.id.tv_confirm)
    NormalTextView tvConfirm;

    /**
     * Extras of the launching intent (the exercise type from the previous step), passed on to the
     * next step.
     */
    Bundle extras;
    /**
     * The session object is fetched once in onCreate, changed in place at confirm, and then handed
     * back to the application.
     */
    UserProfile session;
    // true: male
    private boolean isMale = true;
    /**
     * birthday is never null after onCreate, because a default user's birthday fills the gap.
     */
    private Date birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();
        session = HitFitApplication.getInstance().getSession();

        tvTitle.setText(R.string.userInfo_title);
        edtNickname.setHint(R.string.introID_hintUserName);
        tvGenderMale.setText(R.string.commonPeople_genderM);
        tvGenderFemale.setText(R.string.commonPeople_genderF);
        tvConfirm.setText(R.string.introID_btnConfirm);

        // Starts from the stored user, or from the defaults of a new user (male, 1 Jan 1990).
        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) {
            user = AccountManager.createDefaultUserInfo();
        }
        // The nickname comes from the stored user's last name first, then from the session
        // nickname. If both are blank, the field stays empty and shows the hint.
        if (!FormatUtil.isBlank(user.getLastName())) {
            edtNickname.setText(user.getLastName());
        } else if (!FormatUtil.isBlank(session.getNick_name())) {
            edtNickname.setText(session.getNick_name());
        }
        isMale = user.getGender();
        // When the stored user has no birthday, a second default user is created only to take its
        // birthday.
        birthday = user.getBirthday() != null ? user.getBirthday() : AccountManager.createDefaultUserInfo().getBirthday();
        showGender();
        // Shown as day/month/year, so 1 Jan 1990 displays as "01/01/1990".
        tvBirthday.setText(DateUtils.formatMillis(birthday.getTime(), "dd/MM/yyyy"));
    }

    @OnClick({R.id.iv_back, R.id.rlay_user_info_gender_male, R.id.rlay_user_info_gender_female,
            R.id.rlay_user_info_birthday, R.id.rly_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back only finishes this screen. The height step, by contrast, restarts this step
                // when leaving.
                finish();
                break;
            case R.id.rlay_user_info_gender_male:
                // A gender tap is kept only in memory until confirm.
                isMale = true;
                showGender();
                break;
            case R.id.rlay_user_info_gender_female:
                isMale = false;
                showGender();
                break;
            case R.id.rlay_user_info_birthday:
                // The dialog stores the birthday in the account and the user itself and reports it
                // back through refreshUserInfo.
                BirthdayDialog birthdayDialog = new BirthdayDialog(this, R.style.Dialog, this);
                birthdayDialog.setBirthDate(birthday);
                birthdayDialog.show();
                break;
            case R.id.rly_confirm:
                saveAndContinue();
                break;
        }
    }

    /**
     * A blank nickname is refused with a toast and nothing is saved.
     */
    private void saveAndContinue() {
        // The nickname is trimmed, so "  abc  " is saved as "abc", and a field of spaces counts as
        // blank.
        String nickName = edtNickname.getText().toString().trim();
        if (FormatUtil.isBlank(nickName)) {
            Toast.makeText(this, getString(R.string.introID_msgNoNickname), Toast.LENGTH_SHORT).show();
            return;
        }
        // The session and the account take the birthday as year-month-day, for example
        // "1990-01-01". The user keeps the Date itself.
        String birth = DateUtils.formatMillis(birthday.getTime(), "yyyy-MM-dd");

        session.setNick_name(nickName);
        // Gender is stored three ways: "1" or "0" in the session, 1 or 0 in the account, and a
        // boolean in the user.
        session.setSex(isMale ? "1" : "0");
        session.setBirth(birth);
        HitFitApplication.getInstance().setSession(session);

        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) {
            // When there is no stored user, a default one is created and saved with the entered
            // values.
            user = AccountManager.createDefaultUserInfo();
        }
        user.setLastName(nickName);
        user.setGender(isMale);
        user.setBirthday(birthday);
        DataManager.getInstance().saveUser(user);

        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo accountInfo = accountManager.getAccount();
        accountInfo.setLastName(nickName);
        accountInfo.setGenderCode(isMale ? 1 : 0);
        accountInfo.setBirth(birth);
        // saveAccount runs after all setters, so the account is stored once with the progress
        // included.
        accountInfo.setProgress(2);
        accountManager.saveAccount();

        Intent intent = new Intent(this, UserHWeightActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing removes this step from the back stack. The height step's back paths start it
        // again instead.
        finish();
    }

    /**
     * The chosen gender gets the red filled background and white text, the other the white
     * button, as on the exercise reason step.
     */
    private void showGender() {
        // The same flag picks the selected and the other layout and text, so exactly one gender is
        // highlighted.
        RelativeLayout selected = isMale ? rlayGenderMale : rlayGenderFemale;
        RelativeLayout other = isMale ? rlayGenderFemale : rlayGenderMale;
        NormalTextView selectedText = isMale ? tvGenderMale : tvGenderFemale;
        NormalTextView otherText = isMale ? tvGenderFemale : tvGenderMale;
        selected.setBackground(getResources().getDrawable(R.drawable.shape_retangle_red_fill_conncer_22));
        selectedText.setTextColor(getResources().getColor(R.color.mainWhite));
        other.setBackground(getResources().getDrawable(R.drawable.shape_guide_settings_button_white));
        otherText.setTextColor(getResources().getColor(R.color.mainGray));
    }

    @Override
    public void refreshUserInfo(UserInfoField modified, Object value) {
        // Only a birthday change is handled, and its value must be a Date or the cast throws.
        // Other fields are ignored.
        if (modified == UserInfoField.BIRTHDAY) {
            birthday = (Date) value;
            tvBirthday.setText(DateUtils.formatMillis(birthday.getTime(), "dd/MM/yyyy"));
        }
    }

    /**
     * This screen has no image, so there is nothing to refresh.
     */
    @Override
    public void refreshImage(int resultCode) {
    }
}
