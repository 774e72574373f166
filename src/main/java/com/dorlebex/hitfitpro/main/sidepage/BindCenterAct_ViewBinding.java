/*
 * Butter Knife view binding for BindCenterAct. The constructor looks up each view by id, casts it
 * into the activity's fields and wires the back button and the three provider rows to the
 * activity's onViewClicked. unbind reverses this exactly once, clearing the fields and detaching
 * the listeners.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.dorlebex.igetfit.R;

public class BindCenterAct_ViewBinding implements Unbinder {
  private BindCenterAct target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View ivBackView;

  private View rlayGoogleView;

  private View rlayFacebookView;

  private View rlayTwitterView;

  /**
   * Runs when ButterKnife.bind is called after setContentView; each findRequired call throws if
   * the id is missing from the layout, naming the field in its message.
   */
  @UiThread
  public BindCenterAct_ViewBinding(final BindCenterAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled,
    // then passes the view to onViewClicked, so all four clickable views share one switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSetUp = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_google, "field 'rlayGoogle' and method 'onViewClicked'");
    target.rlayGoogle = Utils.castView(view, R.id.rlay_google, "field 'rlayGoogle'", RelativeLayout.class);
    rlayGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoogleBindState = Utils.findRequiredViewAsType(source, R.id.tv_google_bind_state, "field 'tvGoogleBindState'", TextView.class);
    target.ivGoogleEnter = Utils.findRequiredViewAsType(source, R.id.iv_google_enter, "field 'ivGoogleEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_facebook, "field 'rlayFacebook' and method 'onViewClicked'");
    target.rlayFacebook = Utils.castView(view, R.id.rlay_facebook, "field 'rlayFacebook'", RelativeLayout.class);
    rlayFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFacebookBindState = Utils.findRequiredViewAsType(source, R.id.tv_facebook_bind_state, "field 'tvFacebookBindState'", TextView.class);
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook_enter, "field 'ivFacebook'", ImageView.class);
    // The two SDK buttons are bound as fields only and get no click listener here.
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btn_login_facebook, "field 'btnFacebook'", LoginButton.class);
    target.btnGooglePlus = Utils.findRequiredViewAsType(source, R.id.btn_login_google_plus, "field 'btnGooglePlus'", SignInButton.class);
    view = Utils.findRequiredView(source, R.id.rlay_twitter, "field 'rlayTwitter' and method 'onViewClicked'");
    target.rlayTwitter = Utils.castView(view, R.id.rlay_twitter, "field 'rlayTwitter'", RelativeLayout.class);
    rlayTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTwitterBindState = Utils.findRequiredViewAsType(source, R.id.tv_twitter_bind_state, "field 'tvTwitterBindState'", TextView.class);
    target.ivTwitterEnter = Utils.findRequiredViewAsType(source, R.id.iv_twitter_enter, "field 'ivTwitterEnter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCenterAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetUp = null;
    target.rlayGoogle = null;
    target.tvGoogleBindState = null;
    target.ivGoogleEnter = null;
    target.rlayFacebook = null;
    target.tvFacebookBindState = null;
    target.ivFacebook = null;
    target.btnFacebook = null;
    target.btnGooglePlus = null;
    target.rlayTwitter = null;
    target.tvTwitterBindState = null;
    target.ivTwitterEnter = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlayGoogleView.setOnClickListener(null);
    rlayGoogleView = null;
    rlayFacebookView.setOnClickListener(null);
    rlayFacebookView = null;
    rlayTwitterView.setOnClickListener(null);
    rlayTwitterView = null;
  }
}
