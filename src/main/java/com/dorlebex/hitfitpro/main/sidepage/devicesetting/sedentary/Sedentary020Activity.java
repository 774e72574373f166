/*
 * Runs the sedentary reminder screen for watches whose window is set in whole hours. onCreate
 * reads the stored weekdays, switch state and window into the views. Each later tap on a day
 * button or on the switch writes its value through PrefsHelper first and then calls sendToWatch,
 * which calls setSedentaryAlert with null. The window itself is edited in SedentaryRangeDialog,
 * which calls refreshAlarmTime on this activity once the new hours are stored.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Sedentary reminder of the legacy watches: on/off (sedentaryOpen020), the hour window
 * (SedentaryRangeDialog, whole hours in sedentaryStartTime020Part1/sedentaryEndTime020) and the
 * weekdays (sedentaryWeekday, a boolean[7] with Sunday first). Every change is stored and sent to
 * the watch.
 */
public class Sedentary020Activity extends BaseActivity implements OnAlarmRefreshListener, View.OnClickListener {
    TextView tvTitle;
    TextView tvSedentarySetting;
    SwitchButton swbtnSetting;
    /**
     * Day buttons in the same Sunday-first order as weekdays, so index i of one always matches
     * index i of the other.
     */
    private Button[] dayButtons;
    /**
     * Sunday first, as BraceletSettingSender reads it.
     */
    private boolean[] weekdays;
    /**
     * Created on the first tap of the setting row and reused after that, so every later tap shows
     * the same dialog instance.
     */
    private SedentaryRangeDialog rangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_020);
        tvTitle = findViewById(R.id.tv_title);
        tvSedentarySetting = findViewById(R.id.tv_sedentary_setting);
        swbtnSetting = findViewById(R.id.swbtn_setting);
        dayButtons = new Button[]{findViewById(R.id.btn_sun), findViewById(R.id.btn_mon), findViewById(R.id.btn_tue),
                findViewById(R.id.btn_wed), findViewById(R.id.btn_thu), findViewById(R.id.btn_fri), findViewById(R.id.btn_sat)};
        for (Button button : dayButtons) {
            button.setOnClickListener(this);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rlay_sedentary_setting).setOnClickListener(this);
        tvTitle.setText(getString(R.string.deviceCenter_sedentaryReminder));

        Object saved = PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.sedentaryWeekday);
        // Falls back to an all-false array (no day ticked) when nothing is stored, when the stored
        // value is not a boolean[], or when it has fewer than seven entries. A longer array is
        // kept as it is, and only its first seven entries are read or toggled here.
        weekdays = saved instanceof boolean[] && ((boolean[]) saved).length >= 7 ? (boolean[]) saved : new boolean[7];
        refreshDays();

        // The stored state is applied before the listener is attached, so loading it neither
        // writes it back nor sends it to the watch.
        swbtnSetting.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryOpen020, false));
        swbtnSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryOpen020, isChecked);
                sendToWatch();
            }
        });
        showRange();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_sedentary_setting:
                if (rangeDialog == null) {
                    rangeDialog = new SedentaryRangeDialog(this, R.style.Dialog, this);
                }
                rangeDialog.show();
                break;
            default:
                // Any other click is a day button. Its entry is flipped, the whole array is stored
                // again, the buttons are redrawn and the setting is sent. For example, tapping
                // btn_mon while weekdays[1] is false makes it true and stores the array with
                // Monday ticked.
                for (int i = 0; i < dayButtons.length; i++) {
                    if (dayButtons[i] == view) {
                        weekdays[i] = !weekdays[i];
                        PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.sedentaryWeekday, weekdays);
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
            // Unticked days stay visible but are dimmed to 40% opacity.
            dayButtons[i].setAlpha(weekdays[i] ? 1f : 0.4f);
        }
    }

    private void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert(null);
    }

    /**
     * The end hour is inclusive, so 9 to 17 reads "09:00-18:00".
     */
    private void showRange() {
        int start = PrefsHelper.getInt(this, PrefKeys.sedentaryStartTime020Part1, 0);
        // With nothing stored, the defaults 0 and 23 give the whole day, shown as "00:00-24:00".
        int end = PrefsHelper.getInt(this, PrefKeys.sedentaryEndTime020, 23) + 1;
        tvSedentarySetting.setText(DateUtils.zeroPadValue(start) + ":00-" + DateUtils.zeroPadValue(end) + ":00");
    }

    /**
     * Called by SedentaryRangeDialog once it has stored a new window; confirming it turns the
     * reminder on.
     */
    @Override
    public void refreshAlarmTime() {
        showRange();
        if (!swbtnSetting.isChecked()) {
            // setChecked fires the switch listener, which stores the flag and sends the setting.
            swbtnSetting.setChecked(true);
        } else {
            // The switch is already on, so nothing else sends the new window; each branch sends it
            // exactly once.
            sendToWatch();
        }
    }
}
