/*
 * Shows one picker of thirteen values labelled 03 to 15 with the unit "s", and stores the selected
 * index under brightDuration. onCreate finds the views, and initPicker fills the picker and
 * selects the stored index. The dialog itself is the picker's change listener and keeps
 * selectedValue current. Confirm saves selectedValue and notifies the OnAlarmRefreshListener,
 * while cancel closes without saving or notifying.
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
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class SedentaryTimeDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    NumberPickerView sedentaryPicker;
    NormalTextView unitText;
    NormalButton confirmButton;
    ImageView cancelView;

    OnAlarmRefreshListener listener;
    Context context;
    /**
     * Index of the selected entry, 0 to 12, not the number of seconds shown. Confirm stores this
     * index.
     */
    int selectedValue;

    public SedentaryTimeDialog(@NonNull Context context, int themeResId, OnAlarmRefreshListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initPicker() {
        List<String> tempList = new ArrayList<>();
        tempList.clear();
        unitText.setText("s");
        // Entry i shows i + 3, so index 0 is 03, index 5 is 08 and index 12 is 15.
        for (int i = 0; i <= 12; i++) {
            tempList.add(DateUtils.zeroPadValue (i + 3));
        }
        String[] valuesMain = new String[tempList.size()];
        sedentaryPicker.setDisplayedValues(tempList.toArray(valuesMain));
        sedentaryPicker.setMinValue(0);
        sedentaryPicker.setMaxValue(valuesMain.length - 1);
        // Unlike the time dialogs, this picker reports to the dialog's own onValueChange.
        sedentaryPicker.setOnValueChangedListener(this);
        // A missing key gives index 0, shown as 03.
        selectedValue = PrefsHelper.getInt(context, PrefKeys.brightDuration, 0);
        sedentaryPicker.setValue(selectedValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Only the preference is written here; nothing is sent to a device handler.
                PrefsHelper.putInt(context, PrefKeys.brightDuration, selectedValue);
                listener.refreshAlarmTime();
                dismiss();
                break;
            }
            case R.id.iv_cancel: {
                // Cancel leaves brightDuration as it was.
                dismiss();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_bright_picker, null);
        ButterKnife.bind(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(350.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(251.0F, context);
        window.setAttributes(layoutParams);

        sedentaryPicker = (NumberPickerView) findViewById(R.id.picker_sedentary_time);
        unitText = (NormalTextView) findViewById(R.id.tv_unitText);
        NormalTextView unitTextTitle = (NormalTextView) findViewById(R.id.tv_centerText);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        cancelView = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Runs after the lookups above, since it dereferences the picker and unitText.
        initPicker();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        //更新当前值
        Log.d("dorlebex5","onValueChange: old " + oldVal +"  new " + newVal);
        // The only update to selectedValue after initPicker; confirm reads it.
        selectedValue = newVal;
    }
}
