/*
 * Assigns QuickBindNewAct's six view fields by id under a source view, checking each view's class,
 * and clears them again in unbind. It attaches no click listeners.
 */
package com.dorlebex.hitfitpro.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

/**
 * Wires the views of QuickBindNewAct; a missing view or wrong view type throws
 * during binding.
 */
public class QuickBindNewAct_ViewBinding implements Unbinder {
    private QuickBindNewAct target;

    @UiThread
    public QuickBindNewAct_ViewBinding(final QuickBindNewAct target, View source) {
        // Each view is fetched and type-checked in one call, because no raw reference is needed.
        // QuickBindNewAct sets its own listeners on tvAgree, tvRefuse and ivBack after
        // ButterKnife.bind returns.
        this.target = target;

        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_quick_bind_new_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_new_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_new_email, "field 'tvEmail'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_new_agree, "field 'tvAgree'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_new_refuse, "field 'tvRefuse'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickBindNewAct target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are nulled. The listeners QuickBindNewAct attached stay on the views and
        // keep pointing at the activity.
        target.ivPortrait = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvAgree = null;
        target.tvRefuse = null;
        target.ivBack = null;
    }
}
