/*
 * Settings screen for a hand-washing reminder with an on/off switch, a start-end window and an
 * interval in minutes. Times are half-hour slots: slot n means n/2 hours plus (n%2)*30 minutes.
 * The activity is passed to QuietHoursDialog as its listener, and refreshAlarmTime(int,int) takes
 * a new window; IntervalDialog reports through an IntervalCallback. Both change only fields and
 * labels. Save then writes all four values to preferences and calls sendHandWashingReminder.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.IntervalCallback;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmTimeChangeListener;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class WashingHandActivity extends BaseActivity implements OnAlarmRefreshListener, OnAlarmTimeChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.tv_drinking_water_setting)
    TextView tvDringWaterSetting;
    @BindView(R.id.swbtn_turnDrinkingWater)
    SwitchButton swbtnTurnDrinkingWater;
    @BindView(R.id.tv_drinking_water_intervals)
    TextView tvDringWaterIntervals;

    boolean drinkingWaterEnabled;
    /**
     * Half-hour slot indices as stored in preferences. The label shows the end one slot later, so
     * for example a stored 43 is shown as hour 22, minute 0.
     */
    int startSlot, endSlot;
    /**
     * Reminder interval in minutes, 30 when nothing is stored.
     */
    int intervalMinutes;

    /**
     * Both dialogs are created fresh on each tap and start from the current fields.
     */
    QuietHoursDialog timeDialog;
    IntervalDialog intervalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_hand_m1);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back, R.id.rlay_drinking_water_timesetting, R.id.rlay_drinking_water_intervals, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_drinking_water_timesetting:
                showTimeDialog();
                break;
            case R.id.rlay_drinking_water_intervals:
                showIntervalDialog();
                break;
            case R.id.tv_setup:
                // The in-memory values are written even if no dialog was opened, in which case the
                // values loaded in initView are rewritten unchanged.
                PrefsHelper.putInt(context, PrefKeys.washingIntervalTime, intervalMinutes);
                PrefsHelper.putInt(context, PrefKeys.washingStartTime, startSlot);
                PrefsHelper.putInt(context, PrefKeys.washingEndTime, endSlot);
                PrefsHelper.putBoolean(context, PrefKeys.washingSwitch, drinkingWaterEnabled);
                // Sent after all four preference writes, so the stored values are already current
                // when the reminder goes out.
                DeviceSyncManager.getInstance().getDeviceHandler().sendHandWashingReminder();
                Toast.makeText(context, context.getResources().getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void refreshAlarmTime() {

    }

    @Override
    public void refreshAlarmTime(int startSlot, int endSlot) {
        // The fields are updated before the switch check, so the chosen window is kept and saved
        // even while the switch is off and the label is blank.
        this.startSlot = startSlot ;
        this.endSlot = endSlot ;
        if(swbtnTurnDrinkingWater.isChecked()){
            // Only the parameter is incremented; the field keeps the stored slot. For example,
            // slots 16 and 43 become hour 8, minute 0 and hour 22, minute 0.
            endSlot = endSlot + 1 ;
            String startTime = DateUtils.zeroPadValue(startSlot / 2) + ":" + DateUtils.zeroPadValue(startSlot % 2 * 30);
            String endTime = DateUtils.zeroPadValue(endSlot / 2) + ":" + DateUtils.zeroPadValue(endSlot % 2 * 30);
            tvDringWaterSetting.setText(startTime + "-" + endTime);
        }else{
            tvDringWaterSetting.setText("");
        }
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_washingHandSetting));
        tvSetup.setVisibility(View.VISIBLE);
        tvSetup.setText(R.string.commonUI_save);
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSetup.setTextColor(getResources().getColor(R.color.mainWhite));
        swbtnTurnDrinkingWater.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                drinkingWaterEnabled = isChecked;
            }
        });
        /**
         * 为prefs中键值不存在的值初始化默认值
         */
        int startTime = PrefsHelper.getInt(context, PrefKeys.washingStartTime, 16);
        // The defaults 16 and 43 give a shown window from hour 8 to hour 22. The +1 here matches
        // the one in refreshAlarmTime.
        int endTime = PrefsHelper.getInt(context, PrefKeys.washingEndTime, 43) + 1;
        // The fields keep the raw stored slots without the +1, so they can be handed back to the
        // dialog and saved unchanged.
        startSlot = PrefsHelper.getInt(context, PrefKeys.washingStartTime, 16);
        endSlot = PrefsHelper.getInt(context, PrefKeys.washingEndTime, 43);
        drinkingWaterEnabled = PrefsHelper.getBoolean(this, PrefKeys.washingSwitch, false);

        swbtnTurnDrinkingWater.setChecked(drinkingWaterEnabled);

        String startTimeStr = DateUtils.zeroPadValue(startTime / 2) + ":" + DateUtils.zeroPadValue(startTime % 2 * 30);
        String etartTimeStr = DateUtils.zeroPadValue(endTime / 2) + ":" + DateUtils.zeroPadValue(endTime % 2 * 30);

        // Unlike refreshAlarmTime, this initial label is shown whether or not the switch is on.
        tvDringWaterSetting.setText(startTimeStr + "-" + etartTimeStr);

        intervalMinutes = PrefsHelper.getInt(context, PrefKeys.washingIntervalTime, 30);
        tvDringWaterIntervals.setText(intervalMinutes + " min");
    }

    private void showTimeDialog() {
        // Receives the current switch state and slots, with this activity as the callback for a
        // new window.
        timeDialog = new QuietHoursDialog(this, R.style.Dialog, drinkingWaterEnabled, this,startSlot ,endSlot);
        timeDialog.show();
    }

    private void showIntervalDialog() {
        intervalDialog = new IntervalDialog(this, R.style.Dialog, new IntervalCallback() {
            @Override
            public void onIntervalSelected(int minutes) {
                // Only the field and label change here; the interval is stored when Save is
                // tapped.
                intervalMinutes = minutes;
                tvDringWaterIntervals.setText(intervalMinutes + " min");
            }
        }, intervalMinutes);
        intervalDialog.show();
    }
}
