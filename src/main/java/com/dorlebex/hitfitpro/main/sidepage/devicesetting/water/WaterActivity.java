/*
 * Runs the drink-water reminder screen for watches whose window is set in whole hours. ButterKnife
 * binds the views and routes the listed taps to onViewClicked; onCreate then reads the stored
 * weekdays, switch state and window. Day toggles and the switch store their value through
 * PrefsHelper and then call sendDrinkWaterReminder. DrinkWaterScheduleDialog edits the window and
 * calls refreshAlarmTime on this activity, which only redraws the window text from the stored
 * hours.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.water;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * Drink-water reminder of the legacy watches: on/off, the hour window (DrinkWaterScheduleDialog,
 * whole hours in waterStartTime020/waterEndTime020) and the weekdays (waterWeekday, a boolean[7]
 * with Sunday first). Every change is stored and sent to the watch.
 */
public class WaterActivity extends BaseActivity implements OnAlarmRefreshListener {
    @BindView(R.id.iv_back)
    ImageView imageViewBack;
    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.tv_setup)
    TextView textViewSetup;
    @BindView(R.id.rlay_drinking_water_setting)
    RelativeLayout rlayDrinkWater;
    @BindView(R.id.btn_sun)
    Button btnSun;
    @BindView(R.id.btn_mon)
    Button btnMon;
    @BindView(R.id.btn_tue)
    Button btnTue;
    @BindView(R.id.btn_wed)
    Button btnWed;
    @BindView(R.id.btn_thu)
    Button btnThu;
    @BindView(R.id.btn_fri)
    Button btnFri;
    @BindView(R.id.btn_sat)
    Button btnSat;
    @BindView(R.id.tv_drinking_water_setting)
    TextView tvDrinkingWaterSetting;
    @BindView(R.id.swbtn_setting)
    SwitchButton swbtnSetting;

    /**
     * Sunday first, as BraceletSettingSender reads it.
     */
    private boolean[] weekdays;
    private Button[] dayButtons;
    private DrinkWaterScheduleDialog scheduleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        // Must come after setContentView, because the bound views are looked up in that layout;
        // every @BindView field is null until this call.
        ButterKnife.bind(this);
        textViewTitle.setText(getString(R.string.deviceCenter_drinkWaterSetting));
        // The title bar's setup text has no use on this screen, so it is removed from the layout
        // flow.
        textViewSetup.setVisibility(View.GONE);

        // Sunday-first order, matching weekdays index for index.
        dayButtons = new Button[]{btnSun, btnMon, btnTue, btnWed, btnThu, btnFri, btnSat};
        Object saved = PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.waterWeekday);
        // Falls back to an all-false array when nothing is stored, when the stored value is not a
        // boolean[], or when it has fewer than seven entries. A longer array is kept, but only its
        // first seven entries are used.
        weekdays = saved instanceof boolean[] && ((boolean[]) saved).length >= 7 ? (boolean[]) saved : new boolean[7];
        refreshDays();

        // The stored state is set before the listener is attached, so loading it does not store it
        // again or send it.
        swbtnSetting.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false));
        swbtnSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, isChecked);
                sendToWatch();
            }
        });
        refreshAlarmTime();
    }

    /**
     * Only these ids reach onViewClicked. A new day button must be added here, to the switch
     * below, and to dayButtons in Sunday-first order.
     */
    @OnClick({R.id.iv_back, R.id.rlay_drinking_water_setting, R.id.btn_sun, R.id.btn_mon, R.id.btn_tue,
            R.id.btn_wed, R.id.btn_thu, R.id.btn_fri, R.id.btn_sat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_drinking_water_setting:
                if (scheduleDialog == null) {
                    // Created on first use and reused, so later taps show the same dialog.
                    scheduleDialog = new DrinkWaterScheduleDialog(this, R.style.Dialog, this);
                }
                scheduleDialog.show();
                break;
            default:
                // Any other id is a day button. Its flag is flipped, the whole array is stored
                // again, the buttons are redrawn and the reminder is sent. Tapping btn_sat while
                // weekdays[6] is true clears Saturday.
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
            // Unticked days stay visible but are dimmed to 40% opacity.
            dayButtons[i].setAlpha(weekdays[i] ? 1f : 0.4f);
        }
    }

    private void sendToWatch() {
        DeviceSyncManager.getInstance().getDeviceHandler().sendDrinkWaterReminder();
    }

    /**
     * Shows the stored window; the end hour is inclusive, so 8 to 21 reads "08:00-22:00".
     */
    @Override
    public void refreshAlarmTime() {
        int start = PrefsHelper.getInt(this, PrefKeys.waterStartTime020, 0);
        // With nothing stored, the defaults 0 and 23 show "00:00-24:00".
        int end = PrefsHelper.getInt(this, PrefKeys.waterEndTime020, 23) + 1;
        tvDrinkingWaterSetting.setText(DateUtils.zeroPadValue(start) + ":00-" + DateUtils.zeroPadValue(end) + ":00");
    }
}
