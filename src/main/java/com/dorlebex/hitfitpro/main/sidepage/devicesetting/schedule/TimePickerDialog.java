/*
 * Wheel-style dialog for choosing an hour and minute, which are returned as integers through
 * DateSelectListener when confirm is tapped. The constructors seed the hour and minute strings,
 * either from the current time or from values passed in. onCreate then sizes the window and fills
 * both wheels in initViews, and only after that does refreshPickers move them to the seeded
 * values. Scrolling a wheel rewrites the matching string, and confirm parses both strings back to
 * integers.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮式的时间选择窗口
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Hour and minute are kept as strings and only turned into numbers with Integer.parseInt, so a
     * leading zero never changes what is shown or reported.
     */
    private String hour = "01";
    private String minute = "01";
    private Context context;
    DateSelectListener listener;
    NumberPickerView minutePicker, hourPicker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    // Example: hour "07" and minute "30" reach the listener as 7 and 30. The
                    // dialog is dismissed whether or not a listener was given.
                    listener.onMinCallBack(Integer.parseInt(hour), Integer.parseInt(minute));
                }
                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_schedule_min, null);
        setContentView(view);
        initViews(view);
        // Runs after initViews so both wheels already have their displayed values and 0-based
        // ranges when they are moved to the seeded index.
        refreshPickers();
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(Calendar.MINUTE));
    }

    private void refreshPickers() {
        // A wheel's index equals its value, because entry i displays i padded to two digits; hour
        // "09" selects index 9, shown as "09".
        hourPicker.setValue(Integer.parseInt(hour));
        minutePicker.setValue(Integer.parseInt(minute));
    }

    private void initViews(View view) {
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is fixed at 243 by 313 dp, converted to pixels for this context.
        lp.height = DensityUtil.getInstance().dip2pxByDpi(313.0F, context);
        lp.width = DensityUtil.getInstance().dip2pxByDpi(243.0F, context);
        window.setAttributes(lp);

        minutePicker = view.findViewById(R.id.picker_day);
        hourPicker = view.findViewById(R.id.picker_month);

        List<String> hours = new ArrayList<String>();
        // Builds "00" to "23"; single-digit values get a leading zero so the wheel shows two
        // digits throughout.
        for (int i = 0; i < 24; i++) {
            if (i <= 9) {
                hours.add(String.valueOf("0" + i));
            } else {
                hours.add(String.valueOf(i));
            }
        }
        String[] stringHour = new String[hours.size()];
        hourPicker.setDisplayedValues(hours.toArray(stringHour));
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(stringHour.length - 1);

        List<String> minutes = new ArrayList<String>();
        // Same for minutes, giving 60 entries "00" to "59" at indexes 0 to 59.
        for (int i = 0; i < 60; i++) {
            if (i <= 9) {
                minutes.add(String.valueOf("0" + i));
            } else {
                minutes.add(String.valueOf(i));
            }
        }
        String[] stringMinutes = new String[minutes.size()];
        minutePicker.setDisplayedValues(minutes.toArray(stringMinutes));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(stringMinutes.length - 1);

        hourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Only the numeric value of newVal matters, because confirm parses this string
                // again.
                if (newVal <= 8) {
                    hour = String.valueOf("0" + newVal);
                } else {
                    hour = String.valueOf(newVal);
                }
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (newVal <= 8) {
                    minute = String.valueOf("0" + newVal);
                } else {
                    minute = String.valueOf(newVal);
                }
            }
        });

        Button confirmBtn = view.findViewById(R.id.btn_confirm);
        ImageView cancel = view.findViewById(R.id.iv_cancel);
        confirmBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public TimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Seeds the wheels with the device clock's current hour (0–23) and minute.
        initTime();
    }

    public TimePickerDialog(Context context, int themeResId, DateSelectListener listener,
                            boolean isHadData, int hour, int minutes) {
        this(context, themeResId);
        this.listener = listener;
        // With stored data, the given hour and minutes replace the seeded time; they should lie
        // within 0–23 and 0–59 to land on a wheel entry. Otherwise the current time is read again.
        if (isHadData) {
            this.hour = String.valueOf(DateUtils.zeroPadValue(hour));
            this.minute = String.valueOf(DateUtils.zeroPadValue(minutes));
        } else {
            initTime();
        }
    }
}
