/*
 * Runs once per RecommendSportListActivity instance. The constructor looks up each view by id,
 * casts it and stores it on the activity's fields, so those fields are usable once construction
 * returns. The ten clickable views (back, the seven weekday buttons, confirm and cancel) are also
 * kept in this object's own fields, and each one sends its taps to the activity's single
 * onViewClicked. unbind then needs those kept references. It may run only once per binding, after
 * the activity no longer uses its views.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds RecommendSportListActivity's views and click handlers from source; unbind clears every
 * field and listener set here.
 */
public class RecommendSportListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and nulled by unbind, which uses the null value
     * to detect a second call.
     */
    private RecommendSportListActivity target;

    /**
     * Kept only so unbind can detach the click listener; the activity's own ivBack field is nulled
     * separately and cannot serve for this.
     */
    private View ivBackView;
    private View btnSunView;
    private View btnMonView;
    private View btnTueView;
    private View btnWedView;
    private View btnThuView;
    private View btnFriView;
    private View btnSatView;
    private View btnConfirmView;
    private View btnCancelView;

    /**
     * Lookup order follows the layout fields, not the click handling. A missing id or a view of
     * the wrong class fails here, and the quoted description names the field in the error. Field
     * binding and listener setup must both finish in the constructor, because nothing else in the
     * class attaches them later.
     */
    @UiThread
    public RecommendSportListActivity_ViewBinding(final RecommendSportListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // untyped view is still needed afterwards, both for the listener and for the unbind
        // reference.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The listener captures the constructor's final target parameter, not this.target. Nulling
        // the field in unbind therefore does not cut the link, and the listener has to be removed
        // from the view itself. DebouncingOnClickListener drops repeated taps that arrive in quick
        // succession before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every bound click goes to the same method, so onViewClicked must tell the views
                // apart by their ids.
                target.onViewClicked(clicked);
            }
        });
        // Display-only views get just a typed field. No listener is set on them, so unbind only
        // has to null them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.ivLower = Utils.findRequiredViewAsType(source, R.id.iv_lower, "field 'ivLower'", ImageView.class);
        target.ivModeate = Utils.findRequiredViewAsType(source, R.id.iv_modeate, "field 'ivModeate'", ImageView.class);
        target.ivHigh = Utils.findRequiredViewAsType(source, R.id.iv_high, "field 'ivHigh'", ImageView.class);
        target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tipContent, "field 'tvTipContent'", NormalTextView.class);
        target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tv_sportType, "field 'tvSportType'", NormalTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", NormalTextViewHal.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", NormalTextView.class);
        // The seven weekday buttons are bound the same way, Sunday through Saturday. Each gets its
        // own listener, but all of them call onViewClicked with the tapped view.
        view = Utils.findRequiredView(source, R.id.btn_sun, "field 'btnSun' and method 'onViewClicked'");
        target.btnSun = Utils.castView(view, R.id.btn_sun, "field 'btnSun'", NormalButton.class);
        btnSunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mon, "field 'btnMon' and method 'onViewClicked'");
        target.btnMon = Utils.castView(view, R.id.btn_mon, "field 'btnMon'", NormalButton.class);
        btnMonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tue, "field 'btnTue' and method 'onViewClicked'");
        target.btnTue = Utils.castView(view, R.id.btn_tue, "field 'btnTue'", NormalButton.class);
        btnTueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wed, "field 'btnWed' and method 'onViewClicked'");
        target.btnWed = Utils.castView(view, R.id.btn_wed, "field 'btnWed'", NormalButton.class);
        btnWedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_thu, "field 'btnThu' and method 'onViewClicked'");
        target.btnThu = Utils.castView(view, R.id.btn_thu, "field 'btnThu'", NormalButton.class);
        btnThuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fri, "field 'btnFri' and method 'onViewClicked'");
        target.btnFri = Utils.castView(view, R.id.btn_fri, "field 'btnFri'", NormalButton.class);
        btnFriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sat, "field 'btnSat' and method 'onViewClicked'");
        target.btnSat = Utils.castView(view, R.id.btn_sat, "field 'btnSat'", NormalButton.class);
        btnSatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTipWarmSuggession = Utils.findRequiredViewAsType(source, R.id.tv_tipWarmSuggession, "field 'tvTipWarmSuggession'", NormalTextView.class);
        // Confirm and cancel also route to onViewClicked. Nothing here decides what they do; that
        // is up to the activity's handling of their ids.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", NormalButton.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", NormalButton.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound last, after the buttons. Because it takes no click, it needs no separate View
        // field.
        target.tvTypeOfInstentity = Utils.findRequiredViewAsType(source, R.id.tv_typeOfInstentity, "field 'tvTypeOfInstentity'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendSportListActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so even if a later step fails, a repeat call
        // still reports the bindings as cleared.
        this.target = null;

        // These are the activity's fields, reached through the local copy. After this the activity
        // must not touch its views.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.ivLower = null;
        target.ivModeate = null;
        target.ivHigh = null;
        target.tvTipContent = null;
        target.tvSportType = null;
        target.tvValue = null;
        target.tvUnit = null;
        target.btnSun = null;
        target.btnMon = null;
        target.btnTue = null;
        target.btnWed = null;
        target.btnThu = null;
        target.btnFri = null;
        target.btnSat = null;
        target.tvTipWarmSuggession = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.tvTypeOfInstentity = null;

        // Each listener is removed before the reference is dropped. Otherwise views still on
        // screen would keep calling into a finished activity through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSunView.setOnClickListener(null);
        btnSunView = null;
        btnMonView.setOnClickListener(null);
        btnMonView = null;
        btnTueView.setOnClickListener(null);
        btnTueView = null;
        btnWedView.setOnClickListener(null);
        btnWedView = null;
        btnThuView.setOnClickListener(null);
        btnThuView = null;
        btnFriView.setOnClickListener(null);
        btnFriView = null;
        btnSatView.setOnClickListener(null);
        btnSatView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
