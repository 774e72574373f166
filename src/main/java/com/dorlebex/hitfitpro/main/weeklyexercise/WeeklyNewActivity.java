/*
 * Shows a weekly activity summary (steps, calories, distance, time) for the week around a chosen
 * day, with week navigation, a calendar picker and links into the daily history screen. Each week
 * change goes through loadWeekData. It updates the date labels on the main thread, then reads the
 * summary on a background thread and posts it to uiHandler. uiHandler drops results from older
 * requests, then calls bindWeekData for a map or showNoData otherwise. selectedMillis is the
 * anchor that the previous and next buttons move from. onResume resets it to today, so coming back
 * to this screen always reloads the current week.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.main.history.DailyHistoryActivity;
import com.dorlebex.hitfitpro.main.weeklyexercise.calendar.WeekCalendarDialog;
import com.dorlebex.igetfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WeeklyNewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.iv_userIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.week_start_date)
    TextView weekStartDate;
    @BindView(R.id.week_end_date)
    TextView weekEndDate;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.llay_pre_next)
    LinearLayout llayPreNext;
    @BindView(R.id.tv_hello_tip)
    NormalTextView tvHelloTip;
    @BindView(R.id.tv_best_day_step_value)
    NormalTextViewHal tvBestDayStepValue;
    @BindView(R.id.tv_mid_text)
    NormalTextView tvMidText;
    @BindView(R.id.tv_best_day_cal_value)
    NormalTextViewHal tvBestDayCalValue;
    @BindView(R.id.tv_cal_mid_text)
    NormalTextView tvCalMidText;
    @BindView(R.id.tv_best_day_distance_value)
    NormalTextViewHal tvBestDayDistanceValue;
    @BindView(R.id.tv_distance_mid_text)
    NormalTextView tvDistanceMidText;
    @BindView(R.id.tv_best_day_time_value)
    NormalTextViewHal tvBestDayTimeValue;
    @BindView(R.id.tv_time_mid_text)
    NormalTextView tvTimeMidText;
    @BindView(R.id.tv_total_step)
    NormalTextViewHal tvTotalStep;
    @BindView(R.id.tv_total_cal)
    NormalTextView tvTotalCal;
    @BindView(R.id.tv_total_distance)
    NormalTextViewHal tvTotalDistance;
    @BindView(R.id.tv_total_distance_unit)
    NormalTextView tvTotalDistanceUnit;
    @BindView(R.id.tv_total_time)
    NormalTextViewHal tvTotalTime;
    @BindView(R.id.tv_average_distance_value)
    NormalTextViewHal tvAverageDistanceValue;
    @BindView(R.id.tv_avg_distance_unit)
    NormalTextView tvAvgDistanceUnit;
    @BindView(R.id.tv_average_cal_value)
    NormalTextViewHal tvAverageCalValue;
    @BindView(R.id.tv_average_step_value)
    NormalTextViewHal tvAverageStepValue;
    @BindView(R.id.tv_average_time_value)
    NormalTextViewHal tvAverageTimeValue;
    @BindView(R.id.tv_best_distance_unit)
    NormalTextView tvBestDistanceUnit;
    @BindView(R.id.icon_step)
    ImageView iconStep;
    @BindView(R.id.layout_step)
    RelativeLayout layoutStep;
    @BindView(R.id.icon_cal)
    ImageView iconCal;
    @BindView(R.id.layout_cal)
    RelativeLayout layoutCal;
    @BindView(R.id.icon_distance)
    ImageView iconDistance;
    @BindView(R.id.layout_distance)
    RelativeLayout layoutDistance;
    @BindView(R.id.icon_time)
    ImageView iconTime;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.tv_least_day)
    NormalTextViewHal tvLeastDay;
    @BindView(R.id.layout_least)
    LinearLayout layoutLeast;
    @BindView(R.id.tv_most_day)
    NormalTextViewHal tvMostDay;
    @BindView(R.id.layout_most)
    LinearLayout layoutMost;
    /**
     * Set to the current time in onResume; updateWeekLabels compares against it to decide whether
     * a week is the current one.
     */
    private long todayMillis;
    private long selectedMillis;
    /**
     * Counter bumped on the main thread for each load; the handler shows a result only if its id
     * still matches. Two quick taps give ids 5 and 6, and a late result for 5 is ignored.
     */
    private int loadRequestId;

    /**
     * Bound to the main looper so bindWeekData and showNoData touch views on the UI thread even
     * though the data is read on a worker thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only a HashMap carries data. loadWeekData sends "" for an empty or flagged-empty
            // week, and any non-map object falls to the no-data view. msg.what is not checked.
            // A result from an older request than the latest one is dropped.
            if (msg.arg1 != loadRequestId) return;
            if (msg.obj instanceof HashMap) {
                HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
                bindWeekData(resultMap);
            } else {
                showNoData();
            }
        }
    };

    /**
     * Runs once from onCreate. The greeting and avatar are set only when a current user exists,
     * but the three distance-unit labels are always filled.
     */
    private void initHeader(){
        // set Hello tip
        User currentUser = DataManager.getInstance().getCurrentUser();
        if (currentUser != null){
            String tip = getString(R.string.weekly_hi)+" "+currentUser.getLastName()+","+getString(R.string.weekly_weekSportsData);
            tvHelloTip.setText(tip);
            String iconUrl = currentUser.getIconUrl();
            loadUserIcon(iconUrl);
        }
        tvTotalDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        tvAvgDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        tvBestDistanceUnit.setText(UnitConverter.getDistanceUnitName());

    }

    /**
     * Puts the no-data text in every value label. It does not change the visibility of the least
     * and most day layouts, so they keep whatever the last bindWeekData set.
     */
    private void showNoData() {
        tvBestDayStepValue.setText(getString(R.string.commonUI_noData));
        tvBestDayCalValue.setText(getString(R.string.commonUI_noData));
        tvBestDayDistanceValue.setText(getString(R.string.commonUI_noData));
        tvBestDayTimeValue.setText(getString(R.string.commonUI_noData));

        tvTotalStep.setText(getString(R.string.commonUI_noData));
        tvTotalCal.setText(getString(R.string.commonUI_noData));
        tvTotalDistance.setText(getString(R.string.commonUI_noData));
        tvTotalTime.setText(getString(R.string.commonUI_noData));

        tvAverageDistanceValue.setText(getString(R.string.commonUI_noData));
        tvAverageCalValue.setText(getString(R.string.commonUI_noData));
        tvAverageStepValue.setText(getString(R.string.commonUI_noData));
        tvAverageTimeValue.setText(getString(R.string.commonUI_noData));
        tvLeastDay.setText(getString(R.string.commonUI_noData));
        tvMostDay.setText(getString(R.string.commonUI_noData));

    }


    /**
     * The listener receives the picked time in millis and reloads that week. selectedMillis is
     * assigned after the load starts, which is fine because the load uses the passed date, not the
     * field.
     */
    private void showDialog() {
        WeekCalendarDialog weekCalendarDialog = new WeekCalendarDialog(this);
        weekCalendarDialog.setOnDateSelectedListener(new WeekCalendarDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long date) {
                updateWeekLabels(date);
                loadWeekData(date);
                selectedMillis = date;
            }
        });
        weekCalendarDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_new);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.weekly_navigation));
        tvSetup.setVisibility(View.GONE);
        initHeader();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // get today date
        todayMillis = System.currentTimeMillis();
        selectedMillis = todayMillis;
        loadWeekData(selectedMillis);
    }

    @OnClick({R.id.iv_back, 2131297861, R.id.btn_pre, R.id.btn_select_date, R.id.btn_next,
            R.id.layout_step,
            R.id.layout_cal,
            R.id.layout_distance,
            R.id.layout_time,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pre:
                moveToPreviousWeek();
                break;
            case R.id.btn_select_date:
                showDialog();
                break;
            case R.id.btn_next:
                moveToNextWeek();
                break;
            // The four summary tiles map to history types 0 steps, 1 calories, 2 distance and 3
            // time.
            case R.id.layout_step:
                openDailyHistory(0);
                break;
            case R.id.layout_cal:
                openDailyHistory(1);
                break;
            case R.id.layout_distance:
                openDailyHistory(2);
                break;
            case R.id.layout_time:
                openDailyHistory(3);
                break;
        }
    }

    private void moveToPreviousWeek() {
        // The new anchor comes from DateUtils.getWeekStartBoundary applied to the current anchor;
        // repeated taps keep stepping from the last result.
        selectedMillis = DateUtils.getWeekStartBoundary(selectedMillis);
        loadWeekData(selectedMillis);
    }


    /**
     * Labels are updated before the thread starts so the header reacts at once while the data is
     * still loading.
     */
    private void loadWeekData(long selectedDate) {
        updateWeekLabels(selectedDate);
        // Incremented and captured here, on the calling thread, so the id travels with this
        // request in msg.arg1 and can be checked against later requests.
        final int requestId = ++loadRequestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String date = DateUtils.formatMillis(selectedDate, "yyyy-MM-dd");
                // Only the dates of the week up to now are summarised, so future days of the
                // current week add nothing to totals or averages.
                ArrayList<String> weekDatesUntilNow = DateUtils.getWeekDatesUntilNow(date);
                HashMap<String, Object> summaryForDates = DataManager.getInstance().getSummaryForDates(weekDatesUntilNow);
                Boolean noData = (Boolean) summaryForDates.get("NO_DATA");
                // The map is forwarded only when NO_DATA is present and explicitly false; a
                // missing flag or true sends the empty string, which the handler shows as no data.
                if (noData != null && !noData) {
                    uiHandler.obtainMessage(1002, requestId, 0, summaryForDates).sendToTarget();
                } else {
                    uiHandler.obtainMessage(1002, requestId, 0, "").sendToTarget();
                }
            }
        }).start();
    }

    private String getMonthName(String date) {
        Calendar calendar = Calendar.getInstance();
        long millis = DateUtils.parseDateToMillis(date);
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, so it indexes the month array directly: a March date gives
        // 2, the third entry.
        int monthIndex = calendar.get(Calendar.MONTH);
        return getResources().getStringArray(R.array.month_full_first_cap)[monthIndex];
    }

    private void openDailyHistory(int type) {
        // The chosen type is passed to the history screen through preferences, not through the
        // intent; only ActivityType 1 goes in the extras.
        PrefsHelper.putInt(this, PrefKeys.choiceDataType, type);
        Intent intent = new Intent(this, DailyHistoryActivity.class);
        intent.putExtra("ActivityType", 1);
        startActivity(intent);
    }


    private void loadUserIcon(String url) {
        // Circle-cropped avatar with the default portrait shown while loading and when the load
        // fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.drawable.main_drawer_default_portrait)
                .placeholder(R.drawable.main_drawer_default_portrait);
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .apply(options)
                .into(ivUserIcon);

    }


    private String getDayText(String date) {
        Calendar calendar = Calendar.getInstance();
        long millis = DateUtils.parseDateToMillis(date);
        calendar.setTimeInMillis(millis);
        // Day of month, 1 to 31, read in the device's default time zone, the same way getMonthName
        // reads the month.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return DateUtils.zeroPadValue(day);
    }


    private void moveToNextWeek() {
        // Mirrors moveToPreviousWeek using getWeekEndBoundary. The next button is disabled by
        // updateWeekLabels once the week contains today.
        selectedMillis = DateUtils.getWeekEndBoundary(selectedMillis);
        loadWeekData(selectedMillis);
    }


    private void updateWeekLabels(Long millis) {
        ArrayList<String> weekDateList = DateUtils.getWeekDateList(DateUtils.formatMillis(millis, "yyyy-MM-dd"));
        // An empty list leaves both date labels and the next button as they were.
        if (weekDateList.size() > 0) {
            String weekStart = weekDateList.get(0);
            weekStartDate.setText(DateUtils.formatDayMonth(weekStart));
            // A week counts as current when the anchor is not before todayMillis or when its dates
            // include today's date. Either case disables the next button and ends the label at
            // today instead of the last day of the week.
            if (millis >= todayMillis || weekDateList.contains(DateUtils.formatMillis(todayMillis, "yyyy-MM-dd"))) {
                btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
                btnNext.setEnabled(false);
                // the current week ends at today's weekday
                Calendar calendar = Calendar.getInstance();
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so on a Wednesday (4) this
                // takes index 3. The list must hold at least that many entries.
                String weekEnd = weekDateList.get(week - 1);
                weekEndDate.setText(DateUtils.formatDayMonth(weekEnd));
            } else {
                btnNext.setImageResource(R.drawable.sleep_btn_right);
                btnNext.setEnabled(true);
                // For past weeks the label ends at the last entry of the week list.
                String weekEnd = weekDateList.get(weekDateList.size() - 1);
                weekEndDate.setText(DateUtils.formatDayMonth(weekEnd));
            }

        }
    }


    private void bindWeekData(HashMap<String, Object> resultMap) {
        // Results can arrive after the user has left the screen; binding is skipped then.
        if (isFinishing()) return;
        String maxDate = (String) resultMap.get("MAX_DATE");
        String minDate = (String) resultMap.get("MIN_DATE");
        // MIN_DATE is read under the same check, so both labels appear or hide together depending
        // only on MAX_DATE.
        if (!FormatUtil.isBlank(maxDate)) {
            tvLeastDay.setText(getMonthName(minDate) + " " + getDayText(minDate));
            tvMostDay.setText(getMonthName(maxDate) + " " + getDayText(maxDate));
            layoutMost.setVisibility(View.VISIBLE);
            layoutLeast.setVisibility(View.VISIBLE);
        } else {
            layoutMost.setVisibility(View.GONE);
            layoutLeast.setVisibility(View.GONE);
        }
        // These unboxing casts require Integer values for steps and time and Float values for
        // calories and distance. A missing key throws NullPointerException, and a different boxed
        // type throws ClassCastException.
        int totalSteps = (int) resultMap.get(PrefKeys.totalSportSteps);
        int totalTime = (int) resultMap.get(PrefKeys.totalSportTime);
        float totalCal = (float) resultMap.get(PrefKeys.totalCal);
        float totalDis = (float) resultMap.get(PrefKeys.totalDistance);

        int avgStep = (int) resultMap.get("AVG_STEP");
        int avgTime = (int) resultMap.get("AVG_TIME");
        float avgDis = (float) resultMap.get("AVG_DISTANCE");
        float avgCal = (float) resultMap.get("AVG_CAL");

        int bestDayStep = (int) resultMap.get("BEST_STEP");
        int bestDayTime = (int) resultMap.get("BEST_TIME");
        float bestDayDis = (float) resultMap.get("BEST_DISTANCE");
        float bestDayCal = (float) resultMap.get("BEST_CAL");

        tvBestDayStepValue.setText(String.valueOf(FormatUtil.formatThousands(bestDayStep)));
        // Casting to int truncates, so 152.9 calories shows as 152. The same applies to the total
        // and average calories.
        tvBestDayCalValue.setText(String.valueOf((int) bestDayCal));
        // Time values are shown as the raw stored integers with no unit formatting.
        tvBestDayTimeValue.setText(String.valueOf(bestDayTime));

        tvTotalStep.setText(String.valueOf(FormatUtil.formatThousands(totalSteps)));
        tvTotalCal.setText(String.valueOf((int) totalCal));


        RoundingMode2 roundingMode;
        // Group B devices round distances down and all others round up, so the same stored
        // distance can show a last digit that differs by one between device types.
        if (DeviceFeatures.isTypeGroupB()) {
            roundingMode = RoundingMode2.ROUND_DOWN;
        } else {
            roundingMode = RoundingMode2.ROUND_UP;
        }


        Log.v("YHF_TEST", "totalDistance =" + totalDis + " bestDis=" + bestDayDis + " avgDis=" + avgDis);
        // 0.00001 is added before conversion so a float stored just under a two-decimal step lands
        // on it. For example 1.2299999 becomes 1.2300099, which rounds down to 1.23, not 1.22. The
        // same offset is used for the best-day and average distances.
        tvTotalDistance.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(totalDis + 1e-05F, 6), roundingMode, PrefKeys.decimalFormat)));
        tvBestDayDistanceValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(bestDayDis + 1e-05F, 6), roundingMode, PrefKeys.decimalFormat)));
        tvAverageDistanceValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(avgDis + 1e-05F, 6), roundingMode, PrefKeys.decimalFormat)));

        tvTotalTime.setText(String.valueOf(totalTime));
        tvAverageCalValue.setText(String.valueOf((int) avgCal));
        tvAverageStepValue.setText(String.valueOf(FormatUtil.formatThousands(avgStep)));
        tvAverageTimeValue.setText(String.valueOf(avgTime));


    }

}
