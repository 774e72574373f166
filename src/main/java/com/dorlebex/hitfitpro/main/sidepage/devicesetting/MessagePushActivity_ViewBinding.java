/*
 * Connects the views of the message-push layout to MessagePushActivity. The constructor looks up
 * each id in the source view and stores it in the matching field of the target. It also routes
 * clicks on the back icon, the add button and the explain text to target.onViewClicked. unbind
 * reverses this by clearing the fields and click listeners, and it may be called only once.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class MessagePushActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private MessagePushActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these three views.
     */
    private View ivBackView;
    private View btnAddView;
    private View explainView;

    @UiThread
    public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the layout lacks the id, so
        // the layout and these fields must stay in step.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a quick double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These views get no listeners here; the activity registers the switch listeners itself in
        // initSwitches.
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
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The explain text is bound for its click only and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_explainMain, "method 'onViewClicked'");
        explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * May be called at most once; a second call throws IllegalStateException because target is
     * already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        MessagePushActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the released activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        explainView.setOnClickListener(null);
        explainView = null;
    }
}
