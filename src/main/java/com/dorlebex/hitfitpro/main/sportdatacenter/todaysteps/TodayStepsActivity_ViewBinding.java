/*
 * Connects TodayStepsActivity's annotated fields and click method to its layout. The constructor
 * looks each id up in source and stores the view in the matching field on the target. For the
 * three clickable views it also installs a listener that forwards to onViewClicked and keeps those
 * views in its own fields. unbind undoes this by clearing the target's fields and detaching the
 * listeners, and it may run only once.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class TodayStepsActivity_ViewBinding implements Unbinder {
    /**
     * This stays non-null until unbind, which uses null to detect a second call.
     */
    private TodayStepsActivity target;

    /**
     * These are kept so unbind can detach the listeners from the same views after the target's
     * fields have been cleared.
     */
    private View viewIvBack;
    private View viewTvSetupTodaySteps;
    private View viewLlayWeeklyRecord;

    /**
     * This must run on the UI thread. If a required id is absent from source, the lookup throws an
     * error that includes the description string naming the field and method.
     */
    @UiThread
    public TodayStepsActivity_ViewBinding(final TodayStepsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All three
        // clickable views forward to the same onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no listener need only a lookup and cast, which findRequiredViewAsType does in
        // one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setup_today_steps, "field 'tvSetupTodaySteps' and method 'onViewClicked'");
        target.tvSetupTodaySteps = Utils.castView(view, R.id.tv_setup_today_steps, "field 'tvSetupTodaySteps'", TextView.class);
        viewTvSetupTodaySteps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_weekly_record, "field 'llayWeeklyRecord' and method 'onViewClicked'");
        target.llayWeeklyRecord = Utils.castView(view, R.id.llay_weekly_record, "field 'llayWeeklyRecord'", LinearLayout.class);
        viewLlayWeeklyRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyDatePicker = Utils.findRequiredViewAsType(source, R.id.ly_datePicker, "field 'lyDatePicker'", LinearLayout.class);
        target.btnSun = Utils.findRequiredViewAsType(source, R.id.btn_sun, "field 'btnSun'", Button.class);
        target.btnMon = Utils.findRequiredViewAsType(source, R.id.btn_mon, "field 'btnMon'", Button.class);
        target.btnTue = Utils.findRequiredViewAsType(source, R.id.btn_tue, "field 'btnTue'", Button.class);
        target.btnWed = Utils.findRequiredViewAsType(source, R.id.btn_wed, "field 'btnWed'", Button.class);
        target.btnThu = Utils.findRequiredViewAsType(source, R.id.btn_thu, "field 'btnThu'", Button.class);
        target.btnFri = Utils.findRequiredViewAsType(source, R.id.btn_fri, "field 'btnFri'", Button.class);
        target.btnSat = Utils.findRequiredViewAsType(source, R.id.btn_sat, "field 'btnSat'", Button.class);
        // The layout element with this id must be a StepsThisWeekView, or the cast fails.
        target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepsThisWeekView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its view fields can still
        // be cleared below.
        TodayStepsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.tvSetupTodaySteps = null;
        target.llayWeeklyRecord = null;
        target.lyDatePicker = null;
        target.btnSun = null;
        target.btnMon = null;
        target.btnTue = null;
        target.btnWed = null;
        target.btnThu = null;
        target.btnFri = null;
        target.btnSat = null;
        target.stepView = null;

        // Removing the listeners means these views no longer hold the activity through the
        // anonymous listener objects.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSetupTodaySteps.setOnClickListener(null);
        viewTvSetupTodaySteps = null;
        viewLlayWeeklyRecord.setOnClickListener(null);
        viewLlayWeeklyRecord = null;
    }
}
