/*
 * Looks up eight views of BindNewAct, stores them in its package-private fields, and sends clicks
 * on four of them to BindNewAct.onViewClicked, which tells them apart by view id. The four are
 * back, get code, confirm and the old-account link. unbind reverses this: it clears the fields,
 * then removes the four listeners through view references kept separately.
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
 * Wires the views and click handler of BindNewAct; a missing view or wrong view type throws
 * during binding.
 */
public class BindNewAct_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is what makes a repeat unbind
     * throw.
     */
    private BindNewAct target;

    /**
     * These are kept apart from the activity's fields because unbind nulls those fields before it
     * detaches the listeners.
     */
    private View viewIvBack;
    private View viewBtnBindNewGetVerify;
    private View viewBtnBindNewConfirm;
    private View viewTvBindNewOldAccount;

    /**
     * Must run on the UI thread. Every id is required, so a layout lacking one of them fails here
     * rather than at first use.
     */
    @UiThread
    public BindNewAct_ViewBinding(final BindNewAct target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are split so the raw View can be kept for unbind. The
        // description names both the field and the method, so a failure points at both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title and the three text fields take no click, so they are found and cast in one
        // call and are not kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_bind_new_email, "field 'etEmail'", EditText.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_bind_new_verify, "field 'etVerify'", EditText.class);
        // This button lands in btnGetVerify, the view that the verify reply in BindNewAct hands to
        // VerifyCodeTimer.
        view = Utils.findRequiredView(source, R.id.btn_bind_new_get_verify, "field 'btnGetVerify' and method 'onViewClicked'");
        target.btnGetVerify = Utils.castView(view, R.id.btn_bind_new_get_verify, "field 'btnGetVerify'", Button.class);
        viewBtnBindNewGetVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_bind_new_password, "field 'etPassword'", EditText.class);
        // A tap on confirm passes through this debouncing listener first, then through the time
        // check in onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_bind_new_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_bind_new_confirm, "field 'btnConfirm'", Button.class);
        viewBtnBindNewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The old-account link is bound like the buttons; its tap reaches the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_bind_new_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
        target.tvOldAccount = Utils.castView(view, R.id.tv_bind_new_old_account, "field 'tvOldAccount'", TextView.class);
        viewTvBindNewOldAccount = view;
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
        // This local copy lets the fields be cleared after this.target is set to null.
        BindNewAct target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etEmail = null;
        target.etVerify = null;
        target.btnGetVerify = null;
        target.etPassword = null;
        target.btnConfirm = null;
        target.tvOldAccount = null;

        // Detaching each listener removes the view's reference back to the activity held by the
        // anonymous listener.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnBindNewGetVerify.setOnClickListener(null);
        viewBtnBindNewGetVerify = null;
        viewBtnBindNewConfirm.setOnClickListener(null);
        viewBtnBindNewConfirm = null;
        viewTvBindNewOldAccount.setOnClickListener(null);
        viewTvBindNewOldAccount = null;
    }
}
