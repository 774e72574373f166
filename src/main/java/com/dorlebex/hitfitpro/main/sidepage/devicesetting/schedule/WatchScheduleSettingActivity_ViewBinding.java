/*
 * Connects WatchScheduleSettingActivity's annotated fields to views in the given layout, and
 * routes clicks on the back icon, the date row and the time row to its onViewClicked. The
 * constructor looks up every view at once and attaches the click listeners. unbind nulls the
 * activity's fields and removes those listeners. The three clickable views are also held here so
 * unbind can still reach them.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class WatchScheduleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as already released.
     */
    private WatchScheduleSettingActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewBack;
    private View viewDateMethod;
    private View viewHourOrMinMethod;

    @UiThread
    public WatchScheduleSettingActivity_ViewBinding(final WatchScheduleSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a layout without iv_back fails here with a message naming both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // All three listeners call the same onViewClicked, which switches on the view id;
        // debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are looked up and cast to their declared widget types with no
        // listener, so a type mismatch fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", NormalTextView.class);
        target.ivDateTime = Utils.findRequiredViewAsType(source, R.id.iv_dateTime, "field 'ivDateTime'", ImageView.class);
        target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_dateValue, "field 'tvDateValue'", NormalTextView.class);
        // The date row serves as both a field and a click target; through onViewClicked it opens
        // the date picker.
        view = Utils.findRequiredView(source, R.id.rlay_date_method, "field 'rlayDateMethod' and method 'onViewClicked'");
        target.rlayDateMethod = Utils.castView(view, R.id.rlay_date_method, "field 'rlayDateMethod'", RelativeLayout.class);
        viewDateMethod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHourOrMinTime = Utils.findRequiredViewAsType(source, R.id.tv_hourOrMinTime, "field 'tvHourOrMinTime'", NormalTextView.class);
        target.ivHourOrMinTime = Utils.findRequiredViewAsType(source, R.id.iv_hourOrMinTime, "field 'ivHourOrMinTime'", ImageView.class);
        target.tvHourOrMinValue = Utils.findRequiredViewAsType(source, R.id.tv_hourOrMinValue, "field 'tvHourOrMinValue'", NormalTextView.class);
        // The time row is bound the same way and opens the time picker.
        view = Utils.findRequiredView(source, R.id.rlay_hourOrMin_method, "field 'rlayHourOrMinMethod' and method 'onViewClicked'");
        target.rlayHourOrMinMethod = Utils.castView(view, R.id.rlay_hourOrMin_method, "field 'rlayHourOrMinMethod'", RelativeLayout.class);
        viewHourOrMinMethod = view;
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
        WatchScheduleSettingActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity must not touch these
        // views after unbind.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.tvDateTime = null;
        target.ivDateTime = null;
        target.tvDateValue = null;
        target.rlayDateMethod = null;
        target.tvHourOrMinTime = null;
        target.ivHourOrMinTime = null;
        target.tvHourOrMinValue = null;
        target.rlayHourOrMinMethod = null;

        // Listeners are removed so the views no longer call back into the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDateMethod.setOnClickListener(null);
        viewDateMethod = null;
        viewHourOrMinMethod.setOnClickListener(null);
        viewHourOrMinMethod = null;
    }
}
