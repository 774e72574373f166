/*
 * Dialog for the sedentary reminder: a picker of intervals from 30 to 300 minutes in 30-minute
 * steps plus an on/off switch. onCreate sizes the window, finds the views and calls initPicker,
 * which loads the saved interval and attaches the listeners. Scrolling updates selectedMinutes;
 * confirm stores it, sends the interval to the device handler, or "0" when the switch is off, then
 * calls the listener and shows a success toast. Toggling the switch saves its state and calls the
 * listener at once.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class SedentaryDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    Context context;

    OnAlarmRefreshListener listener;

    View rootView;

    SwitchButton switchButton;

    NumberPickerView picker;

    NormalTextView unitText;

    NormalButton confirmButton;

    ImageView cancelButton;

    /**
     * Interval in minutes, not a picker index; the two convert as minutes = 30*index + 30.
     */
    int selectedMinutes;

    public SedentaryDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initPicker() {
        List<String> numbers = new ArrayList<>();

        numbers.clear();
        unitText.setText(context.getResources().getString(R.string.commonUnit_min));
        // Produces ten labels, 30, 60, ... 300, at indices 0 to 9; 330 is excluded by the strict
        // bound.
        for (int i = 30; i < 330; i = i + 30) {
            numbers.add(String.valueOf(i));
        }

        String[] array = new String[numbers.size()];
        picker.setDisplayedValues(numbers.toArray(array));
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setOnValueChangedListener(this);

        selectedMinutes = PrefsHelper.getInt(context, PrefKeys.sedentaryTime, AppConfig.defaultSedentaryIntervalMinutes);
        // Integer division maps minutes back to an index: 90 gives 2, and a stored 100 would also
        // give 2 and show 90.
        picker.setValue((selectedMinutes - 30) / 30);
        // The switch state is saved and reported on each toggle, separate from confirm, so cancel
        // does not undo it.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                PrefsHelper.putBoolean(context, PrefKeys.sedentaryTimeOpen, isChecked);
                listener.refreshAlarmTime();
            }
        });
    }

    @Override
    public void onValueChange(@NonNull NumberPickerView picker, int oldVal, int newVal) {
        Log.d("dorlebex5", "onValueChange: old " + oldVal + "  new " + newVal);
        // 选项索引 0 对应 30 分钟，每档 30 分钟
        selectedMinutes = 30 * newVal + 30;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Nothing is written here; the preference keeps the last confirmed interval.
                dismiss();
                break;
            case R.id.btn_confirm:
                // The interval is stored even when the switch is off, so it is still there when
                // the reminder is turned back on.
                PrefsHelper.putInt(context, PrefKeys.sedentaryTime, selectedMinutes);

                if (switchButton.isChecked()) {
                    DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert((Object) ("" + selectedMinutes));
                } else {
                    // With the switch off, the device receives "0" in place of an interval.
                    DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert((Object) "0");
                }

                listener.refreshAlarmTime();
                dismiss();
                // The toast is shown once the handler call returns; no result from the device is
                // checked here.
                Toast.makeText(context, context.getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(context, R.layout.dialog_sedentary_picker, null);

        ButterKnife.bind(rootView);
        setContentView(rootView);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        setCanceledOnTouchOutside(false);

        lp.gravity = Gravity.CENTER;
        lp.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        lp.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);

        dialogWindow.setAttributes(lp);

        LinearLayout switchLayout = findViewById(R.id.llay_switch);

        // Looked up through the dialog, which searches the content view set above.
        switchButton = findViewById(R.id.swbtn_sedentary);
        picker = findViewById(R.id.picker_sedentary_time);

        unitText = findViewById(R.id.tv_unitText);
        NormalTextView centerText = findViewById(R.id.tv_centerText);

        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        initPicker();

        // Unlike the heart-rate dialog's switch, this one defaults to off when nothing is stored.
        boolean state = PrefsHelper.getBoolean(context, PrefKeys.sedentaryTimeOpen, false);
        switchButton.setChecked(state);
    }

}
