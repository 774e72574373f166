/*
 * Fills BindOldAct's six view fields by looking each id up under a source view. Clicks on the back
 * icon, the reset-password text and the confirm button go to the activity's onViewClicked. The
 * constructor does every lookup and attaches every listener in one pass. unbind later nulls the
 * same fields, then detaches the three listeners through the views this class kept.
 */
package com.dorlebex.hitfitpro.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

/**
 * Wires the views and click handler of BindOldAct; a missing view or wrong view type throws
 * during binding.
 */
public class BindOldAct_ViewBinding implements Unbinder {
    private BindOldAct target;

    /**
     * These hold the same objects as the three clickable activity fields, typed as View. They are
     * kept so unbind can still reach each listener after the activity fields are nulled.
     */
    private View viewIvBack;
    private View viewTvBindOldResetPassword;
    private View viewBtnBindOldConfirm;

    @UiThread
    public BindOldAct_ViewBinding(final BindOldAct target, View source) {
        this.target = target;

        View view;
        // This description string becomes the exception message if the id is absent. It names both
        // the field and the click method that depend on that id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // the activity reachable until the listener is removed. DebouncingOnClickListener keeps
        // one enabled flag shared by all its instances. A second tap on any bound view is dropped
        // until the main thread runs the queued re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_bind_old_email, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_bind_old_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bind_old_reset_password, "field 'tvResetPassword' and method 'onViewClicked'");
        target.tvResetPassword = Utils.castView(view, R.id.tv_bind_old_reset_password, "field 'tvResetPassword'", TextView.class);
        viewTvBindOldResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind_old_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_bind_old_confirm, "field 'btnConfirm'", Button.class);
        viewBtnBindOldConfirm = view;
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
        BindOldAct target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etEmail = null;
        target.etPassword = null;
        target.tvResetPassword = null;
        target.btnConfirm = null;

        // Removing the listeners is what stops clicks reaching the activity. Nulling this.target
        // above does not touch the reference each listener captured.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvBindOldResetPassword.setOnClickListener(null);
        viewTvBindOldResetPassword = null;
        viewBtnBindOldConfirm.setOnClickListener(null);
        viewBtnBindOldConfirm = null;
    }
}
