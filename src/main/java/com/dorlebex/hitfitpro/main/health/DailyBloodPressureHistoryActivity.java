/*
 * Shows one day's blood pressure readings: a two-series chart plus the average SBP and DBP,
 * starting on today and moving a day at a time with the arrows. A date change rewrites
 * selectedDate and the label, updates the forward arrow and calls initData. initData's worker
 * thread loads the day and posts the result back to the main thread. Only a result for the day
 * still selected is sent to handler under 1007, which fills the chart and both averages or resets
 * them to zero. The forward arrow is disabled on today, so the arrows stop there.
 */
package com.dorlebex.hitfitpro.main.health;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 每日血压详细数据
 *
 */
public class DailyBloodPressureHistoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.week_start_date)
    TextView weekStartDate;
    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.layout_date)
    LinearLayout layoutDate;
    @BindView(R.id.daily_blood_pressure_view)
    HealthBloodPressureChart dailyBloodPressureView;
    @BindView(R.id.tv_average_sbp)
    NormalTextViewHal tvAverageSbp;
    @BindView(R.id.tv_average_dbp)
    NormalTextViewHal tvAverageDbp;

    /**
     * The day shown, as yyyy-MM-dd. It is written only on the main thread, where the posted check
     * in initData also reads it.
     */
    String selectedDate;

    private HealthDataLoader healthDataRepository;

    /**
     * A main-looper handler, so the chart and text updates in handleMessage run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1007:
                    if (msg.obj != null) {
                        HashMap map = (HashMap) msg.obj;
                        List healthListSbp = (List) map.get("HEALTH_LIST_SBP");
                        List healthListDbp = (List) map.get("HEALTH_LIST_DBP");
                        List healthListDate = (List) map.get(PrefKeys.healthListDate);
                        // Each summary value is read by key and unboxed to int. A missing average,
                        // max or min key yields null, and the unboxing then throws, so a non-null
                        // map must carry all four.
                        int sbp = (Integer) map.get("HEALTH_AVG_SBP");
                        int dbp = (Integer) map.get("HEALTH_AVG_DBP");
                        int max = (Integer) map.get("HEALTH_MAX");
                        int min = (Integer) map.get("HEALTH_MIN");
                        // The point count is taken from the SBP list's size.
                        dailyBloodPressureView.setData(healthListSbp, healthListDbp, max, min, true, healthListSbp.size(), healthListDate);
                        tvAverageSbp.setText(String.valueOf(sbp));
                        tvAverageDbp.setText(String.valueOf(dbp));
                    } else {
                        dailyBloodPressureView.setData(new ArrayList<>(), new ArrayList<>(), 90, 60, false, 0);
                        tvAverageSbp.setText(String.valueOf(0));
                        tvAverageDbp.setText(String.valueOf(0));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_blood_pressure_history);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.health_dailyBloodPressure);
        tvSetup.setVisibility(View.GONE);
        healthDataRepository = new HealthDataLoader();
        setupToday();
    }


    /**
     * Opens on today, the newest day, so the forward arrow is disabled before the first load
     * starts.
     */
    private void setupToday() {
        btnNext.setEnabled(false);
        selectedDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        updateWeekLabel();
        initData();
    }

    private void updateWeekLabel() {
        // Field 1 of selectedDate, less one, indexes R.array.yuefen, so a value of 12 picks entry
        // 11. The day text is field 2, joined after a space.
        String month = this.getResources().getStringArray(R.array.yuefen)[DateUtils.getDateField(selectedDate, 1) - 1];
        String dayOfMonth = DateUtils.getDateField(selectedDate, 2) + "";
        String dateLabel = month + " " + dayOfMonth;
        if (weekStartDate != null) {
            weekStartDate.setText(dateLabel);
        }
    }


    private void initData() {
        // Captured in a final local so the worker loads, and the posted check compares, the date
        // that was selected at call time.
        final String date = selectedDate;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads off the main thread. Both outcomes are sent under 1007, so the handler
                // always resets or fills the view, unless another date is shown by then.
                final HashMap map = healthDataRepository.getDailyBloodPressure(date);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread, where selectedDate is changed, so the
                        // comparison sees the current day. A result for a day the user has already
                        // left is dropped instead of overwriting the newer view.
                        if (!date.equals(selectedDate)) {
                            return;
                        }
                        sendMessage(1007, map, handler);
                    }
                });
            }
        }).start();

    }

    @OnClick({R.id.iv_back, R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pre:
                // Going back means a later day exists, so the forward arrow is re-enabled here.
                selectedDate = DateUtils.getPreviousDay(selectedDate);
                updateWeekLabel();
                btnNext.setEnabled(true);
                updateNextButton();
                initData();
                break;
            case R.id.btn_next:
                selectedDate = DateUtils.getNextDay(selectedDate);
                updateWeekLabel();
                // This compares yyyy-MM-dd strings, so only today's exact text disables the arrow.
                // If the clock passed midnight after the screen opened, today is a later string
                // and the arrow stays enabled one step longer.
                if (selectedDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                    btnNext.setEnabled(false);
                }
                updateNextButton();
                initData();
                break;
        }
    }

    /**
     * Switches the arrow image to match its enabled state; because it reads that state, it must be
     * called after each setEnabled.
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
