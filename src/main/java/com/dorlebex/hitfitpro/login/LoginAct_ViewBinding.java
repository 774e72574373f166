/*
 * Looks up twenty view fields of LoginAct under a source view by id and checks each view's class.
 * The constructor runs the lookups in a fixed order. If one fails, the fields and listeners set
 * before it stay in place and none after it are set. unbind undoes the wiring in two passes: first
 * it nulls all twenty fields on the activity, then it detaches the fifteen listeners through the
 * views kept in this class's own fields.
 */
package com.dorlebex.hitfitpro.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.dorlebex.igetfit.R;

/**
 * Binds the views of LoginAct by id. Construction fails if any of these ids is missing from
 * source or has a different view type. The fifteen clickable views all report to onViewClicked.
 */
public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  /**
   * Each field ending in View holds the same object as the matching activity field, typed only as
   * View. unbind uses it to remove the listener after the activity field has already been nulled.
   */
  private View tvRegisterView;

  private View tvForgotPasswordView;

  private View ivGoogleView;

  private View btnQuickLoginObtainView;

  private View btnLoginHitFitView;

  private View tvFacebookView;

  private View ivInstagramView;

  private View btnIvGoogleView;

  private View btnIvFacebookView;

  private View rlyLoginFacebookView;

  private View rlyLoginTwitterView;

  private View tvLoginSkipView;

  private View ivGoogleLoginView;

  private View btnGooglePlusView;

  private View btnFacebookView;

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    // Every id is searched for under source. target receives each view with its checked type.
    this.target = target;

    View view;
    // A clickable view is first found as a plain View and then cast, so the one object can be
    // stored raw and also assigned typed. castView throws if the class differs, for example if
    // tv_login_register were laid out as an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // Each of the fifteen listeners is a separate anonymous instance, but all of them call the
    // same onViewClicked. That method must tell them apart by v.getId(). The debounce flag is
    // shared by every instance. A tap on a second login option right after the first is ignored
    // until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_login_forgot_password, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two input fields only have to exist with type EditText. They get no listener, so unbind
    // only nulls them.
    target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'etLoginEmail'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_google, "field 'ivGoogle' and method 'onViewClicked'");
    target.ivGoogle = Utils.castView(view, R.id.iv_login_google, "field 'ivGoogle'", ImageView.class);
    ivGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_login_obtain, "field 'btnQuickLoginObtain' and method 'onViewClicked'");
    target.btnQuickLoginObtain = Utils.castView(view, R.id.btn_quick_login_obtain, "field 'btnQuickLoginObtain'", Button.class);
    btnQuickLoginObtainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_hitfit, "field 'btnLoginHitFit' and method 'onViewClicked'");
    target.btnLoginHitFit = Utils.castView(view, R.id.btn_login_hitfit, "field 'btnLoginHitFit'", Button.class);
    btnLoginHitFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_facebook, "field 'tvFacebook' and method 'onViewClicked'");
    target.tvFacebook = Utils.castView(view, R.id.tv_login_facebook, "field 'tvFacebook'", TextView.class);
    tvFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvWelcome and tvAgreement are display-only in this binding. Any text or link handling on
    // them has to be set up by the activity itself.
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_instagram, "field 'ivInstagram' and method 'onViewClicked'");
    target.ivInstagram = Utils.castView(view, R.id.iv_instagram, "field 'ivInstagram'", ImageView.class);
    ivInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_iv_google, "field 'btnIvGoogle' and method 'onViewClicked'");
    target.btnIvGoogle = Utils.castView(view, R.id.btn_iv_google, "field 'btnIvGoogle'", ImageView.class);
    btnIvGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_iv_facebook, "field 'btnIvFacebook' and method 'onViewClicked'");
    target.btnIvFacebook = Utils.castView(view, R.id.btn_iv_facebook, "field 'btnIvFacebook'", ImageView.class);
    btnIvFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two RelativeLayout containers are clickable themselves. A touch on a child that has its
    // own click listener is consumed by the child and never reaches the container, so layout
    // changes can shift which id onViewClicked receives.
    view = Utils.findRequiredView(source, R.id.rly_login_facebook, "field 'rlyLoginFacebook' and method 'onViewClicked'");
    target.rlyLoginFacebook = Utils.castView(view, R.id.rly_login_facebook, "field 'rlyLoginFacebook'", RelativeLayout.class);
    rlyLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_login_twitter, "field 'rlyLoginTwitter' and method 'onViewClicked'");
    target.rlyLoginTwitter = Utils.castView(view, R.id.rly_login_twitter, "field 'rlyLoginTwitter'", RelativeLayout.class);
    rlyLoginTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_skip, "field 'tvLoginSkip' and method 'onViewClicked'");
    // This is cast to the project's NormalTextView. The layout must declare that class or a
    // subclass of it; a plain TextView fails here.
    target.tvLoginSkip = Utils.castView(view, R.id.tv_login_skip, "field 'tvLoginSkip'", NormalTextView.class);
    tvLoginSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_googleLogin, "field 'ivGoogleLogin' and method 'onViewClicked'");
    target.ivGoogleLogin = Utils.castView(view, R.id.iv_googleLogin, "field 'ivGoogleLogin'", ImageView.class);
    ivGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_google_plus, "field 'btnGooglePlus' and method 'onViewClicked'");
    // SignInButton here and LoginButton below come from the Google Play services and Facebook
    // SDKs. The layout must declare those widget classes, or subclasses of them, for the casts to
    // pass.
    target.btnGooglePlus = Utils.castView(view, R.id.btn_login_google_plus, "field 'btnGooglePlus'", SignInButton.class);
    btnGooglePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_facebook, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.btn_login_facebook, "field 'btnFacebook'", LoginButton.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnIns is bound with no listener and no stored raw view. This binding sends none of its
    // clicks to onViewClicked, and unbind only nulls it.
    target.btnIns = Utils.findRequiredViewAsType(source, R.id.btn_login_instagram, "field 'btnIns'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the field nulling, so the guard above throws on any later
    // call.
    this.target = null;

    // All twenty activity fields are nulled, including the five that never had a listener.
    // Activity code that reads any of them after unbind gets null.
    target.tvRegister = null;
    target.tvForgotPassword = null;
    target.etLoginEmail = null;
    target.etLoginPassword = null;
    target.ivGoogle = null;
    target.btnQuickLoginObtain = null;
    target.btnLoginHitFit = null;
    target.tvFacebook = null;
    target.tvWelcome = null;
    target.tvAgreement = null;
    target.ivInstagram = null;
    target.btnIvGoogle = null;
    target.btnIvFacebook = null;
    target.rlyLoginFacebook = null;
    target.rlyLoginTwitter = null;
    target.tvLoginSkip = null;
    target.ivGoogleLogin = null;
    target.btnGooglePlus = null;
    target.btnFacebook = null;
    target.btnIns = null;

    // Only the fifteen stored views need this step. Removing each listener drops that view's
    // reference to the captured activity, which nulling this.target alone does not do.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    ivGoogleView.setOnClickListener(null);
    ivGoogleView = null;
    btnQuickLoginObtainView.setOnClickListener(null);
    btnQuickLoginObtainView = null;
    btnLoginHitFitView.setOnClickListener(null);
    btnLoginHitFitView = null;
    tvFacebookView.setOnClickListener(null);
    tvFacebookView = null;
    ivInstagramView.setOnClickListener(null);
    ivInstagramView = null;
    btnIvGoogleView.setOnClickListener(null);
    btnIvGoogleView = null;
    btnIvFacebookView.setOnClickListener(null);
    btnIvFacebookView = null;
    rlyLoginFacebookView.setOnClickListener(null);
    rlyLoginFacebookView = null;
    rlyLoginTwitterView.setOnClickListener(null);
    rlyLoginTwitterView = null;
    tvLoginSkipView.setOnClickListener(null);
    tvLoginSkipView = null;
    ivGoogleLoginView.setOnClickListener(null);
    ivGoogleLoginView = null;
    btnGooglePlusView.setOnClickListener(null);
    btnGooglePlusView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
  }
}
