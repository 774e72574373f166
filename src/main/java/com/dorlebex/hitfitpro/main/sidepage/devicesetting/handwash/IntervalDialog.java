/*
 * Shows a centred modal dialog with a one-column picker of reminder intervals in minutes,
 * preselected from the value the caller passes in. Scrolling the picker updates the pending
 * interval through onValueChange, and only the confirm button hands it to the IntervalCallback;
 * cancel closes without a callback. onCreate must find the views before initPicker runs, since
 * initPicker fills both the picker and the unit label. The picker can be scrolled only while the
 * saved washing switch preference is on.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash;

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

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.IntervalCallback;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class IntervalDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {
    View rootView;
    NumberPickerView intervalPicker;
    NormalTextView unitText;
    NormalButton confirmButton;
    ImageView cancelButton;

    Context context;
    IntervalCallback callback;
    /**
     * Minutes to report on confirm; starts as initialInterval and afterwards follows the picker,
     * so confirming without scrolling returns the caller's value unchanged.
     */
    int interval;
    int initialInterval;

    public IntervalDialog(@NonNull Context context,
                          int themeResId,
                          IntervalCallback callback, int intervalPicked) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
        initialInterval = intervalPicked;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        Log.d("dorlebex5", "onValueChange: old " + oldVal + "  new " + newVal);
        // Turns the picker index back into minutes: index 0 is 30, index 3 is (3 + 1) * 30 = 120,
        // index 9 is 300.
        interval = (newVal + 1) * 30;
    }

    private void initPicker() {
        List<String> times = new ArrayList<>();
        times.clear();
        unitText.setText(context.getResources().getString(R.string.commonUnit_min));
        // 30 to 300 minutes in steps of 30
        for (int i = 0; i < 10; i++) {
            times.add("" + (i + 1) * 30);
        }
        String[] displayValues = new String[times.size()];
        intervalPicker.setDisplayedValues(times.toArray(displayValues));
        intervalPicker.setMinValue(0);
        intervalPicker.setMaxValue(displayValues.length - 1);
        intervalPicker.setOnValueChangedListener(this);
        interval = initialInterval;
        // Inverse of the mapping in onValueChange, so the caller must pass 30 to 300 in steps of
        // 30: 120 gives (120 - 30) / 30 = 3, the row showing "120".
        intervalPicker.setValue((interval - 30) / 30);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel: {
                dismiss();
            }
            break;
            case R.id.btn_confirm: {
                // The callback runs before dismiss and receives either the last picked interval or
                // the initial one.
                callback.onIntervalSelected(interval);
                dismiss();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(context, R.layout.dialog_intervals, null);
        ButterKnife.bind(rootView);
        this.setContentView(rootView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Touches outside the window do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        lp.gravity = Gravity.CENTER; // 居中
        // Height 350dp and width 251dp are converted to pixels for the device density before being
        // applied to the window.
        lp.height = (DensityUtil.getInstance().dip2pxByDpi(350f, context)); // 高度
        lp.width = (DensityUtil.getInstance().dip2pxByDpi(251f, context)); // 宽度
        dialogWindow.setAttributes(lp);
        intervalPicker = (NumberPickerView) findViewById(R.id.picker_drink_time_intervals);
        unitText = (NormalTextView) findViewById(R.id.tv_drinkTimeUnit);
        NormalTextView tvCenterText = (NormalTextView) findViewById(R.id.tv_centerText);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        initPicker();
        // Reads the stored switch with false as the default, so a never-saved switch leaves the
        // picker locked on its preselected row.
        boolean enable = PrefsHelper.getBoolean(context, PrefKeys.washingSwitch, false);
        intervalPicker.setEnabled(enable);
        intervalPicker.setSelectedTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainWhite));
    }
}
