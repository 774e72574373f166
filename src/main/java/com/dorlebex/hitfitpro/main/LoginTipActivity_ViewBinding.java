/*
 * Attaches LoginTipActivity's three text views to its fields and sends taps on the login and
 * cancel views to onViewClicked, while unbind undoes both. The constructor has to run after the
 * layout is set so that the ids resolve, and unbind clears exactly the fields and listeners that
 * the constructor set.
 */
package com.dorlebex.hitfitpro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

/**
 * Wires the views and click handler of LoginTipActivity; a missing view or wrong view type throws
 * during binding.
 */
public class LoginTipActivity_ViewBinding implements Unbinder {
    private LoginTipActivity target;

    /**
     * The bound click views are kept here so that unbind can still detach their listeners after
     * the activity's fields have been nulled.
     */
    private View viewTvLoginTipLogin;
    private View viewTvLoginTipCancel;

    @UiThread
    public LoginTipActivity_ViewBinding(final LoginTipActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception message, raised when the id is
        // absent or the view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_login_tip_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_tip_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login_tip_login, "field 'tvLogin'", TextView.class);
        viewTvLoginTipLogin = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable that it posts, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_tip_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_login_tip_cancel, "field 'tvCancel'", TextView.class);
        viewTvLoginTipCancel = view;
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
        LoginTipActivity target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvLogin = null;
        target.tvCancel = null;

        viewTvLoginTipLogin.setOnClickListener(null);
        viewTvLoginTipLogin = null;
        viewTvLoginTipCancel.setOnClickListener(null);
        viewTvLoginTipCancel = null;
    }
}
