/*
 * Holds the shared screen logic for reminders that differ only in layout, title, preference keys,
 * default interval, window dialog and how they are sent. Subclasses pass the layout, the title and
 * five preference keys to the constructor and supply the rest by overriding. onCreate binds the
 * views, loads the weekday array and the switch state, and draws the window and interval. Each
 * later switch, interval or day change writes its preference first and then calls sendToWatch.
 * refreshAlarmTime, also this class's OnAlarmRefreshListener method, redraws the window and
 * interval from preferences.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash.IntervalDialog;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * The screen of a 019Mini-family reminder (sedentary, drink water): on/off, the window (half-hour
 * slots, the end slot inclusive), the weekdays and the interval in minutes, each stored under the
 * reminder's keys. Every change is stored and sent to the watch.
 */
public abstract class Reminder019MiniActivity extends BaseActivity implements OnAlarmRefreshListener, View.OnClickListener {
    TextView tvTitle;
    TextView tvTime;
    TextView tvInterval;
    SwitchButton swbtnSetting;
    /**
     * Seven buttons in the same Sunday-first order as weekdays, so index i of one matches index i
     * of the other.
     */
    private Button[] dayButtons;
    /**
     * Sunday first, as the watch sync reads it.
     */
    private boolean[] weekdays;

    private final int layoutId;
    private final int titleId;
    private final String switchKey;
    private final String weekdayKey;
    private final String startKey;
    private final String endKey;
    private final String intervalKey;

    /**
     * The five keys name where the switch, the weekday array, the window's start and end slots and
     * the interval are stored.
     */
    protected Reminder019MiniActivity(int layoutId, int titleId, String switchKey, String weekdayKey,
                                      String startKey, String endKey, String intervalKey) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.switchKey = switchKey;
        this.weekdayKey = weekdayKey;
        this.startKey = startKey;
        this.endKey = endKey;
        this.intervalKey = intervalKey;
    }

    /** The interval shown and offered when none is stored. */
    protected abstract int defaultInterval();

    /** Opens the reminder's window dialog. */
    protected abstract void showWindowDialog();

    /**
     * Called after each switch, interval or weekday change has been written to the preferences.
     */
    protected abstract void sendToWatch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time_setting);
        tvInterval = findViewById(R.id.tv_interval);
        swbtnSetting = findViewById(R.id.swbtn_setting);
        dayButtons = new Button[]{findViewById(R.id.btn_sun), findViewById(R.id.btn_mon), findViewById(R.id.btn_tue),
                findViewById(R.id.btn_wed), findViewById(R.id.btn_thu), findViewById(R.id.btn_fri), findViewById(R.id.btn_sat)};
        for (Button button : dayButtons) {
            button.setOnClickListener(this);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rlay_time_setting).setOnClickListener(this);
        findViewById(R.id.rlay_interval).setOnClickListener(this);
        tvTitle.setText(getString(titleId));

        Object saved = PrefsHelper.getObject(HitFitApplication.getInstance(), weekdayKey);
        // A stored value that is not a boolean array, or is shorter than seven, is replaced by
        // seven false values. A fresh reminder therefore starts with no days, and that array is
        // only stored on the first day toggle.
        weekdays = saved instanceof boolean[] && ((boolean[]) saved).length >= 7 ? (boolean[]) saved : new boolean[7];
        refreshDays();

        // The switch is off by default. Its listener is set after setChecked, so loading the
        // stored state sends nothing.
        swbtnSetting.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), switchKey, false));
        swbtnSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), switchKey, isChecked);
                sendToWatch();
            }
        });
        refreshAlarmTime();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_time_setting:
                showWindowDialog();
                break;
            case R.id.rlay_interval:
                // The dialog is given the stored interval, or defaultInterval() when none is
                // stored, and its callback stores the pick before redrawing, because
                // refreshAlarmTime reads the value back from preferences.
                new IntervalDialog(this, R.style.Dialog, new IntervalCallback() {
                    @Override
                    public void onIntervalSelected(int minutes) {
                        PrefsHelper.putInt(Reminder019MiniActivity.this, intervalKey, minutes);
                        refreshAlarmTime();
                        sendToWatch();
                    }
                }, PrefsHelper.getInt(this, intervalKey, defaultInterval())).show();
                break;
            default:
                // Any other clicked view is matched against the day buttons by identity. A match
                // flips that day, stores the whole array and sends it; a view that matches no
                // button does nothing.
                for (int i = 0; i < dayButtons.length; i++) {
                    if (dayButtons[i] == view) {
                        weekdays[i] = !weekdays[i];
                        PrefsHelper.putObject(HitFitApplication.getInstance(), weekdayKey, weekdays);
                        refreshDays();
                        sendToWatch();
                    }
                }
                break;
        }
    }

    private void refreshDays() {
        for (int i = 0; i < dayButtons.length; i++) {
            dayButtons[i].setSelected(weekdays[i]);
            // Days that are off stay visible but are dimmed to 40% opacity.
            dayButtons[i].setAlpha(weekdays[i] ? 1f : 0.4f);
        }
    }

    /**
     * Shows the stored window in half-hour slots (slot n starts at n / 2 hours and (n % 2) * 30
     * minutes; the end slot is shown by its end) and the interval.
     */
    @Override
    public void refreshAlarmTime() {
        int start = PrefsHelper.getInt(this, startKey, 0);
        // Start slot 17 gives hour 8, minute 30. A stored end slot of 35 becomes 36, which is hour
        // 18, minute 0. End slot 47 becomes 48, which is hour 24, minute 0. With nothing stored,
        // the window runs from hour 0, minute 0 to hour 0, minute 30.
        int end = PrefsHelper.getInt(this, endKey, 0) + 1;
        tvTime.setText(DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-"
                + DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30));
        tvInterval.setText(PrefsHelper.getInt(this, intervalKey, defaultInterval()) + " " + getString(R.string.commonUnit_min));
    }
}
