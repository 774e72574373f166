/*
 * Edits the drink-water reminder settings and pushes them to the watch. onCreate shows the stored
 * switch state, window and interval. The window row opens DrinkWaterTimeDialog with this activity
 * as its OnAlarmTimeChangeListener, whose refreshAlarmTime stores the chosen slots. The interval
 * row opens IntervalDialog with an inline callback. Each path writes preferences first, then
 * redraws the texts with showValues and finally calls sendToWatch, whose call carries no values.
 */
package com.dorlebex.hitfitpro.main.drinkwater;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.IntervalCallback;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmTimeChangeListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash.IntervalDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.water.DrinkWaterTimeDialog;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Drink-water reminder of the M1 family: on/off (waterSwitch), the window in half-hour slots
 * (waterStartTime/waterEndTime, end slot inclusive, edited in DrinkWaterTimeDialog) and the
 * interval in minutes (waterIntervalTime). Every change is stored and sent to the watch.
 */
public class DrinkingWaterM1 extends BaseActivity implements View.OnClickListener, OnAlarmTimeChangeListener {
    TextView tvTitle;
    TextView tvWaterTime;
    TextView tvWaterInterval;
    SwitchButton swbtnWater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drinking_water_m1);
        tvTitle = findViewById(R.id.tv_title);
        tvWaterTime = findViewById(R.id.tv_water_time);
        tvWaterInterval = findViewById(R.id.tv_water_interval);
        swbtnWater = findViewById(R.id.swbtn_water);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rlay_water_time).setOnClickListener(this);
        findViewById(R.id.rlay_water_interval).setOnClickListener(this);
        tvTitle.setText(getString(R.string.deviceCenter_drinkWaterSetting));

        // The stored state is set before the listener is attached, so opening the screen does not
        // store and send the same value back.
        swbtnWater.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false));
        swbtnWater.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // showValues is not called here because the switch state is not part of its texts.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, isChecked);
                sendToWatch();
            }
        });
        showValues();
    }

    /**
     * Slot n starts at n / 2 hours and (n % 2) * 30 minutes; the end slot is shown by its end.
     */
    private void showValues() {
        // The defaults are slot 16 and slot 43, which are shown as 08:00-22:00.
        int start = PrefsHelper.getInt(this, PrefKeys.waterStartTime, 16);
        // Adding one turns the inclusive end slot into the slot where the window ends. For
        // example, 43 becomes 44; 44 / 2 = 22 hours and 44 % 2 = 0, giving 22:00. The last slot,
        // 47, shows as 24:00.
        int end = PrefsHelper.getInt(this, PrefKeys.waterEndTime, 43) + 1;
        // Slot 17 gives 17 / 2 = 8 and (17 % 2) * 30 = 30, so it reads 08:30.
        tvWaterTime.setText(DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-"
                + DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30));
        tvWaterInterval.setText(PrefsHelper.getInt(this, PrefKeys.waterIntervalTime, 60) + " " + getString(R.string.commonUnit_min));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_water_time:
                // The dialog gets the stored slots without the +1 that showValues adds, and this
                // activity as the listener for the result.
                new DrinkWaterTimeDialog(this, R.style.Dialog, true, this,
                        PrefsHelper.getInt(this, PrefKeys.waterStartTime, 16),
                        PrefsHelper.getInt(this, PrefKeys.waterEndTime, 43)).show();
                break;
            case R.id.rlay_water_interval:
                new IntervalDialog(this, R.style.Dialog, new IntervalCallback() {
                    @Override
                    public void onIntervalSelected(int minutes) {
                        // DrinkingWaterM1.this is needed because a bare this here would be the
                        // callback object.
                        PrefsHelper.putInt(DrinkingWaterM1.this, PrefKeys.waterIntervalTime, minutes);
                        showValues();
                        sendToWatch();
                    }
                }, PrefsHelper.getInt(this, PrefKeys.waterIntervalTime, 60)).show();
                break;
        }
    }

    @Override
    public void refreshAlarmTime(int start, int end) {
        // Both ends are stored before showValues reads them back and before the watch is updated.
        PrefsHelper.putInt(this, PrefKeys.waterStartTime, start);
        PrefsHelper.putInt(this, PrefKeys.waterEndTime, end);
        showValues();
        sendToWatch();
    }

    private void sendToWatch() {
        // Every change path reaches this only after its new value is in preferences.
        DeviceSyncManager.getInstance().getDeviceHandler().sendDrinkWaterReminder();
    }
}
