/*
 * Shows one day's steps as a chart of time slots, along with the day's total, and lets the user
 * move back through earlier days and forward up to today. initViews selects today and calls
 * initData, which loads the day's slot values and total on a background thread and posts them to
 * uiHandler. Each load is stamped with loadGeneration, so only the newest load reaches the views.
 * Chart touches call onCallBack, which reads stepValues, the copy of the last list shown, to label
 * the selected slot's steps and time range.
 */
package com.dorlebex.hitfitpro.main.activedegree;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.activechart.ActiveChart;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFRegular;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActiveDegreeActivity extends BaseActivity implements ActiveChart.OnSelectedChangeListener {

    @BindView(R.id.active_degree_back)
    ImageView activeDegreeBack;
    @BindView(R.id.active_degree_setup)
    NormalTextViewPFRegular activeDegreeSetup;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.week_start_date)
    TextView weekStartDate;
    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.llay_pre_next)
    LinearLayout llayPreNext;
    @BindView(R.id.tv_select_value)
    NormalTextView tvSelectValue;
    @BindView(R.id.tv_select_time)
    NormalTextView tvSelectTime;
    @BindView(R.id.active_view)
    ActiveChart activeView;
    @BindView(R.id.tv_total_step)
    NormalTextViewHal tvTotalStep;
    @BindView(R.id.tv_total_step_text)
    NormalTextView tvTotalStepText;
    /**
     * The selected day as a yyyy-MM-dd string. It is set to today in initViews and moved one day
     * at a time by the previous and next buttons.
     */
    String selectedDate;
    /**
     * Slot values currently drawn in the chart. Only uiHandler replaces them, on the main thread,
     * so onCallBack reads the same list the chart shows.
     */
    List<Float> stepValues = new ArrayList<>();
    /**
     * Number of the latest load started by initData. Only read and written on the main thread.
     */
    private int loadGeneration;

    private void initViews() {
        setContentView(R.layout.activity_active_degree);
        ButterKnife.bind(this);
        activeDegreeSetup.setVisibility(View.GONE);
        String titleText = getString(R.string.dailyHistory_cumulativeSteps) + "(" + getString(R.string.commonUnit_step) + ")";
        tvTotalStepText.setText(titleText);
        // Next starts disabled because the first day shown is today.
        btnNext.setEnabled(false);
        selectedDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // Registers this activity to receive slot selections from the chart through onCallBack.
        activeView.setOnTouchCallBack(this);
        updateDateLabel();
        initData();
    }

    private void updateDateLabel() {
        String[] yuefens = getResources().getStringArray(R.array.yuefen);
        // The first date field minus one indexes the R.array.yuefen strings, and the second
        // field's number follows it.
        String text = yuefens[DateUtils.getDateField(selectedDate, 1) - 1] + " " + DateUtils.getDateField(selectedDate, 2);
        if (weekStartDate != null) {
            weekStartDate.setText(text);
        }
    }

    private void initData() {
        // Incrementing before the thread starts gives this load a number that any later load
        // supersedes. The thread captures it as a final value and sends it back in arg1.
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // selectedDate is read when the thread runs, not when initData was called.
                DailyStepRecord dailyStepRecord = DataManager.getInstance().getDailyStepsByDate(selectedDate);
                List<Float> stepsHourlyToday;
                int total = 0;
                // Device modes 15 and 2 report 24 hourly slots, all others 48 half-hour slots
                if (dailyStepRecord != null) {
                    if (BleManager.getInstance().getDeviceMode() == 15
                            || BleManager.getInstance().getDeviceMode() == 2) {
                        stepsHourlyToday = DataManager.getInstance().getHourlySteps(dailyStepRecord.getId());
                    } else {
                        stepsHourlyToday = DataManager.getInstance().getHalfHourlySteps(dailyStepRecord.getId());
                    }
                    total = dailyStepRecord.getTotalSteps();
                } else {
                    // With no record for the day, the chart still gets the usual slot count with
                    // every value zero, and the total stays 0.
                    if (BleManager.getInstance().getDeviceMode() == 15
                            || BleManager.getInstance().getDeviceMode() == 2) {
                        stepsHourlyToday = createEmptySteps(24);
                    } else {
                        stepsHourlyToday = createEmptySteps(48);
                    }
                }
                // The return value is ignored because fillMissingSteps changes the list in place.
                fillMissingSteps(stepsHourlyToday, total);
                // Both messages carry the generation in arg1 and their payload in obj, the list or
                // the boxed total. The codes 10001 and 10002 tell handleMessage which payload it
                // has.
                uiHandler.obtainMessage(10001, generation, 0, stepsHourlyToday).sendToTarget();
                uiHandler.obtainMessage(10002, generation, 0, total).sendToTarget();
            }
        }).start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where the views and
     * loadGeneration are touched.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops results from superseded loads. If previous is tapped twice quickly, loads 2
            // and 3 both run, but only messages with arg1 equal to 3 are applied, whichever
            // finishes first.
            if (msg.arg1 != loadGeneration) {
                return;
            }
            switch (msg.what) {
                case 10001:
                    List<Float> steps = (List<Float>) msg.obj;
                    stepValues.clear();
                    stepValues.addAll(steps);
                    activeView.setData(steps);
                    break;
                case 10002:
                    int totalSteps = (int) msg.obj;
                    tvTotalStep.setText(FormatUtil.formatThousands(totalSteps));
                    break;
            }
        }
    };

    @Override
    public void onCallBack(int position) {
        // Ignores positions outside the current list, including touches before any data arrives,
        // while the list is still empty.
        if (position < stepValues.size() && stepValues.size() > 0) {
            tvSelectValue.setText(FormatUtil.formatThousands((int) stepValues.get(position).floatValue()));
            // The 1440 minutes of a day are split evenly over the slots. With 48 slots, position 3
            // gives 90 to 120. With 24 slots, position 3 gives 180 to 240. The integer division is
            // exact for both counts.
            int start = 1440 / stepValues.size() * position;
            int end = 1440 / stepValues.size() * (position + 1);
            String time = DateUtils.formatClock(start) + " " + getString(R.string.weeklyWorkouts_to) + " " + DateUtils.formatClock(end);
            tvSelectTime.setText(time);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.active_degree_back, R.id.btn_next, R.id.btn_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.active_degree_back:
                finish();
                break;
            case R.id.btn_pre:
                selectedDate = DateUtils.getPreviousDay(selectedDate);
                updateDateLabel();
                // Going back always leaves at least one later day, so next becomes available.
                btnNext.setEnabled(true);
                // Refreshes the arrow icon after setEnabled so it matches the new state.
                updateNextButton();
                initData();
                break;
            case R.id.btn_next:
                selectedDate = DateUtils.getNextDay(selectedDate);
                updateDateLabel();
                // Next is disabled again once the selected day equals today's date, so the user
                // cannot move past today.
                if (selectedDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                    btnNext.setEnabled(false);
                }
                updateNextButton();
                initData();
                break;
        }
    }

    // Adds the steps not yet covered by the slot data to the slot of the current time
    private List<Float> fillMissingSteps(List<Float> stepsHourlyToday, int total) {
        // Slot values are cut to int before summing. The target slot comes from the current clock,
        // so only today's gap is filled.
        if (stepsHourlyToday != null && stepsHourlyToday.size() > 0 && selectedDate.equals(DateUtils.getTodayDate())) {
            // Sum of the values already stored in the slots.
            int stepFromUpload = 0;
            for (int i = 0; i < stepsHourlyToday.size(); i++) {
                int value = (int) stepsHourlyToday.get(i).floatValue();
                stepFromUpload += value;
            }
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The slot count uses the same device mode test as initData: 24 for modes 15 and 2, 48
            // otherwise.
            int timeSlotCount = 48;
            if (BleManager.getInstance().getDeviceMode() == 15
                    || BleManager.getInstance().getDeviceMode() == 2) {
                timeSlotCount = 24;
            }
            // Only a shortfall is filled. If the slots already reach or exceed the total, the list
            // is left unchanged.
            if (total > stepFromUpload) {
                int timeSLotIndex;
                if (timeSlotCount == 24) {
                    // With 24 slots, the gap goes to the slot before the current hour, clamped at
                    // 0. At 14:10 that is index 13; at 00:20 it is index 0.
                    timeSLotIndex = Math.max(hour - 1, 0);
                    stepsHourlyToday.set(timeSLotIndex, stepsHourlyToday.get(timeSLotIndex) + (total - stepFromUpload));
                } else if (minute >= 30) {
                    // With 48 slots each hour has two entries, so at 14:40 the index is 29. For
                    // example, a total of 5000 against a slot sum of 4200 adds 800 to slot 29.
                    timeSLotIndex = hour * 2 + 1;
                    stepsHourlyToday.set(timeSLotIndex, stepsHourlyToday.get(timeSLotIndex) + (total - stepFromUpload));
                } else {
                    // Before half past the hour the first entry is used, so at 14:10 the index is
                    // 28.
                    timeSLotIndex = hour * 2;
                    stepsHourlyToday.set(timeSLotIndex, stepsHourlyToday.get(timeSLotIndex) + (total - stepFromUpload));
                }
            }
        }
        // Returns the same list object it was given.
        return stepsHourlyToday;
    }

    /**
     * Builds a list of size zero-valued entries so the chart always gets a full day of slots.
     */
    private List<Float> createEmptySteps(int size) {
        List<Float> listFloat = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            listFloat.add(0f);
        }
        return listFloat;
    }

    /**
     * Picks the enabled or disabled arrow icon from btnNext's current enabled state. Nothing
     * happens while the view is unbound.
     */
    void updateNextButton() {
        if (btnNext != null) {
            if (btnNext.isEnabled()) {
                btnNext.setImageResource(R.drawable.sleep_btn_right);
            } else {
                btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
            }
        }
    }
}
