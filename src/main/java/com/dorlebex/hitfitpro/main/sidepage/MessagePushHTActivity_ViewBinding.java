/*
 * Connects MessagePushHTActivity's view fields to the views inside a given root: each field is
 * looked up by id, cast to its declared type and assigned directly on the activity. Three views,
 * the back icon, the add button and the explanation text, get debouncing click listeners that
 * forward to onViewClicked. References to those three views are kept so that unbind can detach the
 * listeners. unbind nulls every field it set and clears target, so a second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Holds the activity only from construction until unbind; a null target marks the bindings as
 * released.
 */
public class MessagePushHTActivity_ViewBinding implements Unbinder {
    private MessagePushHTActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity field for the same view is
     * cleared separately.
     */
    private View ivBackView;

    private View btnSoftwartAddView;

    /**
     * tv_explainMain has no matching activity field, so this is the only reference held to it.
     */
    private View tvExplainMainView;

    /**
     * Runs on the UI thread with the root view. Each required lookup throws if its id is missing
     * from the layout, and the exception message uses the description string that names the field
     * or method, so every id bound here must exist in the layout.
     */
    @UiThread
    public MessagePushHTActivity_ViewBinding(final MessagePushHTActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener, so a single view fills both
        // roles.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing wrapper drops clicks that come too quickly after the one before, then
        // passes the view itself so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; a view of another type
        // raises an exception naming the field.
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
        // Same pattern as iv_back: the view is cast to NormalButton, remembered for unbind, and
        // its clicks are forwarded.
        view = Utils.findRequiredView(source, R.id.btn_softwartAdd, "field 'btnSoftwartAdd' and method 'onViewClicked'");
        target.btnSoftwartAdd = Utils.castView(view, R.id.btn_softwartAdd, "field 'btnSoftwartAdd'", NormalButton.class);
        btnSoftwartAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlayTwitter = Utils.findRequiredViewAsType(source, R.id.rlay_twitter, "field 'rlayTwitter'", RelativeLayout.class);
        target.rlaySkype = Utils.findRequiredViewAsType(source, R.id.rlay_skype, "field 'rlaySkype'", RelativeLayout.class);
        target.rlayGmail = Utils.findRequiredViewAsType(source, R.id.rlay_gmail, "field 'rlayGmail'", RelativeLayout.class);
        target.rlayOutlook = Utils.findRequiredViewAsType(source, R.id.rlay_outlook, "field 'rlayOutlook'", RelativeLayout.class);
        target.swbtnInstagram = Utils.findRequiredViewAsType(source, R.id.swbtn_instagram, "field 'swbtnInstagram'", SwitchButton.class);
        target.rlayInstagram = Utils.findRequiredViewAsType(source, R.id.rlay_instagram, "field 'rlayInstagram'", RelativeLayout.class);
        target.swbtnLinkedIn = Utils.findRequiredViewAsType(source, R.id.swbtn_LinkedIn, "field 'swbtnLinkedIn'", SwitchButton.class);
        target.rlayLinkedIn = Utils.findRequiredViewAsType(source, R.id.rlay_LinkedIn, "field 'rlayLinkedIn'", RelativeLayout.class);
        target.swbtnSnapchat = Utils.findRequiredViewAsType(source, R.id.swbtn_Snapchat, "field 'swbtnSnapchat'", SwitchButton.class);
        target.rlaySnapchat = Utils.findRequiredViewAsType(source, R.id.rlay_Snapchat, "field 'rlaySnapchat'", RelativeLayout.class);
        target.swbtnTelegram = Utils.findRequiredViewAsType(source, R.id.swbtn_telegram, "field 'swbtnTelegram'", SwitchButton.class);
        target.rlayTelegram = Utils.findRequiredViewAsType(source, R.id.rlay_telegram, "field 'rlayTelegram'", RelativeLayout.class);
        target.swbtnKakao = Utils.findRequiredViewAsType(source, R.id.swbtn_Kakao, "field 'swbtnKakao'", SwitchButton.class);
        target.rlayKakao = Utils.findRequiredViewAsType(source, R.id.rlay_kakao, "field 'rlayKakao'", RelativeLayout.class);
        target.swbtnLINE = Utils.findRequiredViewAsType(source, R.id.swbtn_LINE, "field 'swbtnLINE'", SwitchButton.class);
        target.rlayLINE = Utils.findRequiredViewAsType(source, R.id.rlay_LINE, "field 'rlayLINE'", RelativeLayout.class);
        target.swbtnPinterest = Utils.findRequiredViewAsType(source, R.id.swbtn_pinterest, "field 'swbtnPinterest'", SwitchButton.class);
        target.rlayPinterest = Utils.findRequiredViewAsType(source, R.id.rlay_pinterest, "field 'rlayPinterest'", RelativeLayout.class);
        target.rlayFacebook = Utils.findRequiredViewAsType(source, R.id.rlay_facebook, "field 'rlayFacebook'", RelativeLayout.class);
        target.swbtnViber = Utils.findRequiredViewAsType(source, R.id.swbtn_viber, "field 'swbtnViber'", SwitchButton.class);
        target.rlayViber = Utils.findRequiredViewAsType(source, R.id.rlay_viber, "field 'rlayViber'", RelativeLayout.class);
        target.lyPushchoice = Utils.findRequiredViewAsType(source, R.id.ly_pushchoice, "field 'lyPushchoice'", LinearLayout.class);
        target.swbtnOtherApp = Utils.findRequiredViewAsType(source, R.id.swbtn_otherApp, "field 'swbtnOtherApp'", SwitchButton.class);
        target.rlayOtherApp = Utils.findRequiredViewAsType(source, R.id.rlay_otherApp, "field 'rlayOtherApp'", RelativeLayout.class);
        // Only a listener is attached for tv_explainMain, so the description names the method
        // alone.
        view = Utils.findRequiredView(source, R.id.tv_explainMain, "method 'onViewClicked'");
        tvExplainMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once: the null check on target makes a second call throw
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MessagePushHTActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target up front is what makes a repeated call hit the check above.
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity no longer
        // holds the views after unbinding.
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
        target.rlayTwitter = null;
        target.rlaySkype = null;
        target.rlayGmail = null;
        target.rlayOutlook = null;
        target.swbtnInstagram = null;
        target.rlayInstagram = null;
        target.swbtnLinkedIn = null;
        target.rlayLinkedIn = null;
        target.swbtnSnapchat = null;
        target.rlaySnapchat = null;
        target.swbtnTelegram = null;
        target.rlayTelegram = null;
        target.swbtnKakao = null;
        target.rlayKakao = null;
        target.swbtnLINE = null;
        target.rlayLINE = null;
        target.swbtnPinterest = null;
        target.rlayPinterest = null;
        target.rlayFacebook = null;
        target.swbtnViber = null;
        target.rlayViber = null;
        target.lyPushchoice = null;
        target.swbtnOtherApp = null;
        target.rlayOtherApp = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer point back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSoftwartAddView.setOnClickListener(null);
        btnSoftwartAddView = null;
        tvExplainMainView.setOnClickListener(null);
        tvExplainMainView = null;
    }
}
