/*
 * Connects WatchScheduleRepeatActivity's annotated fields to views found in the given layout, and
 * routes clicks on the save text and the back icon to its onViewClicked. The constructor does all
 * the lookups at once, and unbind reverses them.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class WatchScheduleRepeatActivity_ViewBinding implements Unbinder {
    private WatchScheduleRepeatActivity target;

    private View viewSetup;
    private View viewBack;

    @UiThread
    public WatchScheduleRepeatActivity_ViewBinding(final WatchScheduleRepeatActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a layout without this id fails here instead of leaving a null
        // field.
        target.rlyRepeat = Utils.findRequiredViewAsType(source, R.id.rly_repeat, "field 'rlyRepeat'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
        target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
        viewSetup = view;
        // Debounced listener, so rapid repeated taps do not run onViewClicked several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The back icon has no field, only a click handler, so this view is kept solely so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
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
        WatchScheduleRepeatActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlyRepeat = null;
        target.tvSetup = null;
        target.tvTitle = null;

        viewSetup.setOnClickListener(null);
        viewSetup = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
