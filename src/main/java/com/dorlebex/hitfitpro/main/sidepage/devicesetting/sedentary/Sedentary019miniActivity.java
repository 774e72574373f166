package com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary;

import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.Reminder019MiniActivity;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

/**
 * Sedentary reminder of the 019Mini family: on/off (sedentaryOpen019Mini), the window (SedentaryHourDialog,
 * half-hour slots in sedentaryStartTime/sedentaryEndTime), the weekdays (sedentaryWeekday) and the
 * interval in minutes. Every change is stored and sent to the watch.
 */
public class Sedentary019miniActivity extends Reminder019MiniActivity {

    public Sedentary019miniActivity() {
        super(R.layout.activity_sedentary_019mini, R.string.deviceCenter_sedentaryReminder, PrefKeys.sedentaryOpen019Mini,
                PrefKeys.sedentaryWeekday, PrefKeys.sedentaryStartTime, PrefKeys.sedentaryEndTime, "SEDENTARY_TIME_019MINI");
    }

    @Override
    protected int defaultInterval() {
        return AppConfig.defaultSedentaryIntervalMinutes019Mini;
    }

    @Override
    protected void showWindowDialog() {
        // The dialog only stores the window, so the new window is sent from here.
        new SedentaryHourDialog(this, R.style.Dialog, new OnAlarmRefreshListener() {
            @Override
            public void refreshAlarmTime() {
                Sedentary019miniActivity.this.refreshAlarmTime();
                sendToWatch();
            }
        }).show();
    }

    @Override
    protected void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert(null);
    }
}
