/*
 * Connects ActiveTargetSetupActivity's two picker fields and its click handler to the views in its
 * layout. The back and confirm views are not stored in the activity. They are found only to attach
 * listeners that forward to onViewClicked, and are kept here so unbind can detach them.
 */
package com.dorlebex.hitfitpro.main.activedegree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.horizontalnumberpicker.NumberPicker;
import com.dorlebex.igetfit.R;

public class ActiveTargetSetupActivity_ViewBinding implements Unbinder {
    private ActiveTargetSetupActivity target;

    private View viewIvBack;
    private View viewRlyConfirm;

    @UiThread
    public ActiveTargetSetupActivity_ViewBinding(final ActiveTargetSetupActivity target, View source) {
        this.target = target;

        View view;
        target.pickerStart = Utils.findRequiredViewAsType(source, R.id.picker_active_start, "field 'pickerStart'", NumberPicker.class);
        target.pickerEnd = Utils.findRequiredViewAsType(source, R.id.picker_active_end, "field 'pickerEnd'", NumberPicker.class);
        // The lookup fails if iv_back is absent. Its description names only the method, since no
        // field holds this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_confirm, "method 'onViewClicked'");
        viewRlyConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveTargetSetupActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerStart = null;
        target.pickerEnd = null;

        // Detaching the listeners stops further clicks from reaching the activity after unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlyConfirm.setOnClickListener(null);
        viewRlyConfirm = null;
    }
}
