/*
 * A height picker dialog with a centimetre wheel and an inch wheel, one shown at a time under
 * metric and imperial tabs. onCreate binds views and listeners, then populatePickers fills both
 * wheels. initPickerValues positions them from the session height or the height passed in and ends
 * with switchUnit for the stored unit preference. The wheel listeners keep selectedHeight in
 * centimetres and set heightPicked; confirm posts a ConfigFlags event with that height, or with
 * the initial height if nothing was picked. Tab clicks write the unit preference at once, and
 * cancel and back restore the value read when the dialog was created.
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
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class HeightDialog extends Dialog implements View.OnClickListener{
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
    private List<String> inchValues = new ArrayList<>();
    private List<String> cmValues = new ArrayList<>();
    /**
     * Sized to the wheel ranges: 167 cm entries for 80 to 246 and 67 inch entries for 31 to 97.
     * Throughout this class the cm index is cm - 80 and the inch index is inches - 31.
     */
    private String[] cmArray = new String[167];
    private String[] inchArray = new String[67];
    /**
     * initialHeight is the constructor's height in cm; selectedHeight holds the latest wheel
     * choice, kept in cm whichever wheel set it.
     */
    private float initialHeight = 170;
    private float selectedHeight = 170;
    // true once a picker has reported a value
    private boolean heightPicked = false;
    /**
     * Set by tab clicks, but confirm reads the preference again instead.
     */
    private boolean useImperial = false;
    /**
     * Unit preference as it stood when the dialog was created. It is written back on cancel or
     * back, so tab switching in a dismissed dialog does not stick.
     */
    private boolean startedImperial = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);

    public HeightDialog(@NonNull Context context, int themeResId, float height) {
        super(context, themeResId);
        this.context = context;
        this.initialHeight = height;
    }

    private void populatePickers() {
        // Example: index 90 is 170 cm and the last index, 166, is 246 cm.
        for (int i = 80; i < 80 + 167; i++) {
            cmValues.add(String.valueOf(i));
        }
        metricPicker.setDisplayedValues(cmValues.toArray(cmArray));
        metricPicker.setMinValue(0);
        metricPicker.setMaxValue(cmArray.length - 1);

        for (int i = 31; i < 31 + 67; i++) {
            inchValues.add(String.valueOf(i));
        }
        imperialPicker.setDisplayedValues(inchValues.toArray(inchArray));
        imperialPicker.setMinValue(0);
        imperialPicker.setMaxValue(inchArray.length - 1);

        // Runs only after both wheels have their ranges, since it sets indexes within them.
        initPickerValues();
    }

    private void bindViews() {
        metricTab = (NormalTextView) findViewById(R.id.tv_metric);
        imperialTab = (NormalTextView) findViewById(R.id.tv_imperial);
        metricPicker = (NumberPickerView) findViewById(R.id.picker_viewMetric);
        imperialPicker = (NumberPickerView) findViewById(R.id.picker_viewImetric);
        metricLine = findViewById(R.id.view_metricLine);
        imperialLine = findViewById(R.id.view_imperialLine);
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
        unitText = (NormalTextView) findViewById(R.id.tv_unitText);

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
                // The wheel shows index + 31 inches, and UnitConverter mode 7 converts that. The
                // result goes where metric choices go, so switchUnit and confirm treat it as cm.
                selectedHeight = UnitConverter.convertUnit(newVal + 31, 7);
                heightPicked = true;
            }
        });
        metricPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedHeight = newVal + 80;
                heightPicked = true;
            }
        });
    }

    /**
     * With no session height, the wheels first take fallback indexes 90 (170 cm) and 38 (69 in),
     * then try to move to initialHeight; if a try block throws, its fallback stays. Example:
     * initialHeight 175.4 rounds to 175, which is index 95.
     */
    private void initPickerValues() {
        if (FormatUtil.isBlank(HitFitApplication.getInstance().getSession().getHeight())) {
            metricPicker.setValue(90);
            imperialPicker.setValue(38);
            try {
                int initialValue = new BigDecimal(initialHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(initialValue - 80);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                float inchContent = UnitConverter.convertUnit(initialHeight, 2);
                int initialValue = new BigDecimal(inchContent).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(initialValue - 31);
            } catch (Exception e) {
                e.printStackTrace();
            }
            unitText.setText(context.getString(R.string.commonUnit_cm));
        } else {
            // With a session height, both wheels follow it. The cm value is rounded half up, so
            // 172.5 gives 173. The inch value is rounded away from zero, so any fraction moves up
            // to the next inch.
            try {
                float weight = Float.parseFloat(HitFitApplication.getInstance().getSession().getHeight());
                int cm = new BigDecimal(weight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(cm - 80);

                float v = UnitConverter.convertUnit(cm, 2);
                int inchValue = new BigDecimal(v).setScale(0, RoundingMode.UP).intValue();
                imperialPicker.setValue(inchValue - 31);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // switchUnit runs last, and while heightPicked is false it sets the visible wheel from
        // initialHeight again. That wheel therefore ends on initialHeight rather than on the
        // session value.
        switchUnit(PrefsHelper.getBoolean(this.getContext(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit));
    }

    /**
     * Unit tabs persist the preference immediately and swap wheels; the hidden wheel keeps its
     * index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        // Touches outside do not close the dialog, so it closes only through the cancel icon, back
        // or confirm.
        this.setCanceledOnTouchOutside(false);
        params.gravity = Gravity.CENTER;
        params.height = DensityUtil.getInstance().dip2pxByDpi(372, context);
        params.width = DensityUtil.getInstance().dip2pxByDpi(251, context);
        window.setAttributes(params);

        bindViews();
        populatePickers();
    }

    /**
     * Styles the chosen tab, shows its wheel and unit label, and moves that wheel to the current
     * height. Before any pick it converts initialHeight, and afterwards it converts
     * selectedHeight, so a value picked on one wheel carries over to the other.
     */
    private void switchUnit(boolean useImperial) {
        if (useImperial) {
            imperialTab.setTextColor(this.getContext().getResources().getColor(R.color.mainWhite));
            imperialLine.setVisibility(View.VISIBLE);
            metricTab.setTextColor(this.getContext().getResources().getColor(R.color.mainGray));
            metricLine.setVisibility(View.GONE);
            imperialPicker.setVisibility(View.VISIBLE);
            metricPicker.setVisibility(View.GONE);
            unitText.setText(this.getContext().getResources().getString(R.string.commonUnit_in));

            if (!heightPicked) {
                float inValue = UnitConverter.convertUnit(initialHeight, 2);
                int imperialValue = new BigDecimal(inValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                imperialPicker.setValue(imperialValue - 31);
            } else {
                float inValue = UnitConverter.convertUnit(selectedHeight, 2);
                int imperialValue = new BigDecimal(inValue).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() - 31;

                // An inch value past 97 is clamped to the last index; this wheel has no lower
                // clamp.
                if (imperialValue >= inchValues.size()) {
                    imperialPicker.setValue(inchValues.size() - 1);
                } else {
                    imperialPicker.setValue(imperialValue);
                }
            }
        } else {
            imperialTab.setTextColor(this.getContext().getResources().getColor(R.color.mainGray));
            imperialLine.setVisibility(View.GONE);
            metricTab.setTextColor(this.getContext().getResources().getColor(R.color.mainWhite));
            metricLine.setVisibility(View.VISIBLE);
            imperialPicker.setVisibility(View.GONE);
            metricPicker.setVisibility(View.VISIBLE);
            unitText.setText(this.getContext().getResources().getString(R.string.commonUnit_cm));

            if (!heightPicked) {
                int i = new BigDecimal(initialHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                metricPicker.setValue(i - 80);
            } else {
                int j = new BigDecimal(selectedHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                // Clamped at index 0: a converted 78 cm gives -2 and selects 80 cm.
                metricPicker.setValue(Math.max(j - 80, 0));
            }
        }
    }

    /**
     * The unit flag is read from the preference rather than from useImperial, so it reflects the
     * last tab clicked or the stored setting. The third ConfigFlags argument is true here and
     * false in WeightDialog.
     */
    private void confirm() {
        useImperial = PrefsHelper.getBoolean(this.getContext(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        ConfigFlags flags = null;
        if (!heightPicked) {
            flags = new ConfigFlags(initialHeight, useImperial, true);
        } else {
            flags = new ConfigFlags(selectedHeight, useImperial, true);
        }
        EventBus.getDefault().post(flags);

        cancel();
    }
}
