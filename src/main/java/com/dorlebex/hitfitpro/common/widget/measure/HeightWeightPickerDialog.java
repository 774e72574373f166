/*
 * Lets the user pick a height (mode 0) or a weight (mode 1) from a scrolling number picker in
 * metric or imperial units, then saves the choice to the account and the session. onCreate reads
 * the unit flag, fills and shows exactly one of four pickers through setupPickers, and scrolls it
 * to the starting value through restorePickerPosition. Each picker works on indexes from zero, and
 * a fixed offset per picker turns an index into the shown number. onValueChange applies that
 * offset and records the result, and the confirm button hands it to saveValue. The mode, listener
 * and initial value must be set before the dialog is first shown, because onCreate reads them.
 */
package com.dorlebex.hitfitpro.common.widget.measure;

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

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

public class HeightWeightPickerDialog extends Dialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {
    int useImperial = 0;	//0为公制 1为英制
    /**
     * Starting value in metric units (cm or kg). The metric branches use it as is and the imperial
     * branches convert it first. It stays zero unless setInitialValue is called before the dialog
     * is shown.
     */
    float initialValue = 0;
    public Context context;
    private UserInfoListener listener;
    /**
     * 0 selects height and 1 selects weight. Any other value shows no picker, so nothing can be
     * changed or saved.
     */
    private int mode;
    NormalTextView metricTab;
    NormalTextView imperialTab;
    NumberPickerView heightMetricPicker;
    NumberPickerView heightImperialPicker;
    NumberPickerView weightMetricPicker;
    NumberPickerView weightImperialPicker;
    String[] heightMetricValues;
    String[] heightImperialValues;
    String[] weightMetricValues;
    String[] weightImperialValues;
    NormalTextView unitText;
    NormalButton confirmButton;
    ImageView cancelIcon;
    /**
     * Set only by onValueChange, so confirming without moving the picker saves nothing, even
     * though the picker starts at the initial value.
     */
    private Boolean valueChanged = false;
    /**
     * Holds the displayed number as text with the offset already added, not the picker index.
     */
    private String selectedValue;

    public HeightWeightPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Parses the chosen number and converts it to metric through UnitConverter when imperial units
     * are active. It then stores the value on the account, persists the account, reports the float
     * to the listener, and writes its truncated integer form into the session profile. Example:
     * the metric weight picker at index 50 gives selectedValue "70", so 70.0 is saved and the
     * session gets "70".
     */
    private void saveValue()
    {
        if (valueChanged)
        {
            UserProfile userProfile  = HitFitApplication.getInstance().getSession();
            int userValue = Integer.parseInt(selectedValue);
            if (mode == 1)
            {
                float weight  =(float)(userValue*1.0);
                if (useImperial == 1)
                {
                    weight = UnitConverter.convertUnit(weight, 8);
                }
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.getAccount().setWeight(weight);
                accountManager.saveAccount();
                listener.refreshUserInfo(UserInfoField.WEIGHT, weight);
                userProfile.setWeight("" + (int) weight);
            } else if (mode == 0)
            {
                float height  = (float)(userValue*1.0);
                if (useImperial == 1)
                {
                    height = UnitConverter.convertUnit(height, 7);
                }
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.getAccount().setHeight(height);
                accountManager.saveAccount();
                listener.refreshUserInfo(UserInfoField.HEIGHT, height);
                userProfile.setHeight("" + (int) height);
            }
            // Hands the edited profile object back to the application session.
            HitFitApplication.getInstance().setSession(userProfile);
        }
    }

    /**
     * Turns initialValue into a picker index. It converts the value to imperial where needed,
     * truncates it to an int, and subtracts the same offset setupPickers added. Example: a metric
     * height of 175.6 truncates to 175 and selects index 55, which displays "175".
     */
    private void restorePickerPosition()
    {
        if (mode == 1)
        {
            if (useImperial == 1)
            {
                int value = (int) UnitConverter.convertUnit(initialValue, 3);
                weightImperialPicker.setValue(value-45);
            } else
            {
                int value = (int)initialValue;
                weightMetricPicker.setValue(value - 20);
            }
        } else if (mode == 0)
        {
            if (useImperial == 1)
            {
                int value = (int)UnitConverter.convertUnit(initialValue, 2);
                heightImperialPicker.setValue(value-45);
            } else
            {
                int value = (int)initialValue;
                heightMetricPicker.setValue(value - 120);
            }
        }
    }

