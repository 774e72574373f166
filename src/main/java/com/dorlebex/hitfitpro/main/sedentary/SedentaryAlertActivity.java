/*
 * Shows the watch's sedentary reminder settings and writes every change to preferences before
 * sending. onCreate restores both switches from preferences and only then attaches listeners that
 * store the new state and call sendToWatch. Tapping the time row opens SedentaryTimeEditDialog
 * with the stored slots, and the dialog calls back refreshAlarmTime. That callback stores the
 * slots, re-syncs the main switch, redraws the window text through showTime and sends. In every
 * path the preference write comes before the send.
 */
package com.dorlebex.hitfitpro.main.sedentary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmTimeChangeListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.SedentaryTimeEditDialog;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Sedentary reminder of the M1 family: on/off (sedentarySwitch), the window in half-hour slots
 * (sedentaryStartTime/sedentaryEndTime, end slot inclusive, edited in SedentaryTimeEditDialog) and
 * the noon do-not-disturb flag. Every change is stored and sent to the watch.
 */
public class SedentaryAlertActivity extends BaseActivity implements View.OnClickListener, OnAlarmTimeChangeListener {
    TextView tvTitle;
    TextView tvSedentaryTime;
    SwitchButton swbtnSedentary;
    SwitchButton swbtnNoonDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_alert);
        tvTitle = findViewById(R.id.tv_title);
        tvSedentaryTime = findViewById(R.id.tv_sedentary_time);
        swbtnSedentary = findViewById(R.id.swbtn_sedentary);
        swbtnNoonDisturb = findViewById(R.id.swbtn_noon_disturb);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rlay_sedentary_time).setOnClickListener(this);
        tvTitle.setText(getString(R.string.deviceCenter_sedentaryReminder));

        // The stored state is applied before the listener is attached, so restoring it on screen
        // neither writes preferences nor triggers a send. A missing preference shows the reminder
        // as off.
        swbtnSedentary.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentarySwitch, false));
        swbtnSedentary.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.sedentarySwitch, isChecked);
                sendToWatch();
            }
        });
        // Same order as the main switch: the restored noon flag, default off, is set before its
        // listener exists.
        swbtnNoonDisturb.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryNotDisturbEnable, false));
        swbtnNoonDisturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryNotDisturbEnable, isChecked);
                sendToWatch();
            }
        });
        // Draws the window from the stored slots once at start-up. Afterwards only
        // refreshAlarmTime redraws it.
        showTime();
    }

    /**
     * Slot n starts at n / 2 hours and (n % 2) * 30 minutes; the end slot is shown by its end.
     */
    private void showTime() {
        // The defaults 16 and 43 must stay equal to those passed to the dialog in onClick.
        // Otherwise, before anything is stored, the text and the dialog would show different
        // windows.
        int start = PrefsHelper.getInt(this, PrefKeys.sedentaryStartTime, 16);
        // Adding one turns the inclusive end slot into its closing boundary. With the defaults,
        // the end is 43 + 1 = 44, giving 22 h 0 min, and the start is 16, giving 8 h 0 min. A
        // start of 17 gives 8 h 30 min, and a stored end of 47 is shown as 24 h 0 min.
        int end = PrefsHelper.getInt(this, PrefKeys.sedentaryEndTime, 43) + 1;
        tvSedentaryTime.setText(DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-"
                + DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_sedentary_time:
                // The dialog gets the current switch state and the stored slots, read fresh with
                // the same defaults as showTime. This activity is passed as its
                // OnAlarmTimeChangeListener.
                new SedentaryTimeEditDialog(this, R.style.Dialog, true, swbtnSedentary.isChecked(), this,
                        PrefsHelper.getInt(this, PrefKeys.sedentaryStartTime, 16),
                        PrefsHelper.getInt(this, PrefKeys.sedentaryEndTime, 43)).show();
                break;
        }
    }

    /**
     * The dialog hands back the chosen slots and has stored its switch already.
     */
    @Override
    public void refreshAlarmTime(int start, int end) {
        // Both slots are stored before showTime runs, because showTime reads them back from
        // preferences rather than from the arguments.
        PrefsHelper.putInt(this, PrefKeys.sedentaryStartTime, start);
        PrefsHelper.putInt(this, PrefKeys.sedentaryEndTime, end);
        // Re-reading the preference keeps the on-screen toggle in line with the value the dialog
        // wrote.
        swbtnSedentary.setChecked(PrefsHelper.getBoolean(this, PrefKeys.sedentarySwitch, false));
        showTime();
        sendToWatch();
    }

    /**
     * Reaches the device handler through the DeviceSyncManager singleton and passes null as the
     * argument. Each caller has already written its preference by the time this runs.
     */
    private void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert(null);
    }
}
