/*
 * Shows one recommended weekly goal and lets the user adjust its weekdays before saving it.
 * setupPage reads the intensity, sport type and recommended day indexes from the launching
 * intent's bundle. It then fills the intensity icons and tips and the target value and unit, and
 * pre-marks the recommended days. Confirm looks up existing goals of the same sport type on a
 * worker thread and hands the list to a main-thread Handler: with none, the goal is saved and the
 * screen closes, otherwise a dialog asks first. Back and cancel close directly only after flag is
 * set, and otherwise ask through a second dialog.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecommendSportListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_lower)
    ImageView ivLower;
    @BindView(R.id.iv_modeate)
    ImageView ivModeate;
    @BindView(R.id.iv_high)
    ImageView ivHigh;
    @BindView(R.id.tv_tipContent)
    NormalTextView tvTipContent;
    @BindView(R.id.tv_sportType)
    NormalTextView tvSportType;
    @BindView(R.id.tv_value)
    NormalTextViewHal tvValue;
    @BindView(R.id.tv_unit)
    NormalTextView tvUnit;
    @BindView(R.id.btn_sun)
    NormalButton btnSun;
    @BindView(R.id.btn_mon)
    NormalButton btnMon;
    @BindView(R.id.btn_tue)
    NormalButton btnTue;
    @BindView(R.id.btn_wed)
    NormalButton btnWed;
    @BindView(R.id.btn_thu)
    NormalButton btnThu;
    @BindView(R.id.btn_fri)
    NormalButton btnFri;
    @BindView(R.id.btn_sat)
    NormalButton btnSat;
    @BindView(R.id.tv_tipWarmSuggession)
    NormalTextView tvTipWarmSuggession;
    @BindView(R.id.btn_confirm)
    NormalButton btnConfirm;
    @BindView(R.id.btn_cancel)
    NormalButton btnCancel;
    @BindView(R.id.tv_typeOfInstentity)
    NormalTextView tvTypeOfInstentity;
    /**
     * Overwritten from the bundle in setupPage; the switches below only handle intensities 1, 2
     * and 3.
     */
    int intensity = 1;
    int sportType = 0;
    int dayBitmask = 0;
    List<DaySportInfo> goals = new ArrayList<>();
    CustomDialog exitDialog;
    /**
     * Raw target chosen by the set*Value methods; saveGoal stores this number, not the converted
     * text shown on screen.
     */
    int value = 0;
    CustomDialog deleteDialog;
    /**
     * One entry per weekday, Sunday at index 0 through Saturday at 6, in the same order as btns;
     * computeDayBitmask builds the saved days from it alone.
     */
    private boolean[] markDay = new boolean[]{false,false,false,false,false,false,false};
    NormalButton[] btns;
    /**
     * Set true when a goal is saved, which lets back and cancel finish without the delete dialog.
     */
    private boolean flag = false;
    int[] days;
    /**
     * Bound to the main looper so the loadGoals result is handled on the UI thread, where dialogs
     * and finish() may be called.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==0){
                // The lookup result replaces the goals field, which saveGoal reads to reuse the
                // first existing goal's id.
                goals = (List<DaySportInfo>) msg.obj;
                if (goals.size() != 0){
                    showExitDialog();
                }else{
                    saveGoal();
                    flag =true;
                    finish();
                }
            }
        }
    };
    private void setupPage() {
        tvTitle.setText(getString(R.string.weeklyGoalRecomTime_recommendedSports));
        tvSetup.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getBundleExtra(PrefKeys.weeklyGoalSetting);
            // bundle.get returns Object, so each key must be present with an int value; a missing
            // key unboxes null and throws.
            intensity = (int) bundle.get(PrefKeys.weeklyGoalSportIntensity);
            sportType = (int) bundle.get(PrefKeys.weeklyGoalSportType);
            days = (int[]) bundle.get(PrefKeys.randomWeek);
        }

        // The button array must exist before applyRecommendedDays runs, because toggleDay indexes
        // it.
        btns = new NormalButton[]{btnSun, btnMon, btnTue, btnWed, btnThu, btnFri, btnSat};
        updateIntensityIcons(intensity);
        // The second argument is the sport type, which setupSportType receives under the parameter
        // name intensity.
        setupSportType(intensity,sportType);

        applyRecommendedDays();
    }


    /**
     * Confirm saves the goal and closes the screen; cancel only dismisses the dialog, so nothing
     * is saved and the page stays open.
     */
    private void showExitDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain,getString(R.string.weeklyGoalFree_weeklyGoalExitTip));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                saveGoal();
                flag =true;
                finish();
            }
        });
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                flag = false;
            }
        });
        exitDialog = builder.create();
        exitDialog.show();

    }

    /**
     * Highlights the icon for intensity 1, 2 or 3 and sets the matching tip and label; any other
     * value leaves them unchanged.
     */
    private void updateIntensityIcons(int intensity) {
        switch (intensity){
            case 1:
                ivLower.setImageResource(R.drawable.weekly_less_icon_pressed);
                ivModeate.setImageResource(R.drawable.weekly_moderate_icon);
                ivHigh.setImageResource(R.drawable.weekly_many_icon);
                tvTipContent.setText(R.string.weeklyWorkouts_warmSuggestionLower);
                tvTypeOfInstentity.setText(R.string.weeklyWorkouts_lower);
                break;
            case 2:
                ivLower.setImageResource(R.drawable.weekly_less_icon);
                ivModeate.setImageResource(R.drawable.weekly_moderate__pressed);
                ivHigh.setImageResource(R.drawable.weekly_many_icon);
                tvTipContent.setText(R.string.weeklyWorkouts_warmSuggestionModerate);
                tvTypeOfInstentity.setText(R.string.weeklyWorkouts_moderate);
                break;
            case 3:
                ivLower.setImageResource(R.drawable.weekly_less_icon);
                ivModeate.setImageResource(R.drawable.weekly_moderate_icon);
                ivHigh.setImageResource(R.drawable.weekly_high_icon_pressed);
                tvTipContent.setText(R.string.weeklyWorkouts_warmSuggestionHigh);
                tvTypeOfInstentity.setText(R.string.weeklyWorkouts_high);
                break;
            default:
                break;

        }
    }

    private void setCalorieValue(int intensity) {
        tvUnit.setText(UnitConverter.getDistanceUnitName());
        // An intensity outside 1 to 3 leaves value as it was, which starts at 0.
        switch (intensity){
            case 1:
                value = 8;
                break;
            case 2:
                value = 12;
                break;
            case 3:
                value = 16;
                break;
            default:
                break;
        }
        // Only the shown number goes through UnitConverter.convertUnit and two-decimal round-down
        // formatting; value itself stays the raw integer that gets saved.
        tvValue.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(value, 6),
                RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
    }

    /**
     * Used for WALK; targets of 7000, 10000 or 14000 are shown as plain integers with the step
     * unit.
     */
    private void setStepValue(int intensity) {
        tvUnit.setText(getString(R.string.commonUnit_step));
        switch (intensity){
            case 1:
                value = 7000;
                break;
            case 2:
                value = 10000;
                break;
            case 3:
                value = 14000;
                break;
            default:
                break;
        }
        tvValue.setText(String.valueOf(value));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_sport_list);
        ButterKnife.bind(this);
        setupPage();
    }

    @OnClick({R.id.iv_back, R.id.btn_sun, R.id.btn_mon, R.id.btn_tue, R.id.btn_wed, R.id.btn_thu, R.id.btn_fri, R.id.btn_sat, R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Day buttons map to indexes 0 to 6 from Sunday to Saturday. Back and cancel act alike,
        // except that back also clears flag before finishing.
        switch (view.getId()) {
            case R.id.iv_back:
                if (flag){
                    flag =false;
                    finish();
                }else{
                    showDeleteDialog();
                }

                break;
            case R.id.btn_sun:
                toggleDay(0);
                break;
            case R.id.btn_mon:
                toggleDay(1);
                break;
            case R.id.btn_tue:
                toggleDay(2);
                break;
            case R.id.btn_wed:
                toggleDay(3);
                break;
            case R.id.btn_thu:
                toggleDay(4);
                break;
            case R.id.btn_fri:
                toggleDay(5);
                break;
            case R.id.btn_sat:
                toggleDay(6);
                break;
            case R.id.btn_confirm:

                // Saving waits for the asynchronous lookup, and the Handler decides whether to
                // save at once or ask first.
                loadGoals(sportType);

                break;
            case R.id.btn_cancel:
                if (flag){
                    finish();
                }else{
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sets bit i for each marked day i, so Monday and Wednesday give 2 + 8 = 10 and all seven days
     * give 127. The field is reset first so repeated calls don't accumulate.
     */
    private int computeDayBitmask() {
        dayBitmask = 0;
        for(int i = 0; i < 7; i++) {
            if(markDay[i]) {
                dayBitmask +=Math.pow(2, i);
            }
        }
        dayBitmask =new BigDecimal(dayBitmask).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        return dayBitmask;
    }

    // Marks the active days of the week in the activity UI.
    private void applyRecommendedDays() {
        // Each listed index is toggled, so it must lie in 0 to 6, and an index listed twice ends
        // up unmarked; days must already have been read by setupPage.
        int len = days.length;
        if (len > 0) {
            for (int i =  0; i < len; i++) {
                toggleDay(days[i]);
            }
        }
    }

    /**
     * Confirm closes the screen without saving anything; cancel keeps the user on the page.
     */
    private void showDeleteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.weeklyGoalRecomTime_deleteGoal));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                finish();

            }
        });
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog = builder.create();
        deleteDialog.show();
    }
    /**
     * Mark and unmark a single weekday.
     */
    private void toggleDay(int day) {

        // The button background mirrors markDay: red fill when marked, white outline when
        // unmarked.
        if (markDay[day]) {
            btns[day].setBackground(getDrawable(R.drawable.shape_circyle_white_stroke));
            markDay[day] = false;
        } else {
            btns[day].setBackground(getDrawable(R.drawable.shape_circyle_red_fill));
            markDay[day] = true;
        }
    }

    /**
     * The DataManager lookup runs off the main thread, and its result reaches the Handler as a
     * message with what 0 and the list as obj. The parameter shadows the sportType field but is
     * passed that same value.
     */
    private void loadGoals(final int sportType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DaySportInfo> goals = DataManager.getInstance()
                        .getGoalsOfDayByType(sportType, System.currentTimeMillis());
                Message msg = new Message();
                msg.what = 0;
                msg.obj =goals;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Used for HIKE; shows the step unit label with a target of 5000, 7000 or 10000.
     */
    private void setDistanceValue(int intensity) {
        tvUnit.setText(getString(R.string.commonUnit_step));
        switch (intensity){
            case 1:
                value = 5000;
                break;
            case 2:
                value = 7000;
                break;
            case 3:
                value = 10000;
                break;
            default:
                break;
        }
        tvValue.setText(String.valueOf(value));
    }
    // Determines a suitable data unit for a given sport type.
    private int unitForSport(int sportType) {
        SportType type = SportType.valueOf(sportType);
        // WALK and HIKE give unit 3; every other sport gives 1.
        switch (type) {
            case WALK:
            case HIKE:
                return 3;
            default:
                return 1;
        }
    }

    private void setupSportType(int mode,int intensity) {

        SportType type = SportType.valueOf(intensity);

        // RUN, TRAILRUN and RUNINDOOR share the calorie-style target, and each other listed sport
        // has its own setter. A type not listed leaves value and the labels unchanged.
        switch(type) {
            case RUN:
                setCalorieValue(mode);
                tvSportType.setText(R.string.commonSport_running);
                break;
            case WALK:
                setStepValue(mode);
                tvSportType.setText(R.string.commonSport_walking);
                break;
            case HIKE:
                setDistanceValue(mode);
                tvSportType.setText(FormatUtil.getClimbOrHikeName());
                break;
            case BIKE:
                setDurationValue(mode);
                tvSportType.setText(R.string.commonSport_biking);
                break;
            case TRAILRUN:
                setCalorieValue(mode);
                tvSportType.setText(R.string.commonSport_trailRun);
                break;
            case RUNINDOOR:
                setCalorieValue(mode);
                tvSportType.setText(R.string.commonSport_runIndoor);
            default:
                break;
        }
    }

    private void saveGoal() {
        DaySportInfo goal = new DaySportInfo();
        HitFitApplication.getInstance().getSession();
        String id = DataManager.getInstance().getUserId();
        // The current date-time string is turned into a millisecond string and then parsed to a
        // long; creation and update time both get this one value.
        long createTime = Long.valueOf(DateUtils.parseDateTimeToMillisString(
                DateUtils.getNowDateTime()));

        int days = computeDayBitmask();

        // When a goal of this sport already exists, the new goal carries its id; otherwise the id
        // stays unset.
        if (goals.size() != 0) {
            goal.setGoalId(goals.get(0).getGoalId());
        }

        goal.setUserId(id);
        // Goal type is the fixed 2 and the unit comes from unitForSport; value is the raw target,
        // not the converted display number.
        goal.setGoalType(2);
        goal.setSportType(sportType);
        goal.setUnit(unitForSport(sportType));
        goal.setValue(value);
        goal.setDayOfWeek(days);
        goal.setCreateTime(createTime);
        goal.setUpdateTime(createTime);

        DataManager.getInstance().replaceGoalOfType(goal);
    }

    /**
     * Used for BIKE; a target of 20, 30 or 40 is displayed through the same conversion and
     * formatting as setCalorieValue.
     */
    private void setDurationValue(int intensity) {
        tvUnit.setText(UnitConverter.getDistanceUnitName());
        switch (intensity){
            case 1:
                value = 20;
                break;
            case 2:
                value = 30;
                break;
            case 3:
                value = 40;
                break;
            default:
                break;
        }
        tvValue.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(value, 6),
                RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
    }
}
