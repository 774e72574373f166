/*
 * Connects a MessagePushM1Activity to the views of its inflated layout. The constructor looks up
 * each required view in source, checks its type, stores it in the activity's field and hooks three
 * of the views to the activity's onViewClicked. unbind clears those fields and click listeners
 * again, and it may be called only once per binding. The switch and layout views only receive a
 * field here, with no listener.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class MessagePushM1Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private MessagePushM1Activity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners. tvExplainMain has no
     * activity field and is held only here.
     */
    private View ivBackView;
    private View btnSoftwartAddView;
    private View tvExplainMainView;

    @UiThread
    public MessagePushM1Activity_ViewBinding(final MessagePushM1Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the string names the
        // field and method in that error. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        // It uses one flag shared by all such listeners, so quick taps on two of these views
        // produce a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that only need a
        // field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.swbtnCloseAll = Utils.findRequiredViewAsType(source, R.id.swbtn_closeAll, "field 'swbtnCloseAll'", SwitchButton.class);
        target.swbtnSms = Utils.findRequiredViewAsType(source, R.id.swbtn_sms, "field 'swbtnSms'", SwitchButton.class);
        target.swbtnCall = Utils.findRequiredViewAsType(source, R.id.swbtn_call, "field 'swbtnCall'", SwitchButton.class);
        target.swbtnFacebook = Utils.findRequiredViewAsType(source, R.id.swbtn_facebook, "field 'swbtnFacebook'", SwitchButton.class);
        target.swbtnTwitter = Utils.findRequiredViewAsType(source, R.id.swbtn_twitter, "field 'swbtnTwitter'", SwitchButton.class);
        target.swbtnWhatsapp = Utils.findRequiredViewAsType(source, R.id.swbtn_whatsapp, "field 'swbtnWhatsapp'", SwitchButton.class);
        target.swbtnSkype = Utils.findRequiredViewAsType(source, R.id.swbtn_skype, "field 'swbtnSkype'", SwitchButton.class);
        target.swbtnQq = Utils.findRequiredViewAsType(source, R.id.swbtn_qq, "field 'swbtnQq'", SwitchButton.class);
        target.swbtnWechat = Utils.findRequiredViewAsType(source, R.id.swbtn_wechat, "field 'swbtnWechat'", SwitchButton.class);
        target.swbtnGmail = Utils.findRequiredViewAsType(source, R.id.swbtn_gmail, "field 'swbtnGmail'", SwitchButton.class);
        target.swbtnOutlook = Utils.findRequiredViewAsType(source, R.id.swbtn_outlook, "field 'swbtnOutlook'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.btn_softwartAdd, "field 'btnSoftwartAdd' and method 'onViewClicked'");
        target.btnSoftwartAdd = Utils.castView(view, R.id.btn_softwartAdd, "field 'btnSoftwartAdd'", NormalButton.class);
        btnSoftwartAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gmailLayout = Utils.findRequiredViewAsType(source, R.id.gmail_layout, "field 'gmailLayout'", RelativeLayout.class);
        target.outlookLayout = Utils.findRequiredViewAsType(source, R.id.outlook_layout, "field 'outlookLayout'", RelativeLayout.class);
        // Uses the same handler as the back and add buttons, so onViewClicked has to tell the
        // three apart from the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_explainMain, "method 'onViewClicked'");
        tvExplainMainView = view;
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
        MessagePushM1Activity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the layout's views.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.swbtnCloseAll = null;
        target.swbtnSms = null;
        target.swbtnCall = null;
        target.swbtnFacebook = null;
        target.swbtnTwitter = null;
        target.swbtnWhatsapp = null;
        target.swbtnSkype = null;
        target.swbtnQq = null;
        target.swbtnWechat = null;
        target.swbtnGmail = null;
        target.swbtnOutlook = null;
        target.btnSoftwartAdd = null;
        target.gmailLayout = null;
        target.outlookLayout = null;

        // Removing the three click listeners stops them from calling into the activity after
        // unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSoftwartAddView.setOnClickListener(null);
        btnSoftwartAddView = null;
        tvExplainMainView.setOnClickListener(null);
        tvExplainMainView = null;
    }
}
