/*
 * Connects QuickBindOldAct's six view fields to views in its layout by resource ID and clears them
 * on unbind. The constructor fills each field from the source view, and unbind nulls them; unbind
 * may run once per binding, and a second call throws.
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

public class QuickBindOldAct_ViewBinding implements Unbinder {
    private QuickBindOldAct target;

    @UiThread
    public QuickBindOldAct_ViewBinding(QuickBindOldAct target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from the layout or the view has another type,
        // naming the field in the message.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_quick_bind_old_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_old_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_old_email, "field 'tvEmail'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_old_agree, "field 'tvAgree'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_quick_bind_old_refuse, "field 'tvRefuse'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickBindOldAct target = this.target;
        // Nulling target first makes any repeated unbind fail here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPortrait = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvAgree = null;
        target.tvRefuse = null;
        target.ivBack = null;
    }
}
