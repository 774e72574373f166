/*
 * Runs a settings screen for weekly sport goals, where the user cycles through six sports, picks a
 * step or distance target and marks weekdays. Database reads run on short-lived worker pools and
 * post their results to a main-looper handler. Message 1 carries all of today's goals and rebuilds
 * the horizontal goal list and the editor. Message 0 carries the stored goal for one sport, and
 * the saveMode flag, set by the click handler just before that query, decides whether the handler
 * saves, asks to overwrite, or only refreshes the view. EventBus events from other screens trigger
 * deletes, reloads or selection of a goal.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.device2.BooleanFlag;
import com.dorlebex.hitfitpro.device2.LongHolder;
import com.dorlebex.hitfitpro.device2.TimestampHolder;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.thread.CountingThreadFactory;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.igetfit.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekGoalFreeSetAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.free_setting_goals_done)
    RecyclerView rvGoalsDone;
    @BindView(R.id.picker_step)
    NumberPickerView pickerStep;
    @BindView(R.id.picker_distance)
    NumberPickerView pickerDistance;
    @BindView(R.id.btn_sun)
    Button btnSun;
    @BindView(R.id.btn_mon)
    Button btnMon;
    @BindView(R.id.btn_tue)
    Button btnTue;
    @BindView(R.id.btn_wed)
    Button btnWed;
    @BindView(R.id.btn_thu)
    Button btnThu;
    @BindView(R.id.btn_fri)
    Button btnFri;
    @BindView(R.id.btn_sat)
    Button btnSat;
    @BindView(R.id.free_setting_save_setting)
    Button btnSaveSet;
    @BindView(R.id.tv_sport_type)
    TextView tvSportType;
    @BindView(R.id.iv_pre_sport_type)
    ImageView ivPreSportType;
    @BindView(R.id.iv_free_setting_sport_type)
    ImageView ivFreeSetSportType;
    @BindView(R.id.iv_next_sport_type)
    ImageView ivNextSportType;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    /**
     * selectedSportType is used directly as an index into both this array and sportIconRes. Their
     * order must line up with the SportType values that the sport arrows step through, and the two
     * arrays must keep the same length.
     */
    private int[] sportNameRes
            = {R.string.commonSport_walking, R.string.commonSport_running,
            R.string.commonSport_biking, R.string.commonSport_hiking,
            R.string.commonSport_runIndoor, R.string.commonSport_trailRun
    };
    private int[] sportIconRes = {R.drawable.freesetting_img_walking,
            R.drawable.freesetting_img_running,
            R.drawable.freesetting_img_biking,
            R.drawable.freesetting_img_hiking,
            R.drawable.freesetting_img_runlndoor,
            R.drawable.freesetting_img_trailrun
    };
    /**
     * Replaced with a new adapter on every full reload that has goals, so it stays null until the
     * first non-empty load. Code that uses it checks for null first.
     */
    private WeekSportGoalAdapter goalAdapter;
    private CustomDialog exitDialog;
    private CustomDialog noWeekdayDialog;
    private List<Button> weekdayButtons = new ArrayList<>();

    private GoalsDoneListener sportTypeListener = null;

    /**
     * Holds the latest per-sport query result from message 0. When it is not empty, saveGoal
     * reuses the id of its first entry, so the stored goal for that sport is replaced rather than
     * duplicated.
     */
    private List<DaySportInfo> dayGoals = new ArrayList<>();
    /**
     * Holds all of today's goals from message 1, in the same order as goalItems. editGoal walks
     * both lists with one index and relies on that order.
     */
    private List<DaySportInfo> weekGoals = new ArrayList<>();
    private List<GoalRecord> goalItems = new ArrayList<>();
    /**
     * Serves as the sport type written into saved goals and as the array index for the name and
     * icon. It goes back to 0 when no goals exist.
     */
    private int selectedSportType = 0;
    /**
     * Index 0 is Sunday and index 6 is Saturday. This matches the order of weekdayButtons and the
     * bit positions used by buildWeekdayMask.
     */
    private boolean[] weekdaySelected = {false, false, false, false, false, false, false};
    /**
     * Holds 95 entries from 3000 to 50000 in steps of 500 (94*500+3000 = 50000).
     */
    private String[] stepValues = new String[95];
    /**
     * Holds 50 entries from 1 to 50, each followed by the current distance unit name.
     */
    private String[] distanceValues = new String[50];
    /**
     * Set to true by the save button and to false by the sport arrows before each per-sport query.
     * Message 0 reads it to decide between saving and only refreshing the view.
     */
    private boolean saveMode = true;
    /**
     * Bound to the main looper so that results from the worker threads touch views only on the UI
     * thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Carries the result of loadGoalsBySport for the selected sport.
                case 0:
                    dayGoals.clear();
                    dayGoals = castGoalList(msg.obj);
                    if (dayGoals.size() != 0) {
                        // A goal already exists for this sport, so saving first asks the user to
                        // confirm the overwrite.
                        if (saveMode) {
                            showExitDialog();
                        } else {
                            // Browsing with the arrows: the weekday marks are cleared before
                            // showGoal toggles in the stored days.
                            resetWeekdayButtons();
                            updatePickerVisibility();
                            showGoal(dayGoals.get(0));
                        }
                    } else {
                        // No stored goal for this sport, so a save goes ahead at once and the full
                        // list is reloaded to show it.
                        if (saveMode) {
                            saveGoal(selectedSportType);
                            loadGoalsFromDb();
                        } else {
                            // Browsing to a sport with no goal clears the weekdays and switches
                            // the picker but leaves its value unchanged.
                            resetWeekdayButtons();
                            updatePickerVisibility();
                        }
                    }
                    break;
                // Carries all of today's goals. goalItems must be rebuilt before
                // updateGoalDisplay, because that method marks goalItems.get(0).
                case 1:
                    weekGoals.clear();
                    if (msg.obj instanceof List<?>) {
                        weekGoals = castGoalList(msg.obj);
                        initGoalItems(weekGoals);
                        updateGoalDisplay(weekGoals);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    float goalValue;
    int goalUnit;

    /**
     * The flag's value is not read. Any BooleanFlag event just reloads today's goals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteGoalFromDetail(BooleanFlag flag) {
        loadGoalsFromDb();
    }

    /**
     * Deletes the goal whose id the event carries on the main thread, then reloads the list in the
     * background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteGoalFromDisplay(TimestampHolder msg) {
        long goalId = msg.getValue();
        DataManager.getInstance().deleteGoal(goalId);
        loadGoalsFromDb();
    }

    /**
     * Highlights the list item whose timestamp equals the event value and clears every other item.
     * When a goal's id equals the value, that goal is loaded into the editor with its weekdays
     * reset first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editGoal(LongHolder timestamp) {
        long date = timestamp.getValue();
        // Stays 0 when nothing matches, so the list then scrolls back to its first item.
        int goalIndex = 0;
        for (int index = 0; index < goalItems.size(); index++) {
            GoalRecord item = goalItems.get(index);
            DaySportInfo goal = weekGoals.get(index);
            if (item.getTimestamp() == date) {
                item.setFinished(true);
                goalItems.set(index, item);
                goalIndex = index;
            } else {
                item.setFinished(false);
                goalItems.set(index, item);
            }
            if (goal.getGoalId().longValue() == date) {
                resetWeekdayButtons();
                showGoal(goal);
            }
        }

        if (goalAdapter != null) {
            goalAdapter.notifyDataSetChanged();
        }

        rvGoalsDone.smoothScrollToPosition(goalIndex);
    }

    public RecyclerView getRvGoalsDone() {
        return this.rvGoalsDone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_goal_free_setting);
        // Fills the @BindView fields, so it must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onStart. Unregistering only here keeps the activity
        // subscribed while it is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, so the check prevents a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the picker labels, for example i=0 gives "3000" and i=94 gives "50000" for steps, and
     * i=0 gives "1" plus the unit name for distance.
     */
    private void initPickerValues() {
        List<String> distanceList = new ArrayList<String>();
        List<String> stepList = new ArrayList<String>();

        for (int i = 0; i < 95; ++i) {
            stepList.add(String.valueOf(i * 500 + 3000));
        }

        for (int i = 0; i < 50; ++i) {
            distanceList.add(String.valueOf(i + 1)
                    + UnitConverter.getDistanceUnitName());
        }

        // The list sizes equal the preset array lengths, so toArray fills the existing arrays in
        // place.
        stepValues = stepList.toArray(stepValues);
        distanceValues = distanceList.toArray(distanceValues);
    }

    private void initViews() {
        // Buttons are added Sunday first, so list positions match the weekday indices used by
        // toggleWeekday and the bitmask.
        weekdayButtons.add(btnSun);
        weekdayButtons.add(btnMon);
        weekdayButtons.add(btnTue);
        weekdayButtons.add(btnWed);
        weekdayButtons.add(btnThu);
        weekdayButtons.add(btnFri);
        weekdayButtons.add(btnSat);

        // Walking is sportNameRes[0], which matches the default selectedSportType of 0.
        tvTitle.setText(getResources().getString(R.string.commonSport_walking));
        tvSportType.setText(R.string.weeklyGoalFree_exerciseTime);
        tvSetup.setVisibility(View.VISIBLE);
        tvSetup.setText(R.string.weeklyGoalFree_details);
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        pickerStep.setDividerColor(ContextCompat.getColor(this, R.color.mainBg));
        pickerStep.setNormalTextColor(ContextCompat.getColor(this, R.color.mainGray));
        pickerStep.setSelectedTextColor(ContextCompat.getColor(this, R.color.mainWhite));

        pickerDistance.setDividerColor(ContextCompat.getColor(this, R.color.mainBg));
        pickerDistance.setNormalTextColor(ContextCompat.getColor(this, R.color.mainGray));
        pickerDistance.setSelectedTextColor(ContextCompat.getColor(this, R.color.mainWhite));

        // The labels must exist before setDisplayedValues. Setting the maximum to length-1 makes
        // each picker index map straight into the array that parseGoalValue reads.
        initPickerValues();
        pickerStep.setDisplayedValues(stepValues);
        pickerStep.setMinValue(0);
        pickerStep.setMaxValue(stepValues.length - 1);
        pickerDistance.setDisplayedValues(distanceValues);
        pickerDistance.setMinValue(0);
        pickerDistance.setMaxValue(distanceValues.length - 1);

        // The first full load; its message 1 fills the screen.
        loadGoalsFromDb();
    }

    @OnClick({R.id.btn_sun, R.id.btn_mon, R.id.btn_tue, R.id.btn_wed, R.id.btn_thu,
            R.id.btn_fri, R.id.btn_sat, R.id.iv_pre_sport_type, R.id.iv_next_sport_type,
            R.id.free_setting_save_setting, R.id.iv_back, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sun:
                toggleWeekday(0);
                break;
            case R.id.btn_mon:
                toggleWeekday(1);
                break;
            case R.id.btn_tue:
                toggleWeekday(2);
                break;
            case R.id.btn_wed:
                toggleWeekday(3);
                break;
            case R.id.btn_thu:
                toggleWeekday(4);
                break;
            case R.id.btn_fri:
                toggleWeekday(5);
                break;
            case R.id.btn_sat:
                toggleWeekday(6);
                break;
            case R.id.iv_pre_sport_type:
                // The arrows only browse, so the message 0 they trigger must not save.
                saveMode = false;
                selectPreviousSport();
                break;
            case R.id.iv_next_sport_type:
                saveMode = false;
                selectNextSport();
                break;
            case R.id.free_setting_save_setting:
                // The save itself happens in the handler once the existing goal for this sport is
                // known. That lets it keep the goal's id or ask before overwriting.
                saveMode = true;
                loadGoalsBySport(selectedSportType);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup:
                // Passes today's goal list to the details screen as a Serializable extra.
                Intent intent = new Intent(this, WeekGoalDetailAct.class);
                intent.putExtra(PrefKeys.weeklyGoalId, (Serializable) weekGoals);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 根据运动类型切换步数/距离选择器
     *
     */
    private void updatePickerVisibility() {
        // Walking and hiking use the step picker, and every other sport uses the distance picker.
        // showGoal and parseGoalValue use the same test to pick which picker they read or write.
        if ((selectedSportType == SportType.WALK.value())
                || (selectedSportType == SportType.HIKE.value())) {
            pickerStep.setVisibility(View.VISIBLE);
            pickerDistance.setVisibility(View.GONE);
        } else {
            pickerDistance.setVisibility(View.VISIBLE);
            pickerStep.setVisibility(View.GONE);
        }
    }

    /**
     * A single-button dialog with cancel hidden, shown when a save is attempted with no weekday
     * marked; nothing is written in that case.
     */
    private void showNoWeekdayDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.weeklyGoalFree_withoutWeekday));
        builder.setLayoutVisible(R.id.rlay_cancel, false);
        builder.setOnClickListener(R.id.rlay_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noWeekdayDialog.dismiss();
                    }
                });
        noWeekdayDialog = builder.create();
        noWeekdayDialog.show();
    }

    /**
     * Confirm overwrites the stored goal for the current sport and reloads. Cancel leaves the
     * database untouched.
     */
    private void showExitDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.weeklyGoalFree_weeklyGoalExitTip));
        builder.setOnClickListener(R.id.rlay_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        // dayGoals still holds this sport's goal at this point, so saveGoal keeps
                        // its id.
                        saveGoal(selectedSportType);
                        loadGoalsFromDb();
                    }
                });
        builder.setOnClickListener(R.id.rlay_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                });
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * Steps back one sport and wraps from WALK to TRAILRUN. The per-sport load runs in the
     * background, while the highlight runs at once against the goalItems from the last full load.
     */
    private void selectPreviousSport() {
        if (selectedSportType > SportType.WALK.value()) {
            selectedSportType -= 1;

            ivFreeSetSportType.setImageDrawable(getDrawable(sportIconRes[selectedSportType]));
            tvTitle.setText(getString(sportNameRes[selectedSportType]));
        } else if (selectedSportType == SportType.WALK.value()) {
            selectedSportType = SportType.TRAILRUN.value();

            ivFreeSetSportType.setImageDrawable(getDrawable(sportIconRes[selectedSportType]));
            tvTitle.setText(getString(sportNameRes[selectedSportType]));
        }

        loadGoalsBySport(selectedSportType);
        highlightGoalForDay(selectedSportType);
    }

    /**
     * Steps forward one sport and wraps from TRAILRUN to WALK, then refreshes the editor in the
     * background and highlights matching items at once.
     */
    private void selectNextSport() {
        if (selectedSportType < SportType.TRAILRUN.value()) {
            selectedSportType += 1;

            ivFreeSetSportType.setImageDrawable(getDrawable(sportIconRes[selectedSportType]));
            tvTitle.setText(getString(sportNameRes[selectedSportType]));
        } else if (selectedSportType == SportType.TRAILRUN.value()) {
            selectedSportType = SportType.WALK.value();

            ivFreeSetSportType.setImageDrawable(getDrawable(sportIconRes[selectedSportType]));
            tvTitle.setText(getString(sportNameRes[selectedSportType]));
        }

        //回调sportType
        if (sportTypeListener != null) {
            sportTypeListener.onSportTypeChanged(selectedSportType);
        }

        //点击sportType进行某一周运动目标页面刷新
        loadGoalsBySport(selectedSportType);
        highlightGoalForDay(selectedSportType);
    }

    /**
     * Marks every list item of the given sport type. When several match, the list scrolls to the
     * last one, and when none match it scrolls to position 0. Does nothing before the first
     * adapter exists.
     */
    private void highlightGoalForDay(int selectedSportType) {
        if (goalAdapter != null) {
            int goalIndex = 0;

            for (int index = 0; index < goalItems.size(); index++) {
                if (goalItems.get(index).getType() == selectedSportType) {
                    goalItems.get(index).setFinished(true);
                    goalIndex = index;
                } else {
                    goalItems.get(index).setFinished(false);
                }
            }
            goalAdapter.notifyDataSetChanged();

            rvGoalsDone.smoothScrollToPosition(goalIndex);
        }
    }

    /**
     * Builds a fresh horizontal adapter over the shared goalItems list, so later changes to items
     * show after notifyDataSetChanged.
     */
    private void setupGoalList(List<GoalRecord> goalsDone) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(false);

        rvGoalsDone.setLayoutManager(layoutManager);
        goalAdapter = new WeekSportGoalAdapter(this, goalsDone);
        rvGoalsDone.setAdapter(goalAdapter);
        rvGoalsDone.smoothScrollToPosition(0);
    }

    /**
     * Clears all seven selection flags and restores the unselected background. It must run before
     * weekdays are toggled in from a goal, because toggling flips the current state.
     */
    private void resetWeekdayButtons() {
        for (int i = 0; i < weekdaySelected.length; i++) {
            weekdaySelected[i] = false;
            Button btn = weekdayButtons.get(i);
            btn.setBackground(getDrawable(R.drawable.shape_circyle_white_stroke));
        }
    }

    /**
     * showSportOfGoal runs first because it sets selectedSportType, which decides which picker
     * receives the index. The weekday buttons are expected to be reset beforehand.
     */
    private void showGoal(DaySportInfo goal) {
        int unit = goal.getUnit();
        float value = goal.getValue();

        showSportOfGoal(goal);
        int pos = calcPickerIndex(unit, value);
        if ((selectedSportType == SportType.WALK.value())
                || (selectedSportType == SportType.HIKE.value())) {
            pickerStep.setValue(pos);
        } else {
            pickerDistance.setValue(pos);
        }
        checkWeekdaysOfGoal(goal);
    }

    /**
     * Unit 3 means steps, as written by parseGoalValue, for example 5000 gives (5000-3000)/500 =
     * 4, the "5000" entry. Otherwise the value is passed through UnitConverter.convertUnit with
     * mode 6 and reduced by 1, because index 0 means 1 unit, so a converted 3.0 gives index 2.
     */
    private int calcPickerIndex(int unit, float value) {
        double result;
        if (unit == 3) {
            result = (value - 3000) / 500;
        } else {
            result = (UnitConverter.convertUnit(value, 6) - 1f) / 1f;
        }

        //向下取整为选择器索引
        return new BigDecimal(result).setScale(0, BigDecimal.ROUND_DOWN).intValue();
    }

    /**
     * Toggles each decoded weekday index on. This only gives the right result after
     * resetWeekdayButtons, because an already-selected day would be switched off.
     */
    private void checkWeekdaysOfGoal(DaySportInfo goal) {
        int weeks = goal.getDayOfWeek();
        List<Integer> weekdays = DateUtils.decodeWeekBitmask(weeks);
        for (int i = 0; i < weekdays.size(); i++) {
            toggleWeekday(weekdays.get(i).intValue());
        }
    }

    /**
     * The stored sport type is used directly as an array index, so it must fall within the six
     * entries.
     */
    private void showSportOfGoal(DaySportInfo goal) {
        int goalType = goal.getSportType();
        ivFreeSetSportType.setImageResource(sportIconRes[goalType]);
        tvTitle.setText(sportNameRes[goalType]);
        selectedSportType = goalType;
        updatePickerVisibility();
    }

    /**
     * Creates a new pool for a single task and shuts it down at once; shutdown lets the queued
     * task finish. Queries the given sport's goals for the current time and posts message 0.
     */
    private void loadGoalsBySport(final int sportType) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new CountingThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                List<DaySportInfo> goals = DataManager.getInstance().getGoalsOfDayByType(sportType, System.currentTimeMillis());
                // A first entry with sport type -1 is treated as no goals, so the handler receives
                // an empty list.
                if ((goals != null) && (goals.size() > 0) && (goals.get(0).getSportType() == -1)) {
                    msg.obj = new ArrayList<DaySportInfo>();
                    messageHandler.sendMessage(msg);
                    return;
                }
                msg.obj = goals;
                messageHandler.sendMessage(msg);
            }
        });
        executor.shutdown();
    }

    /**
     * Flips one weekday's flag and swaps its background between the red fill (selected) and the
     * white stroke (unselected).
     */
    private void toggleWeekday(int index) {
        if (weekdaySelected[index]) {
            Button btn = weekdayButtons.get(index);
            btn.setBackground(getDrawable(R.drawable.shape_circyle_white_stroke));
            weekdaySelected[index] = false;
        } else {
            Button btn = weekdayButtons.get(index);
            btn.setBackground(getDrawable(R.drawable.shape_circyle_red_fill));
            weekdaySelected[index] = true;
        }
    }

    /**
     * Same single-task pool pattern as loadGoalsBySport, but it loads all of today's goals and
     * posts message 1. A first entry with sport type -1 again becomes an empty list.
     */
    private void loadGoalsFromDb() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new CountingThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<DaySportInfo> goals = DataManager.getInstance().getGoalsOfDay(System.currentTimeMillis());
                Message msg = new Message();
                msg.what = 1;

                if ((goals != null) && (goals.size() > 0) && (goals.get(0).getSportType() == -1)) {
                    msg.obj = new ArrayList<DaySportInfo>();
                    messageHandler.sendMessage(msg);
                    return;
                }
                msg.obj = goals;
                messageHandler.sendMessage(msg);
            }
        });
        executor.shutdown();
    }

    /**
     * Builds the goal from the current picker value, sport and weekdays. If no weekday is marked,
     * it only shows a dialog. Otherwise it drops every entry of the same sport from weekGoals,
     * appends the new goal and hands the whole list to replaceGoals, so the written list holds one
     * goal for this sport.
     */
    private void saveGoal(final int sportType) {
        DaySportInfo info = new DaySportInfo();

        String userId = DataManager.getInstance().getUserId();
        // Turns the current date-time string into milliseconds; the create and update times get
        // the same value.
        long timeInMillis = Long.valueOf(DateUtils
                .parseDateTimeToMillisString(DateUtils.getNowDateTime()));
        int weekdayBitmask = buildWeekdayMask();

        //计算运动目标值和单位
        parseGoalValue();

        if (dayGoals.size() != 0) {
            info.setGoalId(dayGoals.get(0).getGoalId().longValue());
        }
        info.setUserId(userId);
        info.setGoalType(2);
        info.setSportType(sportType);
        info.setUnit(goalUnit);
        info.setValue(goalValue);
        info.setDayOfWeek(weekdayBitmask);
        info.setCreateTime(timeInMillis);
        info.setUpdateTime(timeInMillis);

        if (weekdayBitmask == 0) {
            showNoWeekdayDialog();
        } else {
            for (int i = weekGoals.size() - 1; i >= 0; i--) {
                DaySportInfo daySportInfo = weekGoals.get(i);
                if (info.getSportType() == daySportInfo.getSportType()) {
                    // Removes entries from weekGoals itself. The reload that follows every save
                    // replaces this list.
                    weekGoals.remove(daySportInfo);
                }
            }

            ArrayList<DaySportInfo> checkedGoals = new ArrayList<>();
            checkedGoals.addAll(weekGoals);
            checkedGoals.add(info);
            DataManager.getInstance().replaceGoals(checkedGoals);
        }
    }

    /**
     * Reads the label under the selected picker index. A km suffix gives the number as-is with
     * unit 1; a mile suffix is converted to km, plus 0.001, with unit 1; anything else is parsed
     * as steps with unit 3, for example "5000" gives 5000f.
     */
    private void parseGoalValue() {
        String value;

        if ((selectedSportType == SportType.WALK.value())
                || (selectedSportType == SportType.HIKE.value())) {
            value = stepValues[pickerStep.getValue()];
        } else {
            value = distanceValues[pickerDistance.getValue()];
        }
        //检查是否包含含有单位
        if (value.contains(getString(R.string.commonUnit_km))) {
            goalValue = Float.parseFloat(value
                    .replace(getString(R.string.commonUnit_km), ""));
            goalUnit = 1;
        } else if (value.contains(getString(R.string.commonUnit_mi))) {
            goalValue = Float.parseFloat(value
                    .replace(getString(R.string.commonUnit_mi), "")) * UnitConverter.miToKm + 0.001f;
            goalUnit = 1;
        } else {
            goalValue = Float.parseFloat(value
                    .replace(getString(R.string.commonUnit_step), ""));
            goalUnit = 3;
        }
    }

    /**
     * Sets bit i for each selected weekday i, for example Sunday and Wednesday give 1 + 8 = 9. The
     * compound += casts the double from Math.pow back to int.
     */
    private int buildWeekdayMask() {
        int weekdayBitmask = 0;
        for (int i = 0; i < 7; i++) {
            if (weekdaySelected[i]) {
                weekdayBitmask += Math.pow(2, i);
            }
        }

        //向下取整为整数
        return new BigDecimal(weekdayBitmask).setScale(0, BigDecimal.ROUND_DOWN).intValue();
    }

    /**
     * Creates one item per goal in the same order, with only the first marked. This matches
     * updateGoalDisplay showing goals.get(0) in the editor.
     */
    private void initGoalItems(final List<DaySportInfo> goals) {
        goalItems.clear();
        for (int index = 0; index < goals.size(); index++) {
            DaySportInfo daySportInfo = goals.get(index);
            long goalId = daySportInfo.getGoalId();
            int goalType = daySportInfo.getSportType();
            GoalRecord item = new GoalRecord(goalType, goalId, index == 0);
            goalItems.add(item);
        }
        Log.d("fitlog0606", "week goal tab init");
    }

    /**
     * Because of erasure the cast checks only that obj is a List, not its element types; a failed
     * cast returns null. Case 1 checks instanceof before calling it.
     */
    private static List<DaySportInfo> castGoalList(Object obj) {
        List<DaySportInfo> result = null;
        try {
            result = (List<DaySportInfo>) obj;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With no goals, resets the editor to walking and hides the list and the details link.
     * Otherwise shows the first goal, marks its item and rebuilds the adapter.
     */
    private void updateGoalDisplay(final List<DaySportInfo> goals) {
        resetWeekdayButtons();
        if (goals.size() == 0) {
            selectedSportType = 0;
            rvGoalsDone.setVisibility(View.GONE);
            ivFreeSetSportType.setImageResource(R.drawable.freesetting_img_walking);
            tvSetup.setVisibility(View.GONE);
            tvTitle.setText(sportNameRes[selectedSportType]);
            updatePickerVisibility();
        } else {
            rvGoalsDone.setVisibility(View.VISIBLE);
            showGoal(goals.get(0));
            goalItems.get(0).setFinished(true);
            setupGoalList(goalItems);
            tvSetup.setVisibility(View.VISIBLE);
        }
    }

}
