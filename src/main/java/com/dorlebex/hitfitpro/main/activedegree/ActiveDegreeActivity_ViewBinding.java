/*
 * Connects ActiveDegreeActivity's annotated fields and its click handler to the views in its
 * layout. The constructor looks up each view by id in source, casts it to the field's type and
 * assigns it to the target. The back, previous and next views also get listeners that forward to
 * onViewClicked, and those three views are kept here so unbind can detach them. unbind reverses
 * the constructor and can succeed only once per instance.
 */
package com.dorlebex.hitfitpro.main.activedegree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.activechart.ActiveChart;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFRegular;
import com.dorlebex.igetfit.R;

public class ActiveDegreeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private ActiveDegreeActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewActiveDegreeBack;
    private View viewBtnNext;
    private View viewBtnPre;

    @UiThread
    public ActiveDegreeActivity_ViewBinding(final ActiveDegreeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The text is the description
        // used in that error, naming the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.active_degree_back, "field 'activeDegreeBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before assigning it, and fails with
        // the field description otherwise.
        target.activeDegreeBack = Utils.castView(view, R.id.active_degree_back, "field 'activeDegreeBack'", ImageView.class);
        viewActiveDegreeBack = view;
        // DebouncingOnClickListener collapses rapid repeated clicks. doClick then passes the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call.
        target.activeDegreeSetup = Utils.findRequiredViewAsType(source, R.id.active_degree_setup, "field 'activeDegreeSetup'", NormalTextViewPFRegular.class);
        view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
        target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
        viewBtnPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
        // btnSelectDate is bound but gets no listener here.
        target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llayPreNext = Utils.findRequiredViewAsType(source, R.id.llay_pre_next, "field 'llayPreNext'", LinearLayout.class);
        target.tvSelectValue = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tvSelectValue'", NormalTextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", NormalTextView.class);
        target.activeView = Utils.findRequiredViewAsType(source, R.id.active_view, "field 'activeView'", ActiveChart.class);
        target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.tv_total_step, "field 'tvTotalStep'", NormalTextViewHal.class);
        target.tvTotalStepText = Utils.findRequiredViewAsType(source, R.id.tv_total_step_text, "field 'tvTotalStepText'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveDegreeActivity target = this.target;
        // A second unbind on the same instance fails here instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.activeDegreeBack = null;
        target.activeDegreeSetup = null;
        target.btnPre = null;
        target.weekStartDate = null;
        target.btnSelectDate = null;
        target.btnNext = null;
        target.llayPreNext = null;
        target.tvSelectValue = null;
        target.tvSelectTime = null;
        target.activeView = null;
        target.tvTotalStep = null;
        target.tvTotalStepText = null;

        // Listeners are removed before the saved views are dropped, so these views stop calling
        // into the activity.
        viewActiveDegreeBack.setOnClickListener(null);
        viewActiveDegreeBack = null;
        viewBtnPre.setOnClickListener(null);
        viewBtnPre = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
