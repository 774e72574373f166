/*
 * Binds DevelopmentActivity's views: it finds each one by id in source, casts it and stores it in
 * the activity's fields. Clicks on the back icon, the button and the preview layout all go to
 * onViewClicked through debouncing listeners. unbind nulls those fields, detaches the listeners
 * and clears the target, so a second call throws.
 */
package com.dorlebex.hitfitpro.main.development;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class DevelopmentActivity_ViewBinding implements Unbinder {
    private DevelopmentActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still remove the listeners after those
     * fields are nulled.
     */
    private View backView;
    private View buttonView;
    private View previewView;

    @UiThread
    public DevelopmentActivity_ViewBinding(final DevelopmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one
        // burst of taps triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in one call and are not kept locally.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_preview, "field 'showPreview' and method 'onViewClicked'");
        target.showPreview = Utils.castView(view, R.id.show_preview, "field 'showPreview'", LinearLayout.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because the field is cleared before the target's fields are
        // nulled.
        DevelopmentActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields twice and call methods
        // on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.ivNull = null;
        target.tvText = null;
        target.tvBtn = null;
        target.showPreview = null;

        // Detaching the listener drops the reference to the target held by the anonymous listener.
        backView.setOnClickListener(null);
        backView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
