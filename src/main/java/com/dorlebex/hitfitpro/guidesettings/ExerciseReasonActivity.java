/*
 * Lets the user pick one of three exercise goals, stores it in the session, the saved user and a
 * bundle, then moves on to UserInfoSettingActivity. onStart reads the launching intent's extras
 * and calls restoreSelection, which sets the starting exerciseType and highlights its row. Each
 * row click in onViewClicked updates exerciseType and extras through highlightOption. Confirm
 * writes the value to the session and DataManager, then either navigates at once or runs
 * updateUserInfo on a worker thread whose reply comes back through handler. The fields
 * exerciseType, extras and userInfo are shared by all of these paths.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.igetfit.R;

/**
 * 运动原因页面
 */
public class ExerciseReasonActivity extends BaseActivity {

    /**
     * Holds the "no reason chosen" dialog. It is assigned before show(), so the OK listener, which
     * reads this field, can dismiss it.
     */
    CustomDialog dialog;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlay_intro_sport_mode_option_keeping_healthy)
    RelativeLayout rlayIntroSportModeOptionKeepingHealthy;
    @BindView(R.id.rlay_intro_sport_mode_option_slimming)
    RelativeLayout rlayIntroSportModeOptionSlimming;
    @BindView(R.id.rlay_intro_sport_mode_option_shaping)
    RelativeLayout rlayIntroSportModeOptionShaping;
    @BindView(R.id.tv_intro_sport_mode_option_shaping)
    NormalTextView tvIntroSportModeOptionShaping;
    @BindView(R.id.rly_confirm)
    RelativeLayout rlyConfirm;
    @BindView(R.id.tv_intro_sport_mode_option_slimming)
    NormalTextView tvIntroSportModeOptionSlimming;
    @BindView(R.id.tv_intro_sport_mode_option_keeping_healthy)
    NormalTextView tvIntroSportModeOptionKeepingHealthy;
    @BindView(R.id.tv_confirm)
    NormalTextView tvConfirm;
    /**
     * 运动类型
     */
    private int exerciseType = 0;
    //用户信息
    User userInfo;
    /**
     * Bundle forwarded to UserInfoSettingActivity. It starts as the launching intent's extras and
     * is created wherever it is still null. After restoreSelection it is non-null and holds
     * bundleExerciseType.
     */
    Bundle extras;
    //session信息
    UserProfile session = HitFitApplication.getInstance().getSession();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_reason);
        //绑定
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // log
        AccountInfo accountInfo = AccountManager.getInstance().getAccount();
        // Debug logging of the account and session state on every resume; it does not change the
        // flow.
        Log.d(PrefKeys.tmpTag, "exercise reason act before account state \n" + accountInfo.toString());
        // log
        UserProfile userProfile = HitFitApplication.getInstance().getSession();
        Log.d(PrefKeys.tmpTag, "exercise reason act before account state \n" + userProfile.toString() + "\n\n");
    }

    @Override
    public void onStart() {
        super.onStart();

        // An exception while reading the intent is only printed and extras keeps its previous
        // value, so restoreSelection still runs and supplies defaults.
        try {
            Intent intent = getIntent();
            extras = intent.getExtras();
            FormatUtil.logBundle(extras);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every onStart, so coming back to this screen reapplies the stored or default
        // selection and highlights it again.
        restoreSelection();
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, which is the main
     * thread here. That lets handleMessage touch views even though the request it answers runs on
     * a background thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only messages with what == 1 are acted on, and updateUserInfo is given this handler
            // and the value 1. Confirm is re-enabled for any arg1, but the screen moves on only
            // for 0 or 2. Any other code leaves the user here with the button usable again.
            if (msg.what == 1) {
                int code = msg.arg1;
                rlyConfirm.setEnabled(true);
                if (code == 0 || code == 2) {
                    Intent intent = new Intent(ExerciseReasonActivity.this, UserInfoSettingActivity.class);

                    if (extras == null) {
                        extras = new Bundle();
                    }

                    // Writes the current exerciseType into extras, so the next screen gets the
                    // confirmed choice even when extras still held an older value from the intent.
                    extras.putInt(PrefKeys.bundleExerciseType, exerciseType);
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    /**
     * One method handles back and all four clickable rows. Each option case sets exerciseType (3
     * keeping healthy, 2 slimming, 1 shaping) and mirrors it into extras, so the bundle matches
     * the highlighted row after any click.
     */
    @OnClick({R.id.iv_back, R.id.rlay_intro_sport_mode_option_keeping_healthy,
            R.id.rlay_intro_sport_mode_option_slimming,
            R.id.rlay_intro_sport_mode_option_shaping, R.id.rly_confirm})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rlay_intro_sport_mode_option_keeping_healthy:
                highlightOption(rlayIntroSportModeOptionKeepingHealthy, tvIntroSportModeOptionKeepingHealthy);
                exerciseType = 3;

                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt(PrefKeys.bundleExerciseType, exerciseType);
                break;

            case R.id.rlay_intro_sport_mode_option_slimming:
                highlightOption(rlayIntroSportModeOptionSlimming, tvIntroSportModeOptionSlimming);
                exerciseType = 2;

                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt(PrefKeys.bundleExerciseType, exerciseType);
                break;

            case R.id.rlay_intro_sport_mode_option_shaping:
                highlightOption(rlayIntroSportModeOptionShaping, tvIntroSportModeOptionShaping);
                exerciseType = 1;

                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt(PrefKeys.bundleExerciseType, exerciseType);
                break;

            case R.id.rly_confirm:
                if (exerciseType != 0) {
                    // 保存当前session
                    session.setExercie_type(exerciseType);
                    // The session object taken when the activity was built is changed and then
                    // written back, so the application-wide session carries the new type.
                    HitFitApplication.getInstance().setSession(session);

                    // 保存当前用户信息
                    userInfo = DataManager.getInstance().getCurrentUser();
                    // With no stored user yet, a fresh one from AccountManager.createDefaultUserInfo is saved
                    // instead.
                    if (userInfo == null) {
                        userInfo = AccountManager.createDefaultUserInfo();
                    }

                    if (PrefKeys.withoutLogin) {
                        // With withoutLogin set, the saved user gets PrefKeys.tempUserId as its
                        // id.
                        userInfo.setUserId(PrefKeys.tempUserId);
                    }

                    userInfo.setExerciseType(exerciseType);
                    DataManager.getInstance().saveUser(userInfo);

                    Log.d("acme0322account", "reason confirm\t" + userInfo.toString());

                    AccountInfo accountInfo = AccountManager.getInstance().getAccount();
                    // Progress on the shared AccountInfo is set to 1 before either exit path below
                    // runs.
                    accountInfo.setProgress(1);

                    // Compares the stored user id with the literal "temp_user_id". On a match the
                    // user moves on with no server call. Otherwise the change is sent through
                    // updateUserInfo and navigation waits for handler.
                    if ("temp_user_id".equals(DataManager.getInstance().getUserId())) {
                        Intent intent2 = new Intent(ExerciseReasonActivity.this, UserInfoSettingActivity.class);
                        if (extras == null) {
                            extras = new Bundle();
                        }
                        extras.putInt(PrefKeys.bundleExerciseType, exerciseType);
                        intent2.putExtras(extras);
                        startActivity(intent2);
                        finish();

                    } else {
                        // Disabled so repeated taps cannot start a second request while one is
                        // running; handler re-enables it when the reply arrives.
                        rlyConfirm.setEnabled(false);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                ApiClient.getHttpUtil().updateUserInfo(handler, 1);
                            }
                        }).start();
                    }

                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ExerciseReasonActivity.this);
                    builder.setTheme(R.style.Dialog);
                    builder.setHeightResource(R.dimen.common_dialog_height);
                    builder.setWidthResource(R.dimen.common_dialog_width);
                    // The dialog cannot be cancelled and its cancel row is hidden, so the only way
                    // out is the OK button, which just dismisses it.
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.commondialog);

                    builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.introWhy_noSportReason));
                    builder.setText(R.id.tv_confirm, getResources().getString(R.string.commonUI_okUpCase));

                    builder.setViewVisible(R.id.view_line, false);
                    builder.setLayoutVisible(R.id.rlay_cancel, false);

                    builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog = builder.create();
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the starting exerciseType in two steps. First it takes the value from extras, using
     * 3 when the key is missing or extras is null. A nonzero type on the stored user then
     * overrides it. Example: extras without the key plus a saved user of type 2 give extras type
     * 3, but exerciseType 2 with the slimming row highlighted. With no saved user the result is 3,
     * keeping healthy.
     */
    private void restoreSelection() {

        if (extras != null) {

            // 新用户首次进入设置流程前，选择的运动类型可能为空
            if (extras.containsKey(PrefKeys.bundleExerciseType)) {
                exerciseType = extras.getInt(PrefKeys.bundleExerciseType);
            } else {
                // 未选择时默认运动类型为保持健康
                extras.putInt(PrefKeys.bundleExerciseType, 3);
                exerciseType = extras.getInt(PrefKeys.bundleExerciseType);
            }

        } else {
            extras = new Bundle();
            extras.putInt(PrefKeys.bundleExerciseType, 3);
            exerciseType = extras.getInt(PrefKeys.bundleExerciseType);
        }

        // 运动原因默认选中
        userInfo = DataManager.getInstance().getCurrentUser();
        if (userInfo != null && userInfo.getExerciseType() != 0) {

            exerciseType = userInfo.getExerciseType();
            // A stored type outside 1 to 3 stays in exerciseType, but no row is highlighted.
            switch (exerciseType) {
                case 1:
                    highlightOption(rlayIntroSportModeOptionShaping, tvIntroSportModeOptionShaping);
                    break;

                case 2:
                    highlightOption(rlayIntroSportModeOptionSlimming, tvIntroSportModeOptionSlimming);
                    break;

                case 3:
                    highlightOption(rlayIntroSportModeOptionKeepingHealthy, tvIntroSportModeOptionKeepingHealthy);
                    break;

                default:
                    break;
            }

        } else {
            // Only this branch also sets the session to 3; the stored-user branch above leaves the
            // session untouched.
            session.setExercie_type(3);
            exerciseType = 3;
            highlightOption(rlayIntroSportModeOptionKeepingHealthy, tvIntroSportModeOptionKeepingHealthy);
        }
    }

    /**
     * Resets all three rows to gray text on white, then paints the given row red with white text.
     * The reset has to come first so that exactly one row stays highlighted, whichever row was
     * highlighted before.
     */
    private void highlightOption(RelativeLayout rlay3, NormalTextView tv3) {
        tvIntroSportModeOptionShaping.setTextColor(getResources().getColor(R.color.mainGray));
        tvIntroSportModeOptionSlimming.setTextColor(getResources().getColor(R.color.mainGray));
        tvIntroSportModeOptionKeepingHealthy.setTextColor(getResources().getColor(R.color.mainGray));

        rlayIntroSportModeOptionShaping.setBackground(getResources().getDrawable(R.drawable.shape_guide_settings_button_white));
        rlayIntroSportModeOptionSlimming.setBackground(getResources().getDrawable(R.drawable.shape_guide_settings_button_white));
        rlayIntroSportModeOptionKeepingHealthy.setBackground(getResources().getDrawable(R.drawable.shape_guide_settings_button_white));

        rlay3.setBackground(getResources().getDrawable(R.drawable.shape_retangle_red_fill_conncer_22));
        tv3.setTextColor(getResources().getColor(R.color.mainWhite));
    }
}
