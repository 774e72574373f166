/*
 * Shows one day's blood oxygen readings in a chart, starting on today and stepping a day back or
 * forward with the arrow buttons. Each date change updates selectedDate, rewrites the date label,
 * sets the forward arrow's state and calls initData. initData loads the day's data on a new thread
 * and hands it back to the main thread. The result reaches handler under code 1006 only if its
 * date is still the selected one, and the handler then feeds the chart. The forward arrow is
 * disabled while today is shown, so the arrows stop there.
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
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyBloodOxygenHistoryActivity extends BaseActivity {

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
    @BindView(R.id.daily_blood_oxygen_view)
    HealthBloodOxygenChart dailyBloodOxygenView;

    /**
     * The day shown, as yyyy-MM-dd text. It is written only from onCreate and click handling, both
     * on the main thread, and the posted check in initData reads it on that same thread.
     */
    String selectedDate;

    private HealthDataLoader healthDataRepository;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch the chart
     * even though the data was loaded on another thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1006:
                    // When the loader returned null, the chart still gets an empty list with the
                    // same bounds and a count of zero, so the previous day's readings are not left
                    // on screen.
                    if (msg.obj != null) {
                        HashMap map = (HashMap) msg.obj;
                        List healthList = (List) map.get("HEALTH_LIST");
                        ((Integer) map.get("HEALTH_MAX")).intValue();
                        ((Integer) map.get("HEALTH_MAX")).intValue();
                        // The point count passed is the list's own size, so 24 readings give a
                        // count of 24.
                        dailyBloodOxygenView.setDataWithRange(healthList, 100, 96, true, healthList.size());
                    } else {
                        dailyBloodOxygenView.setDataWithRange(new ArrayList<>(), 100, 96, true, 0);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_blood_oxygen_history);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.health_dailyBloodOxygen);
        tvSetup.setVisibility(View.GONE);
        healthDataRepository = new HealthDataLoader();
        setupToday();
    }


    /**
     * Today is the latest day on offer, so the forward arrow starts disabled before the first
     * load.
     */
    private void setupToday() {
        btnNext.setEnabled(false);
        selectedDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        updateWeekLabel();
        initData();
    }

    private void updateWeekLabel() {
        // Field 1 of the date, less one, indexes R.array.yuefen, so a field value of 3 picks entry
        // 2; a value outside 1 to the array length would throw.
        String month = this.getResources().getStringArray(R.array.yuefen)[DateUtils.getDateField(selectedDate, 1) - 1];
        String dayOfMonth = DateUtils.getDateField(selectedDate, 2) + "";
        String dateLabel = month + " " + dayOfMonth;
        if (weekStartDate != null) {
            weekStartDate.setText(dateLabel);
        }
    }


    private void initData() {
        // The date is copied into a final local so the worker and the posted check both use the
        // day asked for, even if selectedDate changes meanwhile.
        final String date = selectedDate;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The null and non-null results are both sent under
                // 1006, so the handler always gets an answer for the day still selected.
                final HashMap map = healthDataRepository.getDailyBloodOxygen(date);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a stale result. If the user tapped an arrow while this load ran,
                        // selectedDate has moved on, and this data would not match the label. For
                        // example, opening on today and pressing back at once discards today's
                        // late answer.
                        if (!date.equals(selectedDate)) {
                            return;
                        }
                        sendMessage(1006, map, handler);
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
                // Moving back always leaves a later day to return to, so the forward arrow is
                // enabled before its image is refreshed.
                selectedDate = DateUtils.getPreviousDay(selectedDate);
                updateWeekLabel();
                btnNext.setEnabled(true);
                updateNextButton();
                initData();
                break;
            case R.id.btn_next:
                selectedDate = DateUtils.getNextDay(selectedDate);
                updateWeekLabel();
                // The arrow is disabled only on reaching today's date string; on earlier days it
                // keeps the enabled state that the back arrow gave it.
                if (selectedDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                    btnNext.setEnabled(false);
                }
                updateNextButton();
                initData();
                break;
        }
    }

    /**
     * Makes btnNext's image reflect its enabled state. Because it reads that state, both click
     * branches call it after setEnabled and before loading.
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
