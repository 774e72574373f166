/*
 * Shows a centred modal dialog with two pickers for the start and end of a quiet period, each
 * listing half-hour slots, and reports the chosen slots to an OnAlarmTimeChangeListener. The
 * values exchanged with the caller, kept in startTime and endTime and stored under the washing
 * time preferences, are picker indices, not minutes or clock strings. Each picker has its own
 * listener that copies the new index into startTime or endTime; the class's own onValueChange is
 * left empty. Confirm reports the indices, while cancel moves the pickers back to the saved values
 * and reports nothing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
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

public class QuietHoursDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {
    NumberPickerView startPicker;
    NumberPickerView endPicker;
    NormalButton confirmButton;
    ImageView cancelButton;

    Context context;
    OnAlarmTimeChangeListener callback;
    /**
     * Start and end picker indices supplied by the caller; they are expected to lie from 0 to 47,
     * the range both pickers accept.
     */
    int initialStart;
    int initialEnd;
    /**
     * Whether the pickers can be scrolled: the washing switch as shown on the screen.
     */
    boolean enabled;
    int startIndex;
    int endIndex;
    /**
     * Indices the confirm button reports; seeded from the initial values in initPickers and then
     * updated by startListener and endListener.
     */
    int startTime;
    int endTime;
    NumberPickerView.OnValueChangeListener startListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "start oldVal=" + oldVal + "\tnewVal=" + newVal);
            startTime = newVal;
        }
    };
    NumberPickerView.OnValueChangeListener endListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.d("dorlebex_0311", "end oldVal=" + oldVal + "\tnewVal=" + newVal);
            endTime = newVal;
        }
    };

    public QuietHoursDialog(@NonNull Context context,
                            int themeResId,
                            boolean enabled,
                            OnAlarmTimeChangeListener callback, int start, int end) {
        super(context, themeResId);
        this.context = context;
        this.enabled = enabled;
        this.callback = callback;
        this.initialStart = start;
        this.initialEnd = end;
    }

    /**
     * Empty: neither picker is registered with this listener, because both use startListener or
     * endListener instead.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
    }

    private void initPickers() {
        startIndex = initialStart;
        endIndex = initialEnd;
        startTime = startIndex;
        endTime = endIndex;
        List<String> times = new ArrayList<>();

        //1 configure picker contents
        times.clear();
        for (int i = 0; i < 48; i++) {
            // Row i shows hour i / 2 and minute 0 or 30, so row 15 is 07:30. The % 24 has an
            // effect only in the end loop below.
            int hour = ((i / 2) % 24);
            int min = (i % 2) * 30;
            times.add(DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(min));
        }
        String[] displayValuesStart = new String[times.size()];
        startPicker.setDisplayedValues(times.toArray(displayValuesStart));
        startPicker.setMinValue(0);
        startPicker.setMaxValue(displayValuesStart.length - 1);
        startPicker.setOnValueChangedListener(startListener);
        startPicker.setValue(startIndex);

        // end times are offset by half an hour from the start times
        times.clear();
        // Starting i at 1 shifts each row by one slot, so end index k shows (k + 1) half hours:
        // index 15 is 08:00, and index 47 wraps through % 24 to 00:00, midnight. The same index
        // therefore means a time 30 minutes later on the end picker than on the start picker.
        for (int i = 1; i <= 48; i++) {
            int hour = ((i / 2) % 24);
            int min = (i % 2) * 30;
            times.add(DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(min));
        }
        String[] displayValuesEnd = new String[times.size()];
        endPicker.setDisplayedValues(times.toArray(displayValuesEnd));
        endPicker.setMinValue(0);
        endPicker.setMaxValue(displayValuesEnd.length - 1);
        endPicker.setOnValueChangedListener(endListener);
        endPicker.setValue(endIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel: {
                // The saved preference wins if present; if not, the pickers go to the current
                // startTime and endTime. This branch does not itself write to those two fields.
                startPicker.setValue(PrefsHelper.getInt(context, PrefKeys.washingStartTime, startTime));
                endPicker.setValue(PrefsHelper.getInt(context, PrefKeys.washingEndTime, endTime));
                dismiss();
            }
            break;
            case R.id.btn_confirm: {
                // The dialog closes first, then the callback receives the start and end indices.
                dismiss();
                callback.refreshAlarmTime(startTime, endTime);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(context, R.layout.dialog_drink_water_dialog, null);
        ButterKnife.bind(rootView);
        this.setContentView(rootView); // 设置布局
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Outside touches do not close the dialog; the window is then centred and sized to 350dp
        // by 251dp, converted to pixels.
        this.setCanceledOnTouchOutside(false);
        lp.gravity = Gravity.CENTER; // 居中
        lp.height = DensityUtil.getInstance().dip2pxByDpi(350f, context); // 高度
        lp.width = DensityUtil.getInstance().dip2pxByDpi(251f, context); // 宽度
        dialogWindow.setAttributes(lp);
        findViewById(R.id.v_water_hyphen);
        startPicker = (NumberPickerView) findViewById(R.id.picker_disturb_start_time);
        endPicker = (NumberPickerView) findViewById(R.id.picker_disturb_end_time);
        NormalTextView tvUnitTextStart = (NormalTextView) findViewById(R.id.tv_unitTextStart);
        LinearLayout llSedentary = (LinearLayout) findViewById(R.id.ll_sedentary);
        NormalTextView tvCenterTextStart = (NormalTextView) findViewById(R.id.tv_centerTextStart);
        NormalTextView tvUnitTextEnd = (NormalTextView) findViewById(R.id.tv_unitTextEnd);
        NormalTextView tvCenterTextEnd = (NormalTextView) findViewById(R.id.tv_centerTextEnd);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Must run after the findViewById calls above, since it configures startPicker and
        // endPicker.
        initPickers();

        // The pickers can be changed only while the washing switch is on, saved or not.
        startPicker.setEnabled(enabled);
        endPicker.setEnabled(enabled);
        startPicker.setSelectedTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainWhite));
        endPicker.setSelectedTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainWhite));
    }

    /**
     * Adds nothing to Dialog.show; the pickers are built in onCreate, which the framework runs on
     * the first show.
     */
    @Override
    public void show() {
        super.show();
    }

}
