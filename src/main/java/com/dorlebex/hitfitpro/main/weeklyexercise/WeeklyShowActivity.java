/*
 * Shows one week of workouts against the user's weekly goals as a calorie chart with per-day
 * shares, one progress card per goal sport and an intensity rating. loadWeek drives every refresh.
 * It sets the header on the calling thread, then a worker thread refills the shared fields
 * sportGoals, recordsByDay and sportSummaries under loadLock. The worker posts to handler, which
 * toggles the no-goals banner and then, holding the same lock, draws the chart, the sport cards
 * and the intensity icons on the main thread. The shown week follows selectedDate, which onResume
 * seeds with the current time and which the arrows and the calendar dialog replace.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal.WeeklyGoalsSettingActivity;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.main.weeklyexercise.calendar.WeekCalendarDialog;
import com.dorlebex.hitfitpro.main.weeklyexercise.view.WeekCalorieView;
import com.dorlebex.hitfitpro.main.weeklyexercise.view.WeekSportSummary;
import com.dorlebex.hitfitpro.main.weeklyexercise.view.WeeklyCalorieBottomView;
import com.dorlebex.igetfit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife in onCreate, so none of the annotated fields below may be used
 * before bind runs.
 */
public class WeeklyShowActivity extends BaseActivity {
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.week_start_date)
    TextView weekStartDate;
    @BindView(R.id.week_end_date)
    TextView weekEndDate;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.layout_weekly_set_up)
    RelativeLayout layoutWeeklySetUp;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.week_cal_view)
    WeekCalorieView weekCalView;
    @BindView(R.id.week_grid_layout)
    GridLayout weekGridLayout;
    @BindView(R.id.week_only_layout)
    RelativeLayout weekOnlyLayout;
    @BindView(R.id.warm_suggestion_text)
    NormalTextView warmSuggestionText;
    @BindView(R.id.weekly_sport_layout)
    LinearLayout weeklySportLayout;
    @BindView(R.id.layout_cal_all)
    LinearLayout layoutCalAll;
    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.rlay_noSetingCoals)
    RelativeLayout rlayNoSetingCoals;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.weekly_lower_icon)
    ImageView weeklyLowerIcon;
    @BindView(R.id.weekly_moderate_icon)
    ImageView weeklyModerateIcon;
    @BindView(R.id.weekly_high_icon)
    ImageView weeklyHighIcon;
    @BindView(R.id.weekly_intensity_type)
    NormalTextView weeklyIntensityType;
    @BindView(R.id.llay_pre_next)
    LinearLayout lLayoutPreNext;
    @BindView(R.id.tv_setUptoWeeklyGoals)
    NormalTextView tvSetUptoWeeklyGoals;

    long currentTime;
    /**
     * Zero means no week has been picked yet, and onResume then uses the current time. The value
     * is kept across resumes, so coming back from goal settings stays on the same week.
     */
    long selectedDate;
    /**
     * Number of this week's records with a sport time of at least 1800. Each loadWeekRecords
     * resets and recounts it, and updateIntensityView reads it.
     */
    int longWorkoutCount;

    /**
     * Goals for the loaded week, sorted by sport type. A sport may appear more than once, and
     * getSportTotal sums its entries. The loadWeek worker writes this list, and the main thread
     * reads it while holding loadLock.
     */
    List<DaySportInfo> sportGoals = new ArrayList<>();
    /**
     * Keyed by day position 0-6 of the Sunday-first week, holding that day's records for the goal
     * sports.
     */
    HashMap<Integer, List<SportRecord>> recordsByDay = new HashMap<>();
    /**
     * Shared by the loadWeek worker and the 1001 handler case, so the lists are never rebuilt
     * while they are being drawn.
     */
    private final Object loadLock = new Object();
    /**
     * Runs on the loadWeek worker after sportGoals is filled, because the sport types it queries
     * come from the goals. With no goals it leaves recordsByDay empty and longWorkoutCount at
     * zero, which hides the calorie chart.
     */
    private void loadWeekRecords(long date) {
        recordsByDay.clear();
        longWorkoutCount = 0;
        String userId = DataManager.getInstance().getUserId();
        List<Integer> types = getSportTypes();
        if (types != null && types.size() > 0) {
            // The data layer takes the types as an int array, and getSportTypes has already
            // removed duplicates.
            int[] typeArr = new int[types.size()];
            for(int i=0; i< types.size(); i++) {
                typeArr[i] = types.get(i);
            }
            if(sportGoals.size() > 0) {
                // The Sunday-first days of the picked week.
                List<String> weekDates = DateUtils.getWeekDateList(DateUtils.formatMillis(date, "yyyy-MM-dd"));
                for(int i=0; i<7; i++) {
                    // Only days up to today are queried. Later days and days without records are
                    // left out of recordsByDay, so its keys are the 0-6 day indices that have data.
                    if(weekDates.get(i).compareTo(DateUtils.getTodayDate()) <= 0) {
                        String d = weekDates.get(i);
                        List<SportRecord> records = DataManager.getInstance().getSportsByDateAndTypes(userId, typeArr, d);
                        if (records != null && records.size() > 0) {
                            // Counting happens here for each queried day, so longWorkoutCount
                            // covers every day up to today for all goal sports together.
                            countLongWorkouts(records);
                            recordsByDay.put(i, records);
                        }
                    }
                }
            }
        }
    }


    /**
     * Bound to the main looper so the worker thread in loadWeek can hand view work over. Each load
     * sends 1002 or 1003 first and 1001 last.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Waits for any load still running, so drawing never reads the lists in the
                    // middle of being cleared and refilled.
                    synchronized (loadLock) {
                        updateCalorieChart();
                        refreshSportList();
                        updateIntensityView();
                    }
                    break;
                // 1002 shows the no-goals banner and hides the setup link, and 1003 reverses both.
                case 1002: // No goals
                    rlayNoSetingCoals.setVisibility(View.VISIBLE);
                    tvSetup.setVisibility(View.GONE);
                    break;
                case 1003:
                    rlayNoSetingCoals.setVisibility(View.GONE);
                    tvSetup.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Sums each day's calories, truncating every record to int before adding. Records of 120.7 and
     * 80.9 give 200, not 201. The daily totals are keyed like recordsByDay.
     */
    private void updateCalorieChart() {
        // A week with no records, which includes every week without goals, hides the whole calorie
        // section.
        if(recordsByDay.size() == 0) {
            layoutCalAll.setVisibility(View.GONE);
        } else {
            layoutCalAll.setVisibility(View.VISIBLE);
            int totalCal = 0;
            Map<Integer, Integer> dailyCal = new HashMap<>();
            for(Integer key : recordsByDay.keySet()) {
                int dailyTotalCal = 0;
                for(SportRecord record : recordsByDay.get(key)) {
                    dailyTotalCal += (int)record.getTotalCalorie();
                }
                totalCal += dailyTotalCal;
                dailyCal.put(key, dailyTotalCal);
            }
            showCalorieStats(totalCal, dailyCal);
        }
    }

    /**
     * Rebuilds the cards from scratch on every load. It first pads sportSummaries with empty
     * entries so that each goal sport gets a card even without records.
     */
    private void refreshSportList() {
        ensureSportSummaries();
        weeklySportLayout.removeAllViews();
        for (int i = 0; i < sportSummaries.size(); i++) {
            WeekSportSummary weekSportSummary = sportSummaries.get(i);
            View view = createSportItemView(weekSportSummary);
            weeklySportLayout.addView(view);
        }
    }

    /**
     * All three icons are reset to their empty state first, so only one stays highlighted after a
     * reload. Fewer than three long workouts rate low, exactly three moderate, and four or more
     * high. For example, sport times of 2000, 1800 and 1200 give a count of 2, which is low.
     */
    private void updateIntensityView() {
        weeklyLowerIcon.setImageResource(R.drawable.weekly_less_icon_null);
        weeklyModerateIcon.setImageResource(R.drawable.weekly_moderate_icon_null);
        weeklyHighIcon.setImageResource(R.drawable.weekly_many_icon_null);
        if (longWorkoutCount < 3) {
            weeklyLowerIcon.setImageResource(R.drawable.weekly_less_icon_pressed);
            warmSuggestionText.setText(getString(R.string.weeklyWorkouts_warmSuggestionLower));
            weeklyIntensityType.setText(getString(R.string.weeklyWorkouts_lower));
        } else if (longWorkoutCount == 3) {
            weeklyModerateIcon.setImageResource(R.drawable.weekly_moderate__pressed);
            warmSuggestionText.setText(getString(R.string.weeklyWorkouts_warmSuggestionModerate));
            weeklyIntensityType.setText(getString(R.string.weeklyWorkouts_moderate));
        } else {
            weeklyHighIcon.setImageResource(R.drawable.weekly_high_icon_pressed);
            warmSuggestionText.setText(getString(R.string.weeklyWorkouts_warmSuggestionHigh));
            weeklyIntensityType.setText(getString(R.string.weeklyWorkouts_high));
        }
    }

    /**
     * loadWeek works from its argument, so setting selectedDate after the call still loads the
     * picked week. The assignment keeps later arrow presses and resumes on that week.
     */
    private void showDialog() {
        WeekCalendarDialog dialog = new WeekCalendarDialog(this);
        dialog.setOnDateSelectedListener(new WeekCalendarDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long date) {
                loadWeek(date);
                selectedDate = date;
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_show);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.weeklyWorkouts_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        if(selectedDate == 0) {
            selectedDate = currentTime;
        }
        // Every resume reloads the selected week, so goals changed in
        // WeeklyGoalsSettingActivity show up on return.
        loadWeek(selectedDate);
    }

    /**
     * The three setup entries all open the goal settings with tag value 2. Because onResume
     * reloads the week, changed goals appear on return.
     */
    @OnClick({R.id.btn_next, R.id.btn_pre, R.id.btn_select_date, R.id.iv_back,
            R.id.layout_weekly_set_up, R.id.tv_setUptoWeeklyGoals, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                showPreviousWeek();
                break;
            case R.id.btn_next:
                showNextWeek();
                break;
            case R.id.btn_select_date:
                showDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_weekly_set_up:
            case R.id.tv_setUptoWeeklyGoals:
            case R.id.tv_setup:
                Intent intent = new Intent(this, WeeklyGoalsSettingActivity.class);
                intent.putExtra(PrefKeys.weeklyGoalsTag, 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the calling thread before the worker starts, so the header changes at once. Dates
     * are compared as strings, which orders them by day only while both sides use the zero-padded
     * year-month-day form.
     */
    private void updateWeekDateText(Long week) {
        ArrayList<String> weekList = DateUtils.getWeekDateList(DateUtils.formatMillis(week, "yyyy-MM-dd"));
        if (weekList.size() > 0) {
            weekStartDate.setText(DateUtils.formatDayMonth(weekList.get(0)));
            // Only a week whose last day is today or later counts as current. It disables next and
            // shows the goal setup entry, while earlier weeks show all seven days.
            if (weekList.get(weekList.size() - 1).compareTo(DateUtils.getTodayDate()) >= 0) {
                btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
                btnNext.setEnabled(false);
                layoutWeeklySetUp.setVisibility(View.VISIBLE);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the
                // Sunday-first list after subtracting one. On a Wednesday (4) the end label shows
                // weekList.get(3), so the current week's range ends at today.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                weekEndDate.setText(DateUtils.formatDayMonth(weekList.get(day - 1)));
            } else {
                btnNext.setImageResource(R.drawable.sleep_btn_right);
                btnNext.setEnabled(true);
                layoutWeeklySetUp.setVisibility(View.GONE);
                weekEndDate.setText(DateUtils.formatDayMonth(weekList.get(weekList.size() - 1)));
            }
        }
    }

    /**
     * One card model per sport. groupRecordsBySport fills it on the worker, ensureSportSummaries
     * pads it on the main thread, and each load clears it at the start.
     */
    List<WeekSportSummary> sportSummaries = new ArrayList<>();
    /**
     * Appends an empty summary for each goal sport that has none, with current value zero and the
     * summed goal as target. The check runs only when there are more goal types than summaries.
     * The empty entries go after the record-based ones, so cards list sports with records first in
     * type order, then the rest in goal order.
     */
    private void ensureSportSummaries() {
        List<Integer> sportTypes = getSportTypes();
        if (sportTypes.size() > sportSummaries.size()) {
            for(int i = 0; i< sportTypes.size(); i++) {
                boolean isMissingType = true;
                for(WeekSportSummary summary : sportSummaries) {
                    if(summary.getSportType() == sportTypes.get(i)) isMissingType = false;
                }
                if(isMissingType) {
                    WeekSportSummary summary = new WeekSportSummary(
                            sportTypes.get(i),
                            0,
                            getSportTotal(sportTypes.get(i)),
                            0,
                            0,
                            0,
                            0,
                            new ArrayList<>()
                    );
                    sportSummaries.add(summary);
                }
            }
        }
    }

    /**
     * Adds the value of every goal entry for the sport, so entries of 5 and 10 give a target of
     * 15. A sport with no goal gets zero.
     */
    private double getSportTotal(int sportType) {
        double total = 0;
        for(DaySportInfo goal : sportGoals) {
            if(goal.getSportType() == sportType) {
                total += goal.getValue();
            }
        }
        return total;
    }

    /**
     * Returns the distinct sport types in the order first seen in sportGoals, which loadWeek has
     * sorted ascending.
     */
    private List<Integer> getSportTypes() {
        List<Integer> types = new ArrayList<>();
        for(DaySportInfo goal : sportGoals) {
            if(!types.contains(goal.getSportType())) {
                types.add(goal.getSportType());
            }
        }
        return types;
    }

    /**
     * Builds one filled summary from all of one sport's records for the week. Its current value is
     * compared against the goal target on the card.
     */
    private void addSportSummary(List<SportRecord> records, int sportType) {
        double distance = 0;
        int sportTime = 0;
        int calorie = 0;
        double maxSingleDistance = 0;
        double maxPace = 0;
        for(SportRecord record : records) {
            // Walking and hiking progress counts steps. Other sports add each distance divided by
            // 1000, so records of 3500 and 2500 add up to 6.0.
            distance += (SportType.valueOf(sportType) == SportType.WALK || SportType.valueOf(sportType) == SportType.HIKE) ? record.getTotalSteps() : (double) (record.getTotalDistance() / 1000f);
            sportTime += record.getSportTime();
            calorie += (int)record.getTotalCalorie();
            // The longest single record keeps the undivided distance, and createSportItemView
            // divides it by 1000 before display.
            if(record.getTotalDistance() > maxSingleDistance) {
                maxSingleDistance = record.getTotalDistance();
            }
            // maxPace keeps the largest average pace among the records.
            if(record.getAvgPace() > maxPace) {
                maxPace = record.getAvgPace();
            }
        }
        double target = getSportTotal(sportType);
        WeekSportSummary summary = new WeekSportSummary(
                sportType, distance, target, maxSingleDistance, maxPace, sportTime, calorie, records
        );
        sportSummaries.add(summary);
    }

    /**
     * Regroups the day-keyed records by each record's own sport type across all days, then adds
     * one summary per type in ascending type order. It must run after loadWeekRecords and after
     * sportSummaries is cleared, or stale or duplicate cards appear.
     */
    private void groupRecordsBySport() {
        Map<Integer, List<SportRecord>> groups = new HashMap<>();
        if(recordsByDay == null || recordsByDay.size() == 0) return;
        for(Integer key : recordsByDay.keySet()) {
            for(SportRecord record : recordsByDay.get(key)) {
                List<SportRecord> temp = groups.get(record.getSportType());
                if(temp == null) {
                    temp = new ArrayList<>();
                }
                temp.add(record);
                groups.put(record.getSportType(), temp);
            }
        }
        if(groups.size() > 0) {
            List<Integer> keys = new ArrayList<>();
            keys.addAll(groups.keySet());
            Collections.sort(keys);
            for(Integer key : keys) {
                addSportSummary(groups.get(key), key);
            }
        }
    }


    /**
     * Each call starts a new worker. The lock makes overlapping loads run one after another, and
     * each one clears and rebuilds the shared lists, so every 1001 draws whatever the latest
     * finished load left.
     */
    private void loadWeek(Long date) {
        updateWeekDateText(date);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (loadLock) {
                // Both lists are cleared inside the lock so the main thread never draws a
                // half-built week.
                sportGoals.clear();
                sportSummaries.clear();
                List<DaySportInfo> temp = DataManager.getInstance().getGoalsForDate(date);
                if(temp == null || temp.size() == 0) {
                    handler.sendEmptyMessage(1002);
                } else {
                    handler.sendEmptyMessage(1003);
                    // Sorting by type fixes the order that getSportTypes, and so the empty cards,
                    // follow.
                    Collections.sort(temp, new Comparator<DaySportInfo>() {
                        @Override
                        public int compare(DaySportInfo o1, DaySportInfo o2) {
                            return o1.getSportType() - o2.getSportType();
                        }
                    });
                    sportGoals.addAll(temp);
                }
                loadWeekRecords(date);
                groupRecordsBySport();
                handler.sendEmptyMessage(1001);
                }
            }
        }).start();
    }

    private void showPreviousWeek() {
        selectedDate = DateUtils.getWeekStartBoundary(selectedDate);
        loadWeek(selectedDate);
    }

    /**
     * Inflates one sport card and fills it from the summary. The record list is sized to show
     * every row, and its taps may open the record's detail screen.
     */
    private View createSportItemView(WeekSportSummary sportSummary) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_weekly_sport,null);
        NormalTextView tvSport = v.findViewById(R.id.sport_type_text);
        NormalTextViewHal tvCurrentProgress = (NormalTextViewHal) v.findViewById(R.id.current_value);
        NormalTextViewHal tvTargetProgress = v.findViewById(R.id.target_value);
        NormalTextView tvUnit = v.findViewById(R.id.tv_unit);
        NormalTextViewHal tvTotalCal = v.findViewById(R.id.total_cal);
        NormalTextViewHal tvTotalTime = v.findViewById(R.id.total_time);
        NormalTextViewHal tvMaxLeftDataValue = v.findViewById(R.id.max_left_value);
        NormalTextView tvMaxLeftDataType = v.findViewById(R.id.max_left_unit);
        NormalTextViewHal tvMaxRightDataValue = v.findViewById(R.id.max_right_value);
        TextView tvColorBar = v.findViewById(R.id.tv_color_bar);
        ListView listViewSportList = (ListView) v.findViewById(R.id.sport_listView);

        // tv_color_bar covers the unfinished share of the card width, so it shrinks as progress
        // grows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvColorBar.getLayoutParams();

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Progress is capped at the target; a sport without a target counts as not started.
        double WithPercent = sportSummary.getTargetValue() > 0
                ? Math.min(1.0, sportSummary.getCurrentValue() / sportSummary.getTargetValue()) : 0;

        // Width is the screen minus 30dp. On a 1080-pixel screen where 30dp is 90 pixels that
        // gives 990, and with 6 of 10 done the bar gets (int)(990 * 0.4) = 396.
        double layoutParamsWith = displayMetrics.widthPixels - DensityUtil.dip2px(30, this);

        layoutParams.width = (int) (layoutParamsWith * (1.0 - WithPercent));
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        tvColorBar.setLayoutParams(layoutParams);

        tvSport.setText(getSportName(sportSummary.getSportType()));
        // Distance sports show both values converted to the user's distance unit and rounded down
        // to two decimals. Walking and hiking show whole steps, with any fraction dropped.
        if (SportType.valueOf(sportSummary.getSportType()) != SportType.WALK && SportType.valueOf(sportSummary.getSportType()) != SportType.HIKE) {
            tvUnit.setText(String.valueOf(UnitConverter.getDistanceUnitName()));
            tvCurrentProgress.setText(FormatUtil.formatWithRounding(2,
                    UnitConverter.convertUnit((float) sportSummary.getCurrentValue(), 6),
                    RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
            tvTargetProgress.setText(FormatUtil.formatWithRounding(2,
                    UnitConverter.convertUnit((float) sportSummary.getTargetValue(), 6),
                    RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
        } else {
            tvUnit.setText(String.valueOf(getResources().getString(R.string.commonUnit_step)));
            tvCurrentProgress.setText(String.valueOf((int) sportSummary.getCurrentValue()));
            tvTargetProgress.setText(String.valueOf((int) sportSummary.getTargetValue()));
        }

        tvTotalCal.setText(String.valueOf(sportSummary.getCalorie()));
        tvTotalTime.setText(DateUtils.formatSeconds(sportSummary.getSportTime()));
        // maxDistance is divided by 1000 here before conversion, matching the division applied to
        // each record's distance for the current value.
        tvMaxLeftDataValue.setText(
                FormatUtil.formatWithRounding(2,
                        UnitConverter.convertUnit((float) sportSummary.getMaxDistance() / 1000.0f, 6),
                        RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
        tvMaxLeftDataType.setText(UnitConverter.getDistanceUnitName());
        tvMaxRightDataValue.setText(DateUtils.formatMinutesQuoted(UnitConverter.fromDisplayDistance(sportSummary.getMaxPace())));

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) listViewSportList.getLayoutParams();
        int layoutParamsWith2 = displayMetrics.widthPixels - DensityUtil.dip2px(30, this);
        layoutParams2.width = layoutParamsWith2;
        // Height is 150dp per record, so the list shows every row at full length; three records
        // give 450dp.
        layoutParams2.height = DensityUtil.dip2px(150, this) * sportSummary.getRecords().size();
        listViewSportList.setLayoutParams(layoutParams2);
        listViewSportList.setAdapter(new WeekSportGpsAdapter(sportSummary.getRecords(), this));
        listViewSportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores taps past the end of the card's record list.
                if (sportSummary == null || sportSummary.getRecords() == null || sportSummary.getRecords().size() <= position)
                    return;
                // Opens the detail screen only when the connected device type is none of the
                // listed ones. For the listed types the tap does nothing.
                if (DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_M1
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_026
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_027C
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_026P
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_019GC
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_019LiteX
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_026B
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_019_MINI
                        && DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_019LITE) {
                    Intent intent = new Intent(WeeklyShowActivity.this, SportDetailActivity.class);
                    intent.putExtra(PrefKeys.sportData, (Serializable) sportSummary.getRecords().get(position));
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    private void showNextWeek() {
        selectedDate = DateUtils.getWeekEndBoundary(selectedDate);
        loadWeek(selectedDate);
    }

    /**
     * Sport types outside these six keep the empty name.
     */
    String getSportName(int type) {
        String sportName = "";
        switch (SportType.valueOf(type)) {
            case WALK:
                sportName = getString(R.string.commonSport_walking);
                break;
            case RUN:
                sportName = getString(R.string.commonSport_running);
                break;
            case BIKE:
                sportName = getString(R.string.commonSport_biking);
                break;
            case HIKE:
                sportName = getString(R.string.commonSport_hiking);
                break;
            case RUNINDOOR:
                sportName = getString(R.string.commonSport_runIndoor);
                break;
            case TRAILRUN:
                sportName = getString(R.string.commonSport_trailRun);
                break;
        }
        return sportName;
    }

    /**
     * Indexed by day position 0-6 of the Sunday-first week, taken from the keys of recordsByDay.
     */
    String getDayName(int day) {
        return getResources().getStringArray(R.array.days_up_case)[day];
    }

    /**
     * 展示热量统计
     */
    private void showCalorieStats(int totalCal, Map<Integer, Integer> dailyCal) {
        if (dailyCal != null && dailyCal.size() > 0) {
            // Day indices are sorted so the chart data runs Sunday to Saturday. dataList holds
            // each day's total at the same position as its index.
            List<Integer> indexList = new ArrayList<>();
            List<Integer> dataList = new ArrayList();
            indexList.addAll(dailyCal.keySet());
            Collections.sort(indexList);
            for(Integer key : indexList) {
                dataList.add(dailyCal.get(key));
            }
            weekCalView.a(dataList, indexList);
            showCalorieBottomViews(totalCal, dataList, indexList);
        }
    }

    /**
     * 展示底部的统计数据
     */
    private void showCalorieBottomViews(int totalCal, List<Integer> dailyCal, List<Integer> index) {
        // Colors are looked up by day index, so weekly_color needs an entry for each of the seven
        // days.
        String[] weeklyColor = getResources().getStringArray(R.array.weekly_color);
        weekGridLayout.removeAllViews();
        weekOnlyLayout.removeAllViews();
        if (dailyCal != null && dailyCal.size() > 0) {
            // A single day goes into weekOnlyLayout on its own, while two or more are laid out in
            // the grid.
            if(dailyCal.size() == 1) {
                weekOnlyLayout.setVisibility(View.VISIBLE);
                weekGridLayout.setVisibility(View.GONE);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.weekly_cal_bottom_layout, null);
                TextView progress = layout.findViewById(R.id.cal_progress_text);
                TextView calText = layout.findViewById(R.id.cal_text);
                WeeklyCalorieBottomView bottomView = layout.findViewById(R.id.cal_bottom_view);
                // The share is truncated by integer division: 150 of 400 kcal gives 37%, so
                // several days' shares may add up to less than 100%. A zero total shows 0% and
                // avoids dividing by zero.
                if(totalCal == 0) progress.setText("0%");
                else progress.setText((dailyCal.get(0) * 100 / totalCal) + "%");
                calText.setText(getDayName(index.get(0)) + " " + String.valueOf(dailyCal.get(0)) + "  " + getString(R.string.commonUnit_kcal));
                calText.setTextColor(Color.parseColor(weeklyColor[index.get(0)]));
                bottomView.setIndex(index.get(0));
                weekOnlyLayout.addView(layout);
            } else {
                weekGridLayout.setVisibility(View.VISIBLE);
                weekOnlyLayout.setVisibility(View.GONE);
                for (int i = 0; i < dailyCal.size(); i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.weekly_cal_bottom_layout, null);
                    TextView progress = layout.findViewById(R.id.cal_progress_text);
                    TextView calText = layout.findViewById(R.id.cal_text);
                    WeeklyCalorieBottomView bottomView = layout.findViewById(R.id.cal_bottom_view);
                    if(totalCal == 0) progress.setText("0%");
                    else progress.setText((dailyCal.get(i) * 100 / totalCal) + "%");
                    calText.setText(getDayName(index.get(i)) + " " + String.valueOf(dailyCal.get(i)) + "  " + getString(R.string.commonUnit_kcal));
                    calText.setTextColor(Color.parseColor(weeklyColor[index.get(i)]));
                    bottomView.setIndex(index.get(i));
                    weekGridLayout.addView(layout);
                    // Alternates alignment so even positions sit at the start and odd ones at the
                    // end of their cells.
                    if (i % 2 != 0) {
                        layout.setGravity(Gravity.END);
                    } else {
                        layout.setGravity(Gravity.START);
                    }
                    // Weight 1 on both specs makes the cells share the grid's space evenly.
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                    params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                    layout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Counts every record whose sport time is at least 1800, adding to the running total that
     * loadWeekRecords reset to zero.
     */
    private void countLongWorkouts(List<SportRecord> records) {
        for(SportRecord record : records) {
            if (record.getSportTime() >= 1800) {
                longWorkoutCount++;
            }
        }
    }
}
