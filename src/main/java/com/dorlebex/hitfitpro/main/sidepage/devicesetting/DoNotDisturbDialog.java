/*
 * Lets the user pick a daily start and end time in half-hour steps plus an on/off state for the
 * bright-screen setting, stored under the brightSwitch, brightStartTime1 and brightEndTime1
 * preference keys. onCreate finds the views. initPickers then fills both pickers from the stored
 * indices and installs the listeners. After that, updateSwitchVisibility decides by device type
 * whether the switch is shown or forced on. The picker listeners keep startValue and endValue
 * current, and once ready is set the switch listener keeps switchChecked current. A valid confirm
 * saves the choice and pushes it through the device handler's sendBrightScreen, a cancel puts the
 * widgets back, and both notify the OnAlarmRefreshListener and close.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields stay null until onCreate runs on the first show(), so nothing that touches them
 * can work before the dialog has been shown.
 */
public class DoNotDisturbDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    SwitchButton disturbSwitch;
    NumberPickerView startPicker;
    NumberPickerView endPicker;
    NormalButton confirmButton;
    ImageView cancelView;

    OnAlarmRefreshListener listener;
    Context context;

    /**
     * Picker indices currently selected, 0 to 47. Confirm writes these indices, not minutes, to
     * the preferences.
     */
    int startValue;
    int endValue;
    /**
     * Indices read from the preferences while the pickers were filled; they only set the pickers'
     * starting positions.
     */
    int initialStart;
    int initialEnd;
    /**
     * Confirm reads this flag rather than disturbSwitch.isChecked(), so a value forced by
     * updateSwitchVisibility takes effect even though the switch widget itself was not changed.
     */
    boolean switchChecked = false;

    public DoNotDisturbDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Read only for device types outside the four that always show the switch. The three-argument
     * constructor leaves it false, which hides the switch and forces it on for those devices.
     */
    boolean switchVisible;

    public DoNotDisturbDialog(@NonNull Context context, int themeResId, boolean switchVisible, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.switchVisible = switchVisible;
        this.context = context;
        this.listener = listener;
    }

    private void initPickers() {
        // Both keys hold picker indices. A missing key gives index 0, which is 00:00 on the start
        // picker and 00:30 on the end picker.
        int startInt = PrefsHelper.getInt(context, PrefKeys.brightStartTime1, 0);
        int endInt = PrefsHelper.getInt(context, PrefKeys.brightEndTime1, 0);
        this.initialStart = startInt;
        this.initialEnd = endInt;
        this.startValue = startInt;
        this.endValue = endInt;

        List<String> tempList = new ArrayList<>();
        tempList.clear();
        // Start labels cover 00:00 to 23:30. Index i is hour i / 2 and minute (i % 2) * 30, so
        // index 0 is 00:00, index 3 is 01:30 and index 47 is 23:30.
        for (int i = 0; i < 48; i++) {
            int timeHour = i / 2;
            int timeMinute = (i % 2 * 30);
            tempList.add(DateUtils.zeroPadValue(timeHour) + ":" + DateUtils.zeroPadValue(timeMinute));
        }
        String[] valuesMain = new String[tempList.size()];
        startPicker.setDisplayedValues(tempList.toArray(valuesMain));
        startPicker.setMinValue(0);
        startPicker.setMaxValue(valuesMain.length - 1);
        startPicker.setOnValueChangedListener(startListener);
        startPicker.setValue(initialStart);

        tempList.clear();
        // End labels run one slot later, from 00:30 to 24:00. Index k shows the time (k + 1)
        // half-hours past midnight, so index 2 shows 01:30 and index 47 shows 24:00.
        for (int i = 1; i <= 48; i++) {
            int timeHour = i / 2;
            int timeMinute = (i % 2 * 30);
            tempList.add(DateUtils.zeroPadValue(timeHour) + ":" + DateUtils.zeroPadValue(timeMinute));
        }
        valuesMain = new String[tempList.size()];
        endPicker.setDisplayedValues(tempList.toArray(valuesMain));
        endPicker.setMinValue(0);
        endPicker.setMaxValue(valuesMain.length - 1);
        endPicker.setOnValueChangedListener(endListener);
        endPicker.setValue(initialEnd);


        disturbSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // onCreate sets switchChecked from the stored state; after that it follows the
                // user's toggles.
                if (ready)
                    switchChecked = isChecked;
            }
        });

    }

    /**
     * Keeps startValue equal to the start picker's index as the user scrolls. Confirm reads the
     * field, not the picker.
     */
    NumberPickerView.OnValueChangeListener startListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            startValue = newVal;
        }
    };

    /**
     * Does the same for endValue and the end picker.
     */
    NumberPickerView.OnValueChangeListener endListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            endValue = newVal;
        }
    };

    boolean ready;   //初始化时设置开关状态会触发监听，所以屏蔽第一次触发

    /**
     * For DEVICE_028, DEVICE_020, DEVICE_026 and DEVICE_027C the switch is shown and switchChecked
     * is left as read from the preferences. Any other type gets brightSwitch stored as true, and
     * switchChecked is forced to true unless switchVisible was passed as true.
     */
    private void updateSwitchVisibility(DeviceType deviceType) {
        switch (deviceType) {
            case DEVICE_028:
                disturbSwitch.setVisibility(View.VISIBLE);
                break;
            case DEVICE_020:
                disturbSwitch.setVisibility(View.VISIBLE);
                break;
            case DEVICE_026:
                disturbSwitch.setVisibility(View.VISIBLE);
                break;
            case DEVICE_027C:
                disturbSwitch.setVisibility(View.VISIBLE);
                break;
            default:
                // This runs after setChecked in onCreate, so the switch on screen still shows the
                // value read before this write. A hidden switch cannot be turned on, so confirm
                // takes the stored on state and saves the chosen window.
                PrefsHelper.putBoolean(context, PrefKeys.brightSwitch, true);
                if (!switchVisible) {
                    switchChecked = true;
                }
                disturbSwitch.setVisibility(switchVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button and the cancel image are wired to this method, in onCreate.
        switch (v.getId()) {
            case R.id.btn_confirm: {
                Log.d("dorlebex_0311", "btn confirm");
                // Rejects a start time equal to the end time. Because the end picker is shifted
                // one slot, start index s and end index s - 1 show the same time. For example,
                // start 5 is 02:30 and end 4 is also 02:30, and 5 == 4 + 1 triggers the toast.
                if (startValue == endValue + 1) {
                    // The dialog stays open and nothing is saved, sent or reported to the
                    // listener, so the user can pick again.
                    Toast.makeText(context, context.getResources().getString(R.string.deviceCenter_wrongTimeInterval), Toast.LENGTH_SHORT).show();
                } else {
                    // With the switch on, the switch and the window are saved before syncing with
                    // false. With it off, only the switch is saved and the sync gets true. The
                    // handlers take the flag as "screen may light all day": false sends the window.
                    if (switchChecked) {
                        Log.d("dorlebex_0311", "bright switch true");
                        PrefsHelper.putBoolean(context, PrefKeys.brightSwitch, true);
                        PrefsHelper.putInt(context, PrefKeys.brightStartTime1, startValue);
                        PrefsHelper.putInt(context, PrefKeys.brightEndTime1, endValue);
                        DeviceSyncManager.getInstance().getDeviceHandler().sendBrightScreen(false);
                        // The listener is told only after all three preferences are written.
                        listener.refreshAlarmTime();
                        dismiss();
                    } else {
                        Log.d("dorlebex_0311", "bright switch false");
                        PrefsHelper.putBoolean(context, PrefKeys.brightSwitch, false);
                        DeviceSyncManager.getInstance().getDeviceHandler().sendBrightScreen(true);
                        listener.refreshAlarmTime();
                        dismiss();
                    }
                }
                break;
            }
            case R.id.iv_cancel: {
                // Cancel writes no preferences. It sets the switch back to switchChecked and the
                // pickers back to the stored indices, falling back to the current values when a
                // key is missing.
                disturbSwitch.setChecked(switchChecked);
                startPicker.setValue(PrefsHelper.getInt(context, PrefKeys.brightStartTime1, startValue));
                endPicker.setValue(PrefsHelper.getInt(context, PrefKeys.brightEndTime1, endValue));
                listener.refreshAlarmTime();
                dismiss();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_no_disturb_picker, null);
        ButterKnife.bind(view);
        // setContentView has to come before the findViewById calls below, which search the
        // dialog's content view.
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        // Fixed size of 251 by 350 dp, converted to pixels through DensityUtil for this context.
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);
        window.setAttributes(layoutParams);

        // Looked up before initPickers, which dereferences the switch and both pickers.
        disturbSwitch = (SwitchButton) findViewById(R.id.swbtn_sedentary);
        startPicker = (NumberPickerView) findViewById(R.id.picker_disturb_start_time);
        endPicker = (NumberPickerView) findViewById(R.id.picker_disturb_end_time);
        NormalTextView unitTextStart = (NormalTextView) findViewById(R.id.tv_unitTextStart);
        NormalTextView title = (NormalTextView) findViewById(R.id.tv_centerTextStart);
        NormalTextView unitTextEnd = (NormalTextView) findViewById(R.id.tv_unitTextEnd);
        NormalTextView title2 = (NormalTextView) findViewById(R.id.tv_centerTextEnd);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelView = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // initPickers installs the switch listener, so setChecked below fires it while ready is
        // still false; switchChecked takes the stored state directly.
        initPickers();

        // A missing key reads as off.
        boolean switchState = PrefsHelper.getBoolean(context, PrefKeys.brightSwitch, false);
        disturbSwitch.setChecked(switchState);
        switchChecked = switchState;
        // Runs after switchChecked is set, so that its default branch can override the value with
        // true.
        updateSwitchVisibility(DeviceManager.getInstance().getDeviceType());
        // From here on, each toggle of the switch updates switchChecked.
        ready = true;

    }
}
