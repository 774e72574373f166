/*
 * Lets the user pick the hour span of the drink-water reminder on two wheel pickers, storing plain
 * picker indexes under the waterStartTime020 and waterEndTime020 keys. onCreate inflates and sizes
 * the dialog, looks up the views and calls initPickers. initPickers puts the stored indexes on the
 * wheels and attaches startListener and endListener, which copy each new index into startValue and
 * endValue. Confirm writes both, asks the device handler to send the reminder, dismisses and calls
 * the refresh callback; cancel resets the wheels and dismisses without writing.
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

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for picking the start and end hour of the drink-water reminder.
 */
public class DrinkWaterScheduleDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    Context context;
    NumberPickerView startTimePicker;
    NumberPickerView endTimePicker;
    /**
     * Indexes loaded from preferences; cancel puts the wheels back to these.
     */
    int startHour;
    int endHour;
    ImageView cancelButton;
    NormalButton confirmButton;
    LinearLayout sedentaryLayout;
    boolean sedentaryEnabled;
    SwitchButton switchSedentary;
    OnAlarmRefreshListener refreshCallback;
    /**
     * The stored form equals the picker index. These are seeded from preferences, so confirming
     * without moving a wheel rewrites the loaded values.
     */
    int startValue;
    int endValue;


    public DrinkWaterScheduleDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener mRefreshCallback) {
        super(context, themeResId);

        this.context = context;
        this.refreshCallback = mRefreshCallback;
    }

    /**
     * Must run after onCreate has looked up the pickers and the switch, since it uses those fields
     * directly.
     */
    public void initPickers() {
        int begin = PrefsHelper.getInt(context, PrefKeys.waterStartTime020, 0);
        // The default 23 is the last end index, shown as "24:00"; start defaults to index 0, shown
        // as "00:00".
        int end = PrefsHelper.getInt(context, PrefKeys.waterEndTime020, 23);

        // No conversion is done, because the stored number is the wheel index itself, expected in
        // 0 to 23 so that it matches a label.
        startHour = begin ;
        endHour = end ;
        startValue = begin;
        endValue = end;



        List<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < 24; i++) {
            list.add(DateUtils.zeroPadValue(i) + ":" + DateUtils.zeroPadValue(0));
        }
        String[] array_start = new String[list.size()];
        startTimePicker.setDisplayedValues(list.toArray(array_start));
        startTimePicker.setMinValue(0);
        startTimePicker.setMaxValue(array_start.length - 1);
        startTimePicker.setOnValueChangedListener(startListener);
        startTimePicker.setValue(startHour);

        // The list is cleared so the end array holds only its own 24 labels.
        list.clear();
        // End labels start at 01:00, so index n reads as hour n+1. Picking "18:00" gives index 17,
        // and 17 is what gets stored.
        for (int i = 1; i <= 24; i++) {
            list.add(DateUtils.zeroPadValue(i) + ":" + DateUtils.zeroPadValue(0));
        }
        String[] array_end = new String[list.size()];
        endTimePicker.setDisplayedValues(list.toArray(array_end));
        endTimePicker.setMinValue(0);
        endTimePicker.setMaxValue(array_end.length - 1);
        endTimePicker.setOnValueChangedListener(endListener);
        endTimePicker.setValue(endHour);

        // Shows the stored waterSwitch state. The listener is empty and onClick never reads the
        // switch, so confirm stores no switch state.
        boolean enabled = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        switchSedentary.setChecked(enabled);
        switchSedentary.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Puts the wheels back to the loaded indexes and closes without writing anything.
            case R.id.iv_cancel:
                startTimePicker.setValue(startHour);
                endTimePicker.setValue(endHour);
                dismiss();
                break;
            // Both values are written before the reminder is sent and before the callback runs.
            // refreshCallback is called without a null check, so it must be non-null.
            case R.id.btn_confirm:
                PrefsHelper.putInt(context, PrefKeys.waterStartTime020, startValue);
                PrefsHelper.putInt(context, PrefKeys.waterEndTime020, endValue);
                DeviceSyncManager.getInstance().getDeviceHandler().sendDrinkWaterReminder();
                dismiss();
                refreshCallback.refreshAlarmTime();
                break;
        }
    }


    /**
     * The wheels report to startListener and endListener instead, so no change is routed here.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_drink_water_dialog, null);
        ButterKnife.bind(inflate);
        setContentView(inflate);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        // Fixed 251 by 350 dp window, converted to pixels through DensityUtil and centred.
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);
        window.setAttributes(layoutParams);

        // These lookups search the content view, so they must follow setContentView.
        View view_hyphen = findViewById(R.id.v_water_hyphen);
        switchSedentary = findViewById(R.id.swbtn_sedentary);
        startTimePicker = findViewById(R.id.picker_disturb_start_time);
        endTimePicker = findViewById(R.id.picker_disturb_end_time);
        NormalTextView normalTextViewUnitStart = findViewById(R.id.tv_unitTextStart);
        sedentaryLayout = findViewById(R.id.ll_sedentary);
        NormalTextView normalTextViewCenterStart = findViewById(R.id.tv_centerTextStart);
        NormalTextView normalTextViewUnitEnd = findViewById(R.id.tv_unitTextEnd);
        NormalTextView normalTextViewCenterEnd = findViewById(R.id.tv_centerTextEnd);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.iv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Runs only after every view it uses has been found above.
        initPickers();

        // Sets the switch again from waterSwitch, this time read through the dialog's context.
        boolean enabled = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false);
        switchSedentary.setChecked(enabled);


        // This class never assigns sedentaryEnabled, so the row stays hidden unless other code
        // sets the field before onCreate.
        if (sedentaryEnabled) {
            sedentaryLayout.setVisibility(View.VISIBLE);
        } else {
            sedentaryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A field initialiser, so it exists before initPickers attaches it. The index is stored as is:
     * "08:00" gives 8.
     */
    NumberPickerView.OnValueChangeListener startListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("examplefit_0311", "start oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            startValue = newVal;
        }
    };

    /**
     * Unlike DrinkWaterRangeDialog, no doubling or +1 is applied, so the end index is stored
     * directly.
     */
    NumberPickerView.OnValueChangeListener endListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("examplefit_0311", "end oldVal=" + oldVal + "\t" + "newVal=" + newVal);
            endValue = newVal;

        }
    };

}
