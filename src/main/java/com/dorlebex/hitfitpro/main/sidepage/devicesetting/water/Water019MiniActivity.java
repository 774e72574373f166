package com.dorlebex.hitfitpro.main.sidepage.devicesetting.water;

import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.Reminder019MiniActivity;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

/**
 * Drink-water reminder of the 019Mini family: on/off (waterSwitch), the window (DrinkWaterRangeDialog,
 * half-hour slots in waterStartTime/waterEndTime), the weekdays (waterWeekday) and the interval in
 * minutes (waterDuration). Every change is stored and sent to the watch.
 */
public class Water019MiniActivity extends Reminder019MiniActivity {

    public Water019MiniActivity() {
        super(R.layout.activity_water_019mini, R.string.deviceCenter_drinkWaterSetting, PrefKeys.waterSwitch,
                PrefKeys.waterWeekday, PrefKeys.waterStartTime, PrefKeys.waterEndTime, PrefKeys.waterDuration);
    }

    @Override
    protected int defaultInterval() {
        return AppConfig.defaultWaterIntervalMinutes;
    }

    @Override
    protected void showWindowDialog() {
        new DrinkWaterRangeDialog(this, R.style.Dialog, this).show();
    }

    @Override
    protected void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().sendDrinkWaterReminder();
    }
}
