/*
 * Connects StepsGoalsSettingsActivity to its layout. Each annotated field is looked up by id,
 * checked for type and assigned. The back and confirm views get debouncing click listeners that
 * both call onViewClicked, which tells them apart by view id. Those two views are also kept here
 * so unbind can detach their listeners; unbind then clears every bound field and may run only
 * once.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.igetfit.R;

public class StepsGoalsSettingsActivity_ViewBinding implements Unbinder {
    private StepsGoalsSettingsActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View viewBack;
    private View viewStepsTargetConfirm;

    @UiThread
    public StepsGoalsSettingsActivity_ViewBinding(StepsGoalsSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops further clicks until the main thread has finished
        // handling the current one, so a quick double tap on confirm does not call saveSettings
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.currentSteps = Utils.findRequiredViewAsType(source, R.id.current_steps, "field 'currentSteps'", TextView.class);
        target.currentStepsUnit = Utils.findRequiredViewAsType(source, R.id.current_steps_unit, "field 'currentStepsUnit'", TextView.class);
        target.rlayTodayStepsBoard = Utils.findRequiredViewAsType(source, R.id.rlay_today_steps_board, "field 'rlayTodayStepsBoard'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_steps_target_confirm, "field 'ivStepsTargetConfirm' and method 'onViewClicked'");
        target.ivStepsTargetConfirm = Utils.castView(view, R.id.iv_steps_target_confirm, "field 'ivStepsTargetConfirm'", ImageView.class);
        viewStepsTargetConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pickerStepGoal = Utils.findRequiredViewAsType(source, R.id.picker_step_goal, "field 'pickerStepGoal'", NumberPickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepsGoalsSettingsActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.layoutTitle = null;
        target.currentSteps = null;
        target.currentStepsUnit = null;
        target.rlayTodayStepsBoard = null;
        target.ivStepsTargetConfirm = null;
        target.pickerStepGoal = null;

        // Listeners are detached so the views no longer reference the activity through them.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewStepsTargetConfirm.setOnClickListener(null);
        viewStepsTargetConfirm = null;
    }
}
