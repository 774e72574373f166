/*
 * Lets the user pick a daily start and end time in half-hour steps and turn the heart-rate monitor
 * switch on or off, stored under heartRateStartTime, heartRateEndTime and heartRateSwitch. The
 * layout, the picker labels and the index fields work as in the bright-screen dialog. The
 * difference is that the switch listener saves the switch state and notifies the
 * OnAlarmRefreshListener on each change, instead of waiting for confirm. Confirm writes the window
 * only while the switch is on, then calls sendHeartRateMonitor, which takes no argument, and
 * notifies the listener. Cancel only moves the pickers back.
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

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    SwitchButton disturbSwitch;
    NumberPickerView startPicker;
    NumberPickerView endPicker;
    NormalButton confirmButton;
    ImageView cancelView;

    OnAlarmRefreshListener listener;
    Context context;

    /**
     * Selected picker indices, 0 to 47, which confirm writes to the preferences.
     */
    int startValue;
    int endValue;
    /**
     * Indices read while the pickers were filled. Cancel moves the pickers back to these.
     */
    int initialStart;
    int initialEnd;

    public HeartRateDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initPickers() {
        // Missing keys give index 0, which is 00:00 on the start picker and 00:30 on the end
        // picker.
        int startInt = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime, 0);
        int endInt = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime, 0);

        this.initialStart = startInt;
        this.initialEnd = endInt;
        this.startValue = startInt;
        this.endValue = endInt;

        List<String> tempList = new ArrayList<>();
        tempList.clear();
        // Index i shows i / 2 hours and (i % 2) * 30 minutes, so 0 is 00:00 and 47 is 23:30.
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
        // Shifted one slot, so index k shows (k + 1) half-hours: 0 is 00:30 and 47 is 24:00. A
        // start index equal to the end index therefore ends half an hour after it starts.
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


        // The switch state is stored as soon as it changes, so cancel, which only resets the
        // pickers, does not undo a toggle.
        disturbSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(context, PrefKeys.heartRateSwitch, isChecked);
                Log.d("dorlebex0311", "on checked changed isChecked=" + isChecked);
                // The listener hears about every toggle, not only about confirm.
                listener.refreshAlarmTime();
            }
        });

    }

    NumberPickerView.OnValueChangeListener startListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            startValue = newVal;
        }
    };

    NumberPickerView.OnValueChangeListener endListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            endValue = newVal;
        }
    };

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Reads the widget directly; the switch listener has already stored its state
                // under heartRateSwitch.
                if (disturbSwitch.isChecked()) {
                    // Picker indices are stored, not minutes.
                    PrefsHelper.putInt(context, PrefKeys.heartRateStartTime, startValue);
                    PrefsHelper.putInt(context, PrefKeys.heartRateEndTime, endValue);
                    DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitor();
                    listener.refreshAlarmTime();
                    dismiss();
                } else {
                    // With the switch off, the stored window is left as it was and the device
                    // handler is still called.
                    DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitor();
                    listener.refreshAlarmTime();
                    dismiss();
                }
                break;
            }
            case R.id.iv_cancel: {
                // Cancel writes no preferences and does not call the listener; any toggle made
                // meanwhile has already been stored.
                startPicker.setValue(initialStart);
                endPicker.setValue(initialEnd);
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
        View view = View.inflate(context, R.layout.dialog_heart_rate, null);
        ButterKnife.bind(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);
        window.setAttributes(layoutParams);
        // Looked up after setContentView and before initPickers, which dereferences the switch and
        // both pickers.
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

        initPickers();

        // A missing key reads as on here, unlike the bright-screen switch, which defaults to off.
        boolean switchState = PrefsHelper.getBoolean(context, PrefKeys.heartRateSwitch, true);
        disturbSwitch.setChecked(switchState);

    }
}
