/*
 * Dialog that lets the user pick a daily heart-rate monitoring window in half-hour steps and
 * switch monitoring on or off. onCreate inflates the layout, sizes the window, finds the views and
 * calls initPickers, which loads the saved start and end indices from preferences and fills both
 * pickers. Scrolling a picker only updates pendingStart or pendingEnd, and no time is written
 * before confirm. Confirm saves the pending indices when the switch is on; in both branches it
 * sends the heart-rate command to the device handler, calls the listener and dismisses. The switch
 * itself writes its preference and calls the listener as soon as it changes, apart from confirm.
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
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class DisturbTimeDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    Context context;

    OnAlarmRefreshListener listener;

    SwitchButton switchButton;

    NumberPickerView startPicker;

    NumberPickerView endPicker;

    NormalButton confirmButton;

    ImageView cancelButton;

    /**
     * Indices loaded from preferences when the pickers are built; cancel puts the pickers and
     * pending values back to these.
     */
    int initialStart;

    int initialEnd;

    /**
     * Indices chosen by scrolling but not yet stored; confirm writes them only while the switch is
     * on.
     */
    int pendingStart;

    int pendingEnd;

    public DisturbTimeDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initPickers() {
        // Both preferences hold picker indices, not minutes. A start index i means i*30 minutes
        // after midnight and an end index i means (i+1)*30, so the defaults 0 and 47 give 00:00 to
        // 24:00.
        int start = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime020, 0);
        int end = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime020, 47);

        this.initialStart = start;
        this.initialEnd = end;
        this.pendingStart = start;
        this.pendingEnd = end;

        List<String> numbers = new ArrayList<>();
        String[] array;

        // 1. 初始化 startPicker
        numbers.clear();
        // startPicker 数据为 00:00 到 23:30
        for (int i = 0; i < 48; i++) {
            // Index 2*h is h:00 and 2*h+1 is h:30, e.g. i=19 gives hour 9, minute 30, shown as
            // 09:30.
            int hour = i / 2;
            int minute = (i % 2) * 30;
            numbers.add(DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(minute));
        }

        array = new String[numbers.size()];
        startPicker.setDisplayedValues(numbers.toArray(array));
        startPicker.setMinValue(0);
        startPicker.setMaxValue(array.length - 1);
        startPicker.setOnValueChangedListener(startChangeListener);
        startPicker.setValue(this.initialStart);

        // 2. 初始化 endPicker
        numbers.clear();
        // endPicker 数据为 00:30 到 24:00
        for (int i = 1; i <= 48; i++) {
            int hour = i / 2; // i=1 -> 0:30, i=48 -> 24:00
            int minute = (i % 2) * 30;
            numbers.add(DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(minute));
        }

        // The end labels are shifted one slot from the start labels, so the same index reads 30
        // minutes later here: index 0 is 00:30 in this picker but 00:00 in startPicker.
        array = new String[numbers.size()];
        endPicker.setDisplayedValues(numbers.toArray(array));
        endPicker.setMinValue(0);
        // endPicker 最大值为 array.length - 1
        endPicker.setMaxValue(array.length - 1);
        endPicker.setOnValueChangedListener(endChangeListener);
        endPicker.setValue(this.initialEnd);

        // Every toggle is saved and reported at once, separate from confirm, so cancelling the
        // dialog does not undo it.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                PrefsHelper.putBoolean(context, PrefKeys.heartRateSwitch, isChecked);
                Log.d("dorlebex0311", "on checked changed isChecked=" + isChecked);

                listener.refreshAlarmTime();
            }
        });
    }

    @Override
    public void onValueChange(@NonNull NumberPickerView picker, int oldVal, int newVal) {}

    /**
     * Created as a field initializer, so it already exists when onCreate calls initPickers; newVal
     * is a start index, not minutes.
     */
    NumberPickerView.OnValueChangeListener startChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(@NonNull NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start" + " oldVal=" + oldVal + "\tnewVal=" + newVal);
            pendingStart = newVal;
        }
    };

    NumberPickerView.OnValueChangeListener endChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(@NonNull NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end" + " oldVal=" + oldVal + "\tnewVal=" + newVal);
            pendingEnd = newVal;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Only the pickers and pending values are reset. Stored times are not written
                // before confirm, so nothing needs undoing.
                startPicker.setValue(initialStart);
                endPicker.setValue(initialEnd);
                pendingStart = initialStart;
                pendingEnd = initialEnd;
                dismiss();

                break;
            case R.id.btn_confirm:
                // With the switch off, the chosen times are discarded and the stored indices stay,
                // but the device is still sent the heart-rate command and the host is still
                // refreshed.
                if (switchButton.isChecked()) {
                    PrefsHelper.putInt(context, PrefKeys.heartRateStartTime020, pendingStart);
                    PrefsHelper.putInt(context, PrefKeys.heartRateEndTime020, pendingEnd);
                    DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitor();
                    listener.refreshAlarmTime();
                    dismiss();
                } else {
                    DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitor();
                    listener.refreshAlarmTime();
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the window size is set explicitly below.
        View root = View.inflate(context, R.layout.dialog_heart_rate, null);

        ButterKnife.bind(root);
        setContentView(root);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Taps outside the dialog do not close it; the close icon or confirm does.
        setCanceledOnTouchOutside(false);

        lp.gravity = Gravity.CENTER;
        // Sizes are given in dp, 350 high and 251 wide, and converted to pixels for the current
        // display by DensityUtil.
        lp.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        lp.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);

        dialogWindow.setAttributes(lp);

        switchButton = root.findViewById(R.id.swbtn_sedentary);
        startPicker = root.findViewById(R.id.picker_disturb_start_time);
        endPicker = root.findViewById(R.id.picker_disturb_end_time);

        NormalTextView unitTextStart = root.findViewById(R.id.tv_unitTextStart);
        NormalTextView centerTextStart = root.findViewById(R.id.tv_centerTextStart);

        NormalTextView unitTextEnd = root.findViewById(R.id.tv_unitTextEnd);
        NormalTextView centerTextEnd = root.findViewById(R.id.tv_centerTextEnd);

        confirmButton = root.findViewById(R.id.btn_confirm);
        cancelButton = root.findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The views must be found first, because initPickers uses both pickers and the switch.
        initPickers();

        // Read after initPickers has attached the switch listener; monitoring defaults to on when
        // nothing is stored.
        boolean state = PrefsHelper.getBoolean(context, PrefKeys.heartRateSwitch, true);
        switchButton.setChecked(state);
    }

}
