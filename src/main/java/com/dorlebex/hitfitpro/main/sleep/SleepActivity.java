/*
 * Shows one day's sleep record. loadDay reads the record and its segments from DataManager on a
 * worker thread, sorts the segments into night order, and posts them to handler. The handler fills
 * the bars and texts on the main thread and records nightStart and nightSpan, which the touch
 * callback uses to map a finger position to a clock time. Pre and Next change selectedDate,
 * refresh the Next icon and the label, and reload. A result for a date that is no longer selected
 * is dropped.
 */
package com.dorlebex.hitfitpro.main.sleep;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One night's sleep: the stage bars (deep, light, awake) from falling asleep to waking, the
 * night's totals, and the time under the finger while the bars are touched. Pre and Next step the
 * day up to today.
 */
public class SleepActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.week_start_date)
    TextView weekStartDate;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.sleep_section_view)
    SleepSectionView sleepSectionView;
    @BindView(R.id.tv_sleep_total)
    TextView tvSleepTotal;
    @BindView(R.id.tv_sleep_deep)
    TextView tvSleepDeep;
    @BindView(R.id.tv_sleep_light)
    TextView tvSleepLight;
    @BindView(R.id.tv_sleep_awake)
    TextView tvSleepAwake;
    @BindView(R.id.tv_sleep_start)
    TextView tvSleepStart;
    @BindView(R.id.tv_sleep_end)
    TextView tvSleepEnd;
    @BindView(R.id.tv_sleep_touch_time)
    TextView tvSleepTouchTime;
    @BindView(R.id.sleep_no_data)
    View sleepNoData;

    /**
     * The day being shown, in the string form that DateUtils returns and that is compared with
     * equals.
     */
    String selectedDate;
    /** Minute of day the shown night starts, and its length in minutes. */
    int nightStart;
    /**
     * Zero whenever no night is loaded, which turns the touch readout off.
     */
    int nightSpan;

    /**
     * Main looper; 1001 carries {SleepRecord or null, its segments in time order, the date loaded}.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1001 || sleepSectionView == null) {
                return;
            }
            Object[] data = (Object[]) msg.obj;
            // A load started for another date is stale. After two quick Pre taps, the first
            // thread's reply carries yesterday's date while selectedDate is already the day
            // before, so it is ignored.
            if (!data[2].equals(selectedDate)) {
                return;
            }
            SleepRecord record = (SleepRecord) data[0];
            List<SleepSegment> segments = (List<SleepSegment>) data[1];
            // Cleared on every load so a time from the previous night does not linger.
            tvSleepTouchTime.setText("");
            if (record == null || segments.size() == 0) {
                sleepNoData.setVisibility(View.VISIBLE);
                sleepSectionView.setSegments(new ArrayList<SleepSegment>(), 0);
                sleepSectionView.invalidate();
                tvSleepTotal.setText(formatMinutes(0));
                tvSleepDeep.setText(formatMinutes(0));
                tvSleepLight.setText(formatMinutes(0));
                tvSleepAwake.setText(formatMinutes(0));
                tvSleepStart.setText("--:--");
                tvSleepEnd.setText("--:--");
                // nightStart is left as it was; nightSpan 0 alone is enough to stop the touch
                // callback.
                nightSpan = 0;
                return;
            }
            sleepNoData.setVisibility(View.GONE);
            sleepSectionView.setSleep(record);
            sleepSectionView.setSegments(segments, record.getTotalTime());
            sleepSectionView.invalidate();
            tvSleepTotal.setText(formatMinutes(record.getTotalTime()));
            tvSleepDeep.setText(formatMinutes(record.getDeepSleepTime()));
            tvSleepLight.setText(formatMinutes(record.getLightSleepTime()));
            tvSleepAwake.setText(formatMinutes(record.getAwakeSleepTime()));
            // Relies on sortByTime having put the night's first segment first and its last one
            // last.
            nightStart = segments.get(0).getStartTime();
            int end = segments.get(segments.size() - 1).getEndTime();
            // Wraps across midnight. Start 1380 (23:00) and end 420 (07:00) give 420 + 1440 - 1380
            // = 480 minutes, where plain subtraction would give -960.
            nightSpan = end < nightStart ? end + 1440 - nightStart : end - nightStart;
            tvSleepStart.setText(formatClock(nightStart));
            tvSleepEnd.setText(formatClock(end));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sleep_title);
        tvSetup.setVisibility(View.GONE);
        sleepSectionView.setCallBacK(new SleepSectionView.SectionTouchListener() {
            @Override
            public void onPositionChanged(float x) {
                // x runs over the view's width, which spans the whole night.
                int width = sleepSectionView.getWidth();
                if (nightSpan > 0 && width > 0) {
                    // Example: width 800, x 400, start 1380 and span 480 give 1380 + 240 = 1620,
                    // which formatClock wraps to 03:00.
                    int minute = nightStart + (int) (x / width * nightSpan);
                    tvSleepTouchTime.setText(formatClock(minute));
                }
            }
        });
        // The screen opens on today, so Next starts disabled, and updateNextButton then shows its
        // disabled icon.
        btnNext.setEnabled(false);
        updateNextButton();
        selectedDate = DateUtils.getTodayDate();
        updateDateLabel();
        loadDay();
    }

    private void loadDay() {
        // Captured once so the query and the date sent back match, even if selectedDate changes
        // while the thread runs.
        final String date = selectedDate;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepRecord record = DataManager.getInstance().getSleepByDate(date);
                List<SleepSegment> segments = new ArrayList<>();
                // Without a record or sleep id the list stays empty, and the handler shows that as
                // no data.
                if (record != null && record.getSleepId() != null) {
                    segments.addAll(DataManager.getInstance().getSleepSegments(record.getSleepId()));
                    sortByTime(segments);
                }
                sendMessage(1001, new Object[]{record, segments, date}, handler);
            }
        }).start();
    }

    /**
     * Segment minutes are minutes of day; a night crossing midnight has its evening minutes
     * before its morning ones.
     */
    private static void sortByTime(List<SleepSegment> segments) {
        if (segments.size() == 0) {
            return;
        }
        // An evening start (after noon) with morning segments means the night crossed midnight.
        final boolean crossesMidnight = hasEveningAndMorning(segments);
        Collections.sort(segments, new Comparator<SleepSegment>() {
            @Override
            public int compare(SleepSegment s1, SleepSegment s2) {
                // Example: starts 1380, 60 and 300 get keys 1380, 1500 and 1740, so the order is
                // 23:00, 01:00, 05:00. A plain sort would put 23:00 last.
                return nightMinute(s1.getStartTime(), crossesMidnight) - nightMinute(s2.getStartTime(), crossesMidnight);
            }
        });
    }

    private static boolean hasEveningAndMorning(List<SleepSegment> segments) {
        boolean evening = false;
        boolean morning = false;
        for (SleepSegment segment : segments) {
            // A start of exactly 12:00 counts as evening.
            if (segment.getStartTime() >= 12 * 60) evening = true;
            else morning = true;
        }
        return evening && morning;
    }

    private static int nightMinute(int minuteOfDay, boolean crossesMidnight) {
        // Morning minutes move one day later only when the night crosses midnight; otherwise every
        // start keeps its own value.
        return crossesMidnight && minuteOfDay < 12 * 60 ? minuteOfDay + 1440 : minuteOfDay;
    }

    private String formatMinutes(int minutes) {
        // Example: 485 minutes gives 8, the hour string, a space, 5 and the minute string.
        return minutes / 60 + getString(R.string.sleep_hour) + " " + minutes % 60 + getString(R.string.sleep_min);
    }

    private static String formatClock(int minute) {
        // Normalizes any value, including ones past 1440 or negative, into 0 to 1439. For example,
        // 1620 becomes 180 and -30 becomes 1410.
        minute = ((minute % 1440) + 1440) % 1440;
        return DateUtils.zeroPad(minute / 60) + ":" + DateUtils.zeroPad(minute % 60);
    }

    private void updateDateLabel() {
        // Field 1 of the date is treated as 1-based, hence the minus one, to index R.array.yuefen.
        // Field 2 follows after a space.
        String month = getResources().getStringArray(R.array.yuefen)[DateUtils.getDateField(selectedDate, 1) - 1];
        weekStartDate.setText(month + " " + DateUtils.getDateField(selectedDate, 2));
    }

    @OnClick({R.id.iv_back, R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Returns rather than breaks, so back skips the refresh and reload below.
                return;
            case R.id.btn_pre:
                selectedDate = DateUtils.getPreviousDay(selectedDate);
                btnNext.setEnabled(true);
                break;
            case R.id.btn_next:
                selectedDate = DateUtils.getNextDay(selectedDate);
                // Next turns itself off on reaching today, which stops the view from stepping past
                // it.
                if (selectedDate.equals(DateUtils.getTodayDate())) {
                    btnNext.setEnabled(false);
                }
                break;
        }
        updateNextButton();
        updateDateLabel();
        loadDay();
    }

    /**
     * Swaps the arrow icon to match the enabled state, which the click handler sets just before
     * calling this.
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
