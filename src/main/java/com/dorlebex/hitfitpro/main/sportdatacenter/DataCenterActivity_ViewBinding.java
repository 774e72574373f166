/*
 * Connects DataCenterActivity's fields and click handler to the views of an inflated layout. The
 * constructor finds each view by id under source, stores it in the activity's field, and for eight
 * ids attaches a debouncing click listener that forwards to onViewClicked. unbind reverses this:
 * it clears the target, nulls each view field, and detaches every listener it attached, releasing
 * the activity's hold on its views. It must be called at most once; a second call throws.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

public class DataCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DataCenterActivity target;

    /**
     * Each view that got a listener is kept here so unbind can remove it; btn_detail and
     * iv_today_step_set_goal are held only here because the activity has no field for them.
     */
    private View viewIvBack;
    private View viewRlaySportState;
    private View viewRlaySportTypeDetail;
    private View viewRlayWeeklyGoals;
    private View viewRlayTodaySteps;
    private View viewLlayCumulative;
    private View viewBtnDetail;
    private View viewIvTodayStepSetGoal;

    @UiThread
    public DataCenterActivity_ViewBinding(final DataCenterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // Checks that the found view is an ImageView before storing it; the id and description go
        // into the error if it is not.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Every listener forwards the clicked view to the same handler, which picks its action by
        // view id; the debouncing base class ignores clicks that come in quick succession before
        // the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in a single call and are not kept for
        // unbind.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_sportState, "field 'rlaySportState' and method 'onViewClicked'");
        target.rlaySportState = Utils.castView(view, R.id.rlay_sportState, "field 'rlaySportState'", RelativeLayout.class);
        viewRlaySportState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_sportTypeDetail, "field 'rlaySportTypeDetail' and method 'onViewClicked'");
        target.rlaySportTypeDetail = Utils.castView(view, R.id.rlay_sportTypeDetail, "field 'rlaySportTypeDetail'", RelativeLayout.class);
        viewRlaySportTypeDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_weeklyGoals, "field 'rlayWeeklyGoals' and method 'onViewClicked'");
        target.rlayWeeklyGoals = Utils.castView(view, R.id.rlay_weeklyGoals, "field 'rlayWeeklyGoals'", RelativeLayout.class);
        viewRlayWeeklyGoals = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_today_steps, "field 'rlayTodaySteps' and method 'onViewClicked'");
        target.rlayTodaySteps = Utils.castView(view, R.id.rlay_today_steps, "field 'rlayTodaySteps'", RelativeLayout.class);
        viewRlayTodaySteps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.todayStep = Utils.findRequiredViewAsType(source, R.id.tv_todayStepValue, "field 'todayStep'", NormalTextView.class);
        target.totalTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_daily_time_value, "field 'totalTimeValue'", NormalTextView.class);
        target.totalCalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalCal, "field 'totalCalValue'", NormalTextView.class);
        target.accumulativeValue = Utils.findRequiredViewAsType(source, R.id.accumulative_value, "field 'accumulativeValue'", NormalTextView.class);
        target.continutityValue = Utils.findRequiredViewAsType(source, R.id.continutity_value, "field 'continutityValue'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.llay_cumulative, "field 'llayCumulative' and method 'onViewClicked'");
        target.llayCumulative = Utils.castView(view, R.id.llay_cumulative, "field 'llayCumulative'", LinearLayout.class);
        viewLlayCumulative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.springviewLoading = Utils.findRequiredViewAsType(source, R.id.springview_loading, "field 'springviewLoading'", SpringView.class);
        // Looked up only for its click; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
        viewBtnDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_today_step_set_goal, "method 'onViewClicked'");
        viewIvTodayStepSetGoal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * An overriding subclass must call this, or the activity's fields and listeners stay set.
     */
    @CallSuper
    @Override
    public void unbind() {
        DataCenterActivity target = this.target;
        // The target is read into a local and the field cleared before anything else, so a second
        // call fails at once with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.rlaySportState = null;
        target.rlaySportTypeDetail = null;
        target.rlayWeeklyGoals = null;
        target.rlayTodaySteps = null;
        target.todayStep = null;
        target.totalTimeValue = null;
        target.totalCalValue = null;
        target.accumulativeValue = null;
        target.continutityValue = null;
        target.llayCumulative = null;
        target.springviewLoading = null;

        // Listeners are removed from the stored views and then those references are dropped, so
        // the views no longer point back at the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlaySportState.setOnClickListener(null);
        viewRlaySportState = null;
        viewRlaySportTypeDetail.setOnClickListener(null);
        viewRlaySportTypeDetail = null;
        viewRlayWeeklyGoals.setOnClickListener(null);
        viewRlayWeeklyGoals = null;
        viewRlayTodaySteps.setOnClickListener(null);
        viewRlayTodaySteps = null;
        viewLlayCumulative.setOnClickListener(null);
        viewLlayCumulative = null;
        viewBtnDetail.setOnClickListener(null);
        viewBtnDetail = null;
        viewIvTodayStepSetGoal.setOnClickListener(null);
        viewIvTodayStepSetGoal = null;
    }
}
