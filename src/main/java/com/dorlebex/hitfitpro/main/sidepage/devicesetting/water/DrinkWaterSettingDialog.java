/*
 * Shows a dialog for choosing a daily drink-water reminder window and an on/off switch, kept in
 * PrefsHelper under waterStartTime, waterEndTime and waterSwitch. onCreate inflates and sizes the
 * window, then initPickers loads the stored picker indices, fills both pickers with half-hour
 * labels and wires listeners that copy each change into pendingStartValue and pendingEndValue.
 * Nothing is written until the confirm button stores the switch and pending indices, dismisses,
 * and calls the OnAlarmRefreshListener. The cancel image instead puts the switch and pickers back
 * to the stored values. Stored times are picker indices, not minutes, and the same index in the
 * two lists means times 30 minutes apart.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class DrinkWaterSettingDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {
    Context context;
    NumberPickerView startTimePicker;
    NumberPickerView endTimePicker;

    LinearLayout sedentaryLayout;
    NormalButton confirmButton;
    ImageView cancelImage;
    OnAlarmRefreshListener callback;
    /**
     * Indices last read from preferences in initPickers; 0 when a key is unset, which shows 00:00
     * on the start list and 00:30 on the end list.
     */
    int savedStartValue;
    int savedEndValue;
    SwitchButton sedentarySwitch;
    TextView titleView;
    /**
     * Chosen but unconfirmed indices, seeded from the saved ones so that confirming without moving
     * a picker writes back the same values.
     */
    int pendingStartValue;
    int pendingEndValue;
    /**
     * Only the four-argument constructor sets this; with the three-argument one it stays false and
     * onCreate hides sedentaryLayout.
     */
    boolean sedentaryVisible;

    public DrinkWaterSettingDialog(@NonNull Context context,int themeResId, OnAlarmRefreshListener callback) {
        super(context, themeResId);
        this.context = context;
        this.callback=callback;
    }

    public DrinkWaterSettingDialog(@NonNull Context theContext, int themeResId,boolean sedentaryVisible, OnAlarmRefreshListener callback) {
        super(theContext, themeResId);
        this.context = theContext;
        this.callback=callback;
        this.sedentaryVisible = sedentaryVisible;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    /**
     * Must run after onCreate has looked up both pickers and sedentarySwitch, since it
     * dereferences them directly.
     */
    private void initPickers() {
        int startTimeValue = PrefsHelper.getInt(context, PrefKeys.waterStartTime, 0);
        int endTimeValue = PrefsHelper.getInt(context, PrefKeys.waterEndTime, 0);
        savedStartValue = startTimeValue;
        savedEndValue = endTimeValue;
        pendingStartValue=savedStartValue;
        pendingEndValue=savedEndValue;

        // Half-hour slots: the start list begins at 00:00, the end list at 00:30
        List<String> time_data = new ArrayList<>();
        time_data.clear();
        // Index i maps to hour i/2 and minute (i%2)*30, so index 0 is 00:00, 15 is 07:30 and 47 is
        // 23:30.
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
        startTimePicker.setValue(savedStartValue);
        time_data.clear();
        // Here i runs from 1 to 48, so end index j shows slot j+1: index 0 is 00:30, 15 is 08:00,
        // and 47 gives hour 24%24=0, shown as 00:00 for midnight.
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
        endTimePicker.setValue(savedEndValue);

        boolean switchValue = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        sedentarySwitch.setChecked(switchValue);
        // Toggling enables or disables both pickers at once; the switch state itself is only
        // stored on confirm.
        sedentarySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checked) {
                startTimePicker.setEnabled(checked);
                endTimePicker.setEnabled(checked);
            }
        });
    }

    /**
     * Records the index only; preferences change on confirm.
     */
    NumberPickerView.OnValueChangeListener onStartChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start oldVal=" + oldVal + "\tnewVal=" + newVal);
            pendingStartValue=newVal;
        }
    };
    NumberPickerView.OnValueChangeListener onEndChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end oldVal=" + oldVal + "\tnewVal=" + newVal);
            pendingEndValue=newVal;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Puts the switch and pickers back to what is stored so the next show starts from it;
            // the getInt defaults keep the current pending index when no value has been stored
            // yet. Nothing is written and the callback is not called.
            case R.id.iv_cancel:
                boolean switchValue = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false);
                sedentarySwitch.setChecked(switchValue);
                int savedStartState=PrefsHelper.getInt(context,PrefKeys.waterStartTime,pendingStartValue);
                startTimePicker.setValue(savedStartState);
                pendingStartValue=savedStartState;
               int  savedEndValue = PrefsHelper.getInt(context, PrefKeys.waterEndTime, pendingEndValue);
                endTimePicker.setValue(savedEndValue);
                pendingEndValue=savedEndValue;
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // Preferences are written before dismiss and refreshAlarmTime, so a listener that
                // reads these keys sees the new values.
                PrefsHelper.putBoolean(context, PrefKeys.waterSwitch, sedentarySwitch.isChecked());
                PrefsHelper.putInt(context, PrefKeys.waterStartTime, pendingStartValue);
                PrefsHelper.putInt(context,PrefKeys.waterEndTime,pendingEndValue);
                this.dismiss();
                callback.refreshAlarmTime();
                Toast.makeText(context, context.getResources().getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and fixes the window, centred, at 251 by 350 dp converted through
        // DensityUtil; touching outside does not close it.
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
        findViewById(R.id.v_water_hyphen);
        sedentarySwitch = findViewById(R.id.swbtn_sedentary);
        startTimePicker = (NumberPickerView) findViewById(R.id.picker_disturb_start_time);
        endTimePicker = (NumberPickerView) findViewById(R.id.picker_disturb_end_time);
        NormalTextView unitTextStart = (NormalTextView) findViewById(R.id.tv_unitTextStart);
        sedentaryLayout = (LinearLayout) findViewById(R.id.ll_sedentary);
        NormalTextView centerTextStart = (NormalTextView) findViewById(R.id.tv_centerTextStart);
        NormalTextView unitTextEnd = (NormalTextView) findViewById(R.id.tv_unitTextEnd);
        NormalTextView centerTextEnd = (NormalTextView) findViewById(R.id.tv_centerTextEnd);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelImage = findViewById(R.id.iv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        // initPickers needs the views found above. The switch is set again and the pickers'
        // enabled state applied directly, so they match the stored switch even if setChecked does
        // not fire the listener.
        initPickers();
        boolean switchValue = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false);
        sedentarySwitch.setChecked(switchValue);
        // The extra switch row shows only when the caller asked for it.
        if (sedentaryVisible) {
            sedentaryLayout.setVisibility(View.VISIBLE);
        } else {
            sedentaryLayout.setVisibility(View.GONE);
        }

        startTimePicker.setEnabled(switchValue);
        endTimePicker.setEnabled(switchValue);


    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the switch exists afterwards; every
        // show re-reads waterSwitch, while picker positions stay as they were.
        super.show();
        if (sedentarySwitch != null) {
            boolean switchValue = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false);
            sedentarySwitch.setChecked(switchValue);
        }


    }



    /**
     * titleView is only found in onCreate, so a call before the first show() changes nothing.
     */
    public  void  setTitleText(String titleText){
        if(titleView!=null){
            titleView.setText(titleText);
        }
    }
}
