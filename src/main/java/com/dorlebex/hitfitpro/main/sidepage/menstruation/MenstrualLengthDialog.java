/*
 * Shows a centered wheel of 1 to 40 days for choosing a menstrual length, starting at the index
 * saved under MENSTRUAL_LENGTH. onCreate sizes the window, finds the views and then fills the
 * wheel. The wheel's listener keeps length equal to the selected index. Confirm saves that index,
 * passes it to the listener and closes the dialog; cancel closes without saving.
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

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class MenstrualLengthDialog extends Dialog implements NumberPickerView.OnValueChangeListener,View.OnClickListener{

    Context context;
    NumberPickerView lengthPicker;
    NormalTextView unitText;
    NormalButton confirmButton;
    ImageView cancelButton;
    OnValueSelectedListener listener;
    /**
     * Holds the wheel index, not the day count. Index 0 shows "1", so the day count is length + 1.
     */
    int length;

    public MenstrualLengthDialog(@NonNull Context context, int themeResId,OnValueSelectedListener listener) {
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
        lengthPicker.setDisplayedValues(data.toArray(stringsData));
        lengthPicker.setMinValue(0);
        lengthPicker.setMaxValue(stringsData.length - 1);
        lengthPicker.setOnValueChangedListener(this);

        // The saved index also sets the starting position. When nothing is saved it is 0, which
        // shows 1 day.
        length = PrefsHelper.getInt(context, "MENSTRUAL_LENGTH", 0);
        lengthPicker.setValue(length);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_confirm){

            // The index is saved and reported unchanged, so the stored value stays in the same
            // 0-based form that initPicker reads back.
            PrefsHelper.putInt(context, "MENSTRUAL_LENGTH", length);
            listener.onValueSelected(length);
            dismiss();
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
        // Taps outside the dialog are ignored, so it closes only through confirm or the cancel
        // icon.
        this.setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350,context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251,context);
        dialogWindow.setAttributes(layoutParams);

        // The views are found through the dialog, which only works after setContentView.
        // initPicker needs lengthPicker and unitText, so it runs last.
        lengthPicker = findViewById(R.id.picker_sedentary_time);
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
        length = newVal;
    }
}
