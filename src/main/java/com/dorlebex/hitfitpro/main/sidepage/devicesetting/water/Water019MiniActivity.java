package com.dorlebex.hitfitpro.main.sidepage.devicesetting.water;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.IntervalCallback;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash.IntervalDialog;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Drink-water reminder of the 019Mini family: on/off (waterSwitch), the window (DrinkWaterRangeDialog,
 * half-hour slots in waterStartTime/waterEndTime), the weekdays (waterWeekday) and the interval in
 * minutes (waterDuration). Every change is stored and sent to the watch.
 */
public class Water019MiniActivity extends BaseActivity implements OnAlarmRefreshListener, View.OnClickListener {
    TextView tvTitle;
    TextView tvTime;
    TextView tvInterval;
    SwitchButton swbtnSetting;
    private Button[] dayButtons;
    /**
     * Sunday first, as the watch sync reads it.
     */
    private boolean[] weekdays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_019mini);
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
        tvTitle.setText(getString(R.string.deviceCenter_drinkWaterSetting));

        Object saved = PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.waterWeekday);
        weekdays = saved instanceof boolean[] && ((boolean[]) saved).length >= 7 ? (boolean[]) saved : new boolean[7];
        refreshDays();

        swbtnSetting.setChecked(PrefsHelper.getBoolean2(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false));
        swbtnSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean2(HitFitApplication.getInstance(), PrefKeys.waterSwitch, isChecked);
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
                new DrinkWaterRangeDialog(this, R.style.Dialog, this).show();
                break;
            case R.id.rlay_interval:
                new IntervalDialog(this, R.style.Dialog, new IntervalCallback() {
                    @Override
                    public void onIntervalSelected(int minutes) {
                        PrefsHelper.putInt2(Water019MiniActivity.this, PrefKeys.waterDuration, minutes);
                        refreshAlarmTime();
                        sendToWatch();
                    }
                }, PrefsHelper.getInt2(this, PrefKeys.waterDuration, AppConfig.primaryIntervalMinutes)).show();
                break;
            default:
                for (int i = 0; i < dayButtons.length; i++) {
                    if (dayButtons[i] == view) {
                        weekdays[i] = !weekdays[i];
                        PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.waterWeekday, weekdays);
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
            dayButtons[i].setAlpha(weekdays[i] ? 1f : 0.4f);
        }
    }

    private void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().onDeviceSleep();
    }

    /**
     * Shows the stored window in half-hour slots (slot n starts at n / 2 hours and (n % 2) * 30
     * minutes; the end slot is shown by its end) and the interval.
     */
    @Override
    public void refreshAlarmTime() {
        int start = PrefsHelper.getInt2(this, PrefKeys.waterStartTime, 0);
        int end = PrefsHelper.getInt2(this, PrefKeys.waterEndTime, 0) + 1;
        tvTime.setText(DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-"
                + DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30));
        tvInterval.setText(PrefsHelper.getInt2(this, PrefKeys.waterDuration, AppConfig.primaryIntervalMinutes) + " " + getString(R.string.commonUnit_min));
    }
}
