/*
 * A weight picker dialog with a kilogram wheel and a pound wheel, one shown at a time under metric
 * and imperial tabs. onCreate binds views and listeners, then populatePickers fills both wheels.
 * initPickerValues positions them from the session weight or the weight passed in and finishes
 * with switchUnit for the stored unit preference. The wheel listeners keep selectedWeight in
 * kilograms and set weightPicked. confirm posts a ConfigFlags event with the picked or initial
 * weight and the current unit preference, and cancel or back put the preference back to its value
 * at creation.
 */
package com.dorlebex.hitfitpro.common.widget.measure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device2.ConfigFlags;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WeightDialog extends Dialog implements View.OnClickListener  {
    private Context context;
    private NormalTextView metricTab;
    private NormalTextView imperialTab;
    private NormalTextView unitText;
    private View metricLine;
    private View imperialLine;
    private NumberPickerView metricPicker;
    private NumberPickerView imperialPicker;
    private ImageView cancelIcon;
    private NormalButton confirmButton;
    private List<String> lbValues = new ArrayList<>();
    private List<String> kgValues = new ArrayList<>();
    /**
     * The kg wheel covers 30 to 150 (index = kg - 30, 0 to 120) and the lb wheel 66 to 330 (index
     * = lb - 66, 0 to 264). The maximum indexes come from the list sizes.
     */
    private String[] kgArray = new String[122];
    private String[] lbArray = new String[265];

    /**
     * Both in kg: initialWeight is the constructor's value and selectedWeight is the latest wheel
     * choice after conversion.
     */
    private float initialWeight = 70;
    private float selectedWeight = 70;
    // true once a picker has reported a value
    private boolean weightPicked = false;
    /**
     * Set by tab clicks, but confirm reads the preference again instead.
     */
    private boolean useImperial = false;
    /**
     * Unit preference at creation time, restored on cancel and back so that a tab switch in a
     * dismissed dialog is undone.
     */
    private boolean startedImperial = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);

    public WeightDialog(@NonNull Context context, int themeResId, float weight) {
        super(context, themeResId);
        this.context = context;
        this.initialWeight = weight;
    }

    private void populatePickers() {
        for (int i = 30; i <= 150; i++) {
            kgValues.add(String.valueOf(i));
        }

        metricPicker.setDisplayedValues(kgValues.toArray(kgArray));
        metricPicker.setMinValue(0);
        // Example: index 40 is 70 kg and index 120 is 150 kg.
        metricPicker.setMaxValue(kgValues.size() - 1);

        for (int i = 66; i <= 330; i++) {
            lbValues.add(String.valueOf(i));
        }

        imperialPicker.setDisplayedValues(lbValues.toArray(lbArray));
        imperialPicker.setMinValue(0);
        imperialPicker.setMaxValue(lbValues.size() - 1);

        initPickerValues();
    }

    private void bindViews() {
        metricTab = (NormalTextView) findViewById(R.id.tv_metric);
        imperialTab = (NormalTextView) findViewById(R.id.tv_imperial);
        unitText = (NormalTextView) findViewById(R.id.tv_unitText);
        metricPicker = (NumberPickerView) findViewById(R.id.picker_viewMetric);
        imperialPicker = (NumberPickerView) findViewById(R.id.picker_viewImetric);
        metricLine = findViewById(R.id.view_metricLine);
        imperialLine = findViewById(R.id.view_imperialLine);
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);

        metricTab.setOnClickListener(this);
        imperialTab.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setPickerListeners();
    }

    private void setPickerListeners() {
        imperialPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The wheel shows index + 66 lb, and UnitConverter mode 8 converts that. The
                // result goes where kg choices go, so the rest of the class treats it as kg.
                selectedWeight = UnitConverter.convertUnit(newVal + 66, 8);
                weightPicked = true;
            }
        });
        metricPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedWeight = newVal + 30;
                weightPicked = true;
            }
        });
    }

    /**
     * Without a session weight, fallbacks 40 (70 kg) and 88 (154 lb) are set first. They are
     * replaced from initialWeight if the try blocks succeed; 72.6 rounds to 73, which is index 43.
     */
    private void initPickerValues() {
        if (FormatUtil.isBlank(HitFitApplication.getInstance().getSession().getWeight())) {
            metricPicker.setValue(40);
            imperialPicker.setValue(88);
            try {
                int initialValue = new BigDecimal(initialWeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(initialValue - 30);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                float lbContent = UnitConverter.convertUnit(initialWeight, 3);
                int initialValue = new BigDecimal(lbContent).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(initialValue - 66);
            } catch (Exception e) {
                e.printStackTrace();
            }
            unitText.setText(R.string.commonUnit_kg);
        } else {
            // With a session weight, both wheels follow it, rounded half up. The lb value is
            // converted from the already rounded kg, so 70.4 is converted as 70.
            try {
                float weight = Float.parseFloat(HitFitApplication.getInstance().getSession().getWeight());
                int kg = new BigDecimal(weight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(kg - 30);

                float v = UnitConverter.convertUnit(kg, 3);
                int lbValue = new BigDecimal(v).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(lbValue - 66);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Last step; while weightPicked is false, switchUnit moves the visible wheel back to
        // initialWeight.
        switchUnit(PrefsHelper.getBoolean(this.getContext(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit));
    }

    @Override
    public void onClick(View v) {
        // Unit tabs persist the preference immediately and swap wheels; the icon restores the
        // starting preference before cancelling.
        switch (v.getId()) {
            case R.id.tv_imperial:
                PrefsHelper.putBoolean(context, PrefKeys.settingUnit, true);
                switchUnit(true);
                useImperial = true;
                break;
            case R.id.tv_metric:
                PrefsHelper.putBoolean(context, PrefKeys.settingUnit, false);
                switchUnit(false);
                useImperial = false;
                break;
            case R.id.iv_cancel:
                PrefsHelper.putBoolean(context, PrefKeys.settingUnit, startedImperial);
                this.cancel();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        PrefsHelper.putBoolean(context, PrefKeys.settingUnit, startedImperial);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(context, R.layout.dialog_height_weight, null);

        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        this.setContentView(root);
        // Outside touches are ignored, so every close path runs through the icon, back or confirm.
        this.setCanceledOnTouchOutside(false);
        params.gravity = Gravity.CENTER;
        params.height = DensityUtil.getInstance().dip2pxByDpi(372, context);
        params.width = DensityUtil.getInstance().dip2pxByDpi(251, context);
        window.setAttributes(params);

        bindViews();
        populatePickers();
    }

    /**
     * Styles the chosen tab, shows its wheel and unit label, and moves that wheel to initialWeight
     * before any pick or to selectedWeight after one. This carries a choice from one wheel over to
     * the other.
     */
    private void switchUnit(boolean useImperial) {
        if (useImperial) {
            imperialTab.setTextColor(this.getContext().getResources().getColor(R.color.mainWhite));
            imperialLine.setVisibility(View.VISIBLE);
            metricTab.setTextColor(this.getContext().getResources().getColor(R.color.mainGray));
            metricLine.setVisibility(View.GONE);
            imperialPicker.setVisibility(View.VISIBLE);
            metricPicker.setVisibility(View.GONE);
            unitText.setText(this.getContext().getResources().getString(R.string.commonUnit_lbs));

            // lb values are capped at the picker's 330 maximum
            if (!weightPicked) {
                float lbContent = UnitConverter.convertUnit(initialWeight, 3);
                float lbValue = lbContent > 330 ? 330 : lbContent;
                int i = new BigDecimal(lbValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(i - 66);
            } else {
                float lbContent = UnitConverter.convertUnit(selectedWeight, 3);
                float v = lbContent > 330 ? 330 : lbContent;
                int j = new BigDecimal(v).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(j - 66);
            }
        } else {
            imperialTab.setTextColor(this.getContext().getResources().getColor(R.color.mainGray));
            imperialLine.setVisibility(View.GONE);
            metricTab.setTextColor(this.getContext().getResources().getColor(R.color.mainWhite));
            metricLine.setVisibility(View.VISIBLE);
            imperialPicker.setVisibility(View.GONE);
            metricPicker.setVisibility(View.VISIBLE);
            unitText.setText(this.getContext().getResources().getString(R.string.commonUnit_kg));

            // The kg wheel is set without clamping: 70.5 rounds to 71, which is index 41.
            if (!weightPicked) {
                int i = new BigDecimal(initialWeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(i - 30);
            } else {
                int j = new BigDecimal(selectedWeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(j - 30);
            }
        }
    }

    /**
     * The unit flag comes from the preference, not from useImperial, and the third ConfigFlags
     * argument is false here, unlike the true passed by HeightDialog.
     */
    private void confirm() {
        useImperial = PrefsHelper.getBoolean(this.getContext(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        ConfigFlags flags = null;
        if (!weightPicked) {
            flags = new ConfigFlags(initialWeight, useImperial, false);
        } else {
            flags = new ConfigFlags(selectedWeight, useImperial, false);
        }
        EventBus.getDefault().post(flags);

        cancel();
    }
}
