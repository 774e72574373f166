/*
 * Shows a centered wheel of 1 to 40 days for choosing a period length, starting at the index saved
 * under PERIOD_LENGTH. onCreate sizes the window, finds the views and fills the wheel, whose
 * listener keeps length equal to the selected index. Confirm saves and reports that index only
 * when it is below maxLength. Otherwise a toast is shown and the dialog stays open. Cancel closes
 * without saving.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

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

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class PeriodLengthDialog extends Dialog implements NumberPickerView.OnValueChangeListener,View.OnClickListener{
    Context context;
    NumberPickerView picker;
    NormalTextView unitText;
    NormalButton confirmButton;
    ImageView cancelButton;
    OnValueSelectedListener listener;
    /**
     * Holds the wheel index, not the day count: index 0 shows "1" day.
     */
    int length;
    /**
     * Exclusive upper bound on the accepted index. It stays 0 until setMaxLength is called. While
     * it is 0, every confirm is refused, because the index is never negative.
     */
    private int maxLength;

    public PeriodLengthDialog(@NonNull Context context, int themeResId,OnValueSelectedListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initPicker(){
        List<String> data = new ArrayList<>();
        data.clear();
        unitText.setText(context.getResources().getString(R.string.commonUnit_day));
        for (int i = 1;i < 41;i++){
            data.add(String.valueOf(i));
        }
        String[] stringsData = new String[data.size()];
        picker.setDisplayedValues(data.toArray(stringsData));
        picker.setMinValue(0);
        picker.setMaxValue(stringsData.length - 1);
        picker.setOnValueChangedListener(this);

        // When nothing is saved, the wheel starts at index 0, which shows 1 day.
        length = PrefsHelper.getInt(context, "PERIOD_LENGTH", 0);
        picker.setValue(length);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm){

            // Example: with maxLength 5, indexes 0 to 4 (shown as 1 to 5 days) are accepted, and
            // index 5 gets the toast.
            if (length < maxLength){
                PrefsHelper.putInt(context, "PERIOD_LENGTH", length);
                listener.onValueSelected(length);
                dismiss();
            }else {
                Toast.makeText(HitFitApplication.getInstance(),
                        context.getResources().getString(R.string.menstruation_periodError),
                        Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.iv_cancel){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_menstruation_picker, null);
        ButterKnife.bind(inflate);
        setContentView(inflate);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Taps outside the dialog are ignored, so only confirm or the cancel icon closes it by
        // touch.
        this.setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350,context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251,context);
        dialogWindow.setAttributes(layoutParams);

        // The views can be found only after setContentView. initPicker reads picker and unitText,
        // so it runs last.
        picker = findViewById(R.id.picker_sedentary_time);
        unitText = findViewById(R.id.tv_unitText);
        NormalTextView centerText = findViewById(R.id.tv_centerText);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        initPicker();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

        Log.d("dorlebex5", "onValueChange: old " + oldVal + "  new " + newVal);
        this.length = newVal;
    }

    /**
     * Must be called before the user confirms. The bound applies to picker indexes, not to the
     * displayed day counts.
     */
    public void setMaxLength(int length){
        this.maxLength = length;
    }
}