    /**
     * Must be called before the dialog is first shown, because restorePickerPosition runs only
     * from onCreate.
     */
    public void setInitialValue(float value)
    {
        initialValue =value;
    }

    /**
     * Null until setupPickers fills the metric height picker, which happens only in height mode
     * with metric units.
     */
    public String[] getHeightMetricValues() {
        return heightMetricValues;
    }

    /**
     * Null unless the dialog was created in weight mode with imperial units.
     */
    public String[] getWeightImperialValues() {
        return weightImperialValues;
    }

    public String[] getWeightMetricValues() {
        return weightMetricValues;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                saveValue();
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
        View view = View.inflate(context, R.layout.dialog_height_weight_picker, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        setCanceledOnTouchOutside(true);
        params.gravity = Gravity.CENTER;	//设置弹出显示位置
        // Fixes the dialog at 251 by 372 dp, converted to pixels for the device.
        params.height = DensityUtil.getInstance().dip2pxByDpi(372, context);
        params.width = DensityUtil.getInstance().dip2pxByDpi(251, context);
        window.setAttributes(params);

        LinearLayout titleLayout = (LinearLayout)view.findViewById(R.id.rlay_title);
        metricTab = (NormalTextView) view.findViewById(R.id.tv_metric);
        imperialTab = (NormalTextView) view.findViewById(R.id.tv_imperial);
        view.findViewById(R.id.view_metricLine);
        view.findViewById(R.id.view_imperialLine);
        confirmButton = (NormalButton)view.findViewById(R.id.btn_confirm);
        cancelIcon = (ImageView)view.findViewById(R.id.iv_cancel);

        heightMetricPicker = (NumberPickerView)view.findViewById(R.id.picker_viewHeightMetric);
        heightImperialPicker = (NumberPickerView)view.findViewById(R.id.picker_viewHeightImetric);
        weightMetricPicker = (NumberPickerView)view.findViewById(R.id.picker_viewWeightMetric);
        weightImperialPicker = (NumberPickerView)view.findViewById(R.id.picker_viewWeightImetric);
        unitText = (NormalTextView)view.findViewById(R.id.tv_unitText);

        metricTab.setOnClickListener(this);
        imperialTab.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);

        // useImperial decides which picker and which conversions are used. The saved setting read
        // next only chooses the tab's label text.
        useImperial =  UnitConverter.getImperialFlag(context);

        boolean useIMPERIAL = PrefsHelper.getBoolean(getContext(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        if (useIMPERIAL) {
            metricTab.setText(getContext().getResources().getString(
                    R.string.introBody_imperial));
        } else {
            metricTab.setText(getContext().getResources().getString(
                    R.string.introBody_metric));
        }
        // Order matters: the picker must be filled and its range set before restorePickerPosition
        // selects an index in it.
        setupPickers(view);
        restorePickerPosition();
    }

    /**
     * Fills the one picker that matches mode and units with number strings, limits its index range
     * to the list size, and subscribes to its changes. Resulting ranges: metric weight 20 to 199
     * kg, imperial weight 45 to 439 lbs, metric height 120 to 249 cm, imperial height 45 to 99 in.
     */
    private void setupPickers(View view)
    {
        if (mode == 1)//体重
        {
            ArrayList<String> valueList = new ArrayList<String>();

            if (useImperial == 1) {
                showOnlyPicker(weightImperialPicker);
                valueList.clear();
                unitText.setText(context.getResources().getString(R.string.commonUnit_lbs));
                // 395 entries starting at 45, so index i shows i + 45. onValueChange and
                // restorePickerPosition use the same 45 offset.
                int numPickerValue = 395;
                for (int i = 0; i < numPickerValue; i++) {
                    valueList.add(String.valueOf(i + 45));
                }
                weightImperialValues = new String[valueList.size()];
                Log.d("acme0402", "initpicker imperial");
                weightImperialPicker.setDisplayedValues(valueList.toArray(weightImperialValues));
                weightImperialPicker.setMinValue(0);
                weightImperialPicker.setMaxValue(weightImperialValues.length - 1);
                weightImperialPicker.setOnValueChangedListener(this);

            }
            else
            {
                showOnlyPicker(weightMetricPicker);
                valueList.clear();
                unitText.setText(context.getResources().getString(R.string.commonUnit_kg));
                // Index i shows i + 20 kg. This offset must match onValueChange and
                // restorePickerPosition.
                int numPickerValue = 180;
                for (int i = 0; i < numPickerValue; i++) {
                    valueList.add(i, String.valueOf(i + 20));
                }
                weightMetricValues = new String[valueList.size()];
                Log.d("acme0402", "initpicker metricf");
                weightMetricPicker.setDisplayedValues(valueList.toArray(weightMetricValues));
                weightMetricPicker.setMinValue(0);
                weightMetricPicker.setMaxValue(weightMetricValues.length - 1);
                weightMetricPicker.setOnValueChangedListener(this);
            }
        }
        else if (mode ==0)//身高
        {
            ArrayList<String> valueList = new ArrayList<String>();

            if (useImperial == 1) {
                showOnlyPicker(heightImperialPicker);
                valueList.clear();
                unitText.setText(context.getResources().getString(R.string.commonUnit_in));
                // Index i shows i + 45 inches, the same offset onValueChange uses.
                int numPickerValue = 55;
                for (int i = 0; i < numPickerValue; i++) {
                    valueList.add(String.valueOf(i + 45));//45IN
                }
                heightImperialValues = new String[valueList.size()];
                Log.d("acme0402", "initpicker imperial");
                heightImperialPicker.setDisplayedValues(valueList.toArray(heightImperialValues));
                heightImperialPicker.setMinValue(0);
                heightImperialPicker.setMaxValue(heightImperialValues.length - 1);
                valueList.clear();
                heightImperialPicker.setOnValueChangedListener(this);

            }

            else
            {
                showOnlyPicker(heightMetricPicker);
                valueList.clear();
                unitText.setText(context.getResources().getString(R.string.commonUnit_cm));
                // Index i shows i + 120 cm, so 130 entries reach 249.
                int numPickerValue = 130;
                for (int i = 0; i < numPickerValue; i++) {
                    valueList.add(i, String.valueOf(i + 120));
                }
                heightMetricValues = new String[valueList.size()];
                Log.d("acme0402", "initpicker metricf");
                heightMetricPicker.setDisplayedValues(valueList.toArray(heightMetricValues));
                heightMetricPicker.setMinValue(0);
                heightMetricPicker.setMaxValue(heightMetricValues.length - 1);
                valueList.clear();
                heightMetricPicker.setOnValueChangedListener(this);
            }

        }

    }
    /**
     * mode picks height (0) or weight (1). The listener receives the saved value and must be
     * non-null by the time a changed value is confirmed.
     */
    public HeightWeightPickerDialog(Context context, int themeResId, UserInfoListener listener,int mode) {
        this(context, themeResId);
        this.listener=listener;
        this.mode=mode;
    }

    /**
     * Hides all four pickers before showing the chosen one, so exactly one is visible after
     * setupPickers.
     */
    private void showOnlyPicker(NumberPickerView picker)
    {
        heightMetricPicker.setVisibility(View.GONE);
        heightImperialPicker.setVisibility(View.GONE);
        weightMetricPicker.setVisibility(View.GONE);
        weightImperialPicker.setVisibility(View.GONE);

        picker.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the new index back to the shown number using the active picker's offset, e.g. index 55
     * on the metric height picker gives "175". Any mode other than 0 is treated as weight here.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (mode == 0)
        {
            if (useImperial == 0) {
                selectedValue = String.valueOf(newVal  + 120);
            } else
            {
                selectedValue = String.valueOf(newVal + 45);
            }
        } else
        {
            if (useImperial == 0)
            {
                selectedValue = String.valueOf(newVal  + 20);
            } else
            {
                selectedValue = String.valueOf(newVal + 45);
            }
        }
        valueChanged = true;
    }

    public String[] getHeightImperialValues() {
        return heightImperialValues;
    }
}
