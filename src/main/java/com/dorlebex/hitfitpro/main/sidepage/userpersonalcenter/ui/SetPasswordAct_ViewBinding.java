/*
 * Connects SetPasswordAct's layout to its fields. The title, setup text, e-mail label and both
 * inputs get plain lookups. Each of the three buttons gets a lookup plus a click listener. Each
 * clickable view is also kept here so unbind() can later null the activity's fields, remove those
 * listeners, and refuse a second call.
 */
package com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui;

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
 * Binds SetPasswordAct. Back, get-code and confirm route to onViewClicked(View).
 */
public class SetPasswordAct_ViewBinding implements Unbinder {
  private SetPasswordAct target;

  private View ivBackView;

  private View btnGetVerifyView;

  private View btnSetPasswordConfirmView;

  @UiThread
  public SetPasswordAct_ViewBinding(SetPasswordAct target, View source) {
    this.target = target;

    View view;
    // An absent id or a view of the wrong class makes these lookups throw IllegalStateException
    // with the quoted field description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops taps that arrive before its posted reset runs, and every such
    // listener on screen shares that flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvSetup is bound as a field only and gets no click listener on this screen.
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_set_password_email, "field 'tvEmail'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_set_password_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password_new, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'onViewClicked'");
    target.btnGetVerify = Utils.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    btnGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The holder for this button is named after its id, not after the btnConfirm field.
    view = Utils.findRequiredView(source, R.id.btn_set_password_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_set_password_confirm, "field 'btnConfirm'", Button.class);
    btnSetPasswordConfirmView = view;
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
    SetPasswordAct target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.tvEmail = null;
    target.etCode = null;
    target.etPassword = null;
    target.btnGetVerify = null;
    target.btnConfirm = null;

    // Removing the listeners drops their captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetVerifyView.setOnClickListener(null);
    btnGetVerifyView = null;
    btnSetPasswordConfirmView.setOnClickListener(null);
    btnSetPasswordConfirmView = null;
  }
}
