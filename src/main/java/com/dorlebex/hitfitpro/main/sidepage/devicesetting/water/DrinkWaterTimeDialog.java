/*
 * Shows the same half-hour start and end pickers as a chooser for a reminder window, but stores
 * nothing: the caller passes the initial indices and whether the pickers are enabled. initPickers
 * seeds startValue and endValue from those indices, fills both lists and attaches listeners that
 * track each change. Confirm dismisses and hands both indices to
 * OnAlarmTimeChangeListener.refreshAlarmTime, leaving any saving to the caller. Cancel moves the
 * pickers to the indices stored under waterStartTime and waterEndTime and dismisses without a
 * callback.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.water;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmTimeChangeListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class DrinkWaterTimeDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {
    Context context;
    NumberPickerView startTimePicker;
    NumberPickerView endTimePicker;
    NormalButton confirmButton;
    ImageView cancelImage;
    OnAlarmTimeChangeListener callback;
    int initialStartValue;
    int initialEndValue;
    /**
     * Applied to both pickers once in onCreate; no switch in this dialog changes it afterwards.
     */
    boolean pickersEnabled=false;

    /**
     * startIndex and endIndex are picker indices from 0 to 47: start index i is i/2 hours and
     * (i%2)*30 minutes, end index j is the slot after, so 15 means 07:30 as a start and 08:00 as
     * an end.
     */
    public DrinkWaterTimeDialog(@NonNull Context context, int themeResId, boolean enabled, OnAlarmTimeChangeListener callback, int startIndex, int endIndex) {
        super(context, themeResId);
        this.context = context;
        this.callback=callback;
        this.pickersEnabled=enabled;
        this.startIndex=startIndex;
        this.endIndex=endIndex;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    private void initPickers() {

        // Copying the constructor indices into startValue and endValue means confirming without
        // moving a picker returns them unchanged.
        initialStartValue=startIndex;
        initialEndValue=endIndex;
        startValue=initialStartValue;
        endValue=initialEndValue;
        // Half-hour slots: the start list begins at 00:00, the end list at 00:30
        List<String> time_data = new ArrayList<>();
        time_data.clear();
        for (int i = 0; i < 48; i++) {
            int hour = (i / 2) % 24;
            int minute = (i % 2) * 30;
            String hourText = DateUtils.zeroPadValue(hour);
            String minuteText = DateUtils.zeroPadValue(minute);
            String timeText = hourText + ":" + minuteText;
            time_data.add(timeText);
        }
        String displayedValuesStart[] = new String[time_data.size()];
        startTimePicker.setDisplayedValues(time_data.toArray(displayedValuesStart));
        startTimePicker.setMinValue(0);
        startTimePicker.setMaxValue(displayedValuesStart.length - 1);
        startTimePicker.setOnValueChangedListener(onStartChangeListener);
        startTimePicker.setValue(initialStartValue);
        time_data.clear();
        // End labels are shifted one slot: index 0 is 00:30 and index 47 wraps to 00:00.
        for (int i = 1; i <= 48; i++) {
            int hour = (i / 2) % 24;
            int minute = (i % 2) * 30;
            String hourText = DateUtils.zeroPadValue(hour);
            String minuteText = DateUtils.zeroPadValue(minute);
            String timeText = hourText + ":" + minuteText;
            time_data.add(timeText);
        }
        String displayedValuesEnd[] = new String[time_data.size()];
        endTimePicker.setDisplayedValues(time_data.toArray(displayedValuesEnd));
        endTimePicker.setMinValue(0);
        endTimePicker.setMaxValue(displayedValuesEnd.length - 1);
        endTimePicker.setOnValueChangedListener(onEndChangeListener);
        endTimePicker.setValue(initialEndValue);
    }
    int startValue;
    /**
     * Holds the latest start index for confirm; nothing is persisted.
     */
    NumberPickerView.OnValueChangeListener onStartChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start oldVal=" + oldVal + "\tnewVal=" + newVal);
            startValue=newVal;
        }
    };
    int endValue;
    NumberPickerView.OnValueChangeListener onEndChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end oldVal=" + oldVal + "\tnewVal=" + newVal);
           endValue=newVal;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Moves the pickers to the stored indices, or keeps their current index when no
                // value is stored, then closes without notifying the callback.
                int savedStartState=PrefsHelper.getInt(context,PrefKeys.waterStartTime,startValue);
                startTimePicker.setValue(savedStartState);
                int savedEndValue=PrefsHelper.getInt(context,PrefKeys.waterEndTime,endValue);
                endTimePicker.setValue(savedEndValue);
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // The chosen indices go only to the listener; this dialog writes no preferences.
                this.dismiss();
                callback.refreshAlarmTime(startValue,endValue);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and centred 251 by 350 dp window as the setting dialog; the views are looked
        // up after setContentView, and initPickers must follow the picker lookups.
        View v_drink_water_dialog = View.inflate(context, R.layout.dialog_drink_water_dialog, null);
        ButterKnife.bind(v_drink_water_dialog);
        setContentView(v_drink_water_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        setCanceledOnTouchOutside(false);
        lp.gravity = Gravity.CENTER;
        lp.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        lp.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);
        window.setAttributes(lp);
        View v_water_hyphen = findViewById(R.id.v_water_hyphen);

        startTimePicker = (NumberPickerView) findViewById(R.id.picker_disturb_start_time);
        endTimePicker = (NumberPickerView) findViewById(R.id.picker_disturb_end_time);
        NormalTextView unitTextStart = (NormalTextView) findViewById(R.id.tv_unitTextStart);
        LinearLayout sedentaryLayout = (LinearLayout) findViewById(R.id.ll_sedentary);
        NormalTextView centerTextStart = (NormalTextView) findViewById(R.id.tv_centerTextStart);
        NormalTextView unitTextEnd = (NormalTextView) findViewById(R.id.tv_unitTextEnd);
        NormalTextView centerTextEnd = (NormalTextView) findViewById(R.id.tv_centerTextEnd);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelImage = findViewById(R.id.iv_cancel);
        TextView titleView = findViewById(R.id.tv_title);
        confirmButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        initPickers();

        // The enabled state comes only from the constructor argument, set after the pickers
        // already hold their initial indices.
        startTimePicker.setEnabled(pickersEnabled);
        endTimePicker.setEnabled(pickersEnabled);


    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * Set by the constructor and read in initPickers from onCreate, so they must be final before
     * the first show().
     */
    int startIndex;
    int endIndex;
}
