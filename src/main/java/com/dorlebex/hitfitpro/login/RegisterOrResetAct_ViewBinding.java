/*
 * Connects RegisterOrResetAct's view fields to a layout root and sends clicks on the back,
 * get-verify and confirm views to target.onViewClicked. The constructor looks up each id in turn,
 * and unbind clears the fields and listeners again; it can run only once per binding.
 */
package com.dorlebex.hitfitpro.login;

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

public class RegisterOrResetAct_ViewBinding implements Unbinder {
  private RegisterOrResetAct target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View btnGetVerifyView;

  private View btnConfirmView;

  @UiThread
  public RegisterOrResetAct_ViewBinding(final RegisterOrResetAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSetUp = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetUp'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'etEmail'", EditText.class);
    target.etVerify1 = Utils.findRequiredViewAsType(source, R.id.et_register_or_reset_verify_1, "field 'etVerify1'", EditText.class);
    target.etVerify2 = Utils.findRequiredViewAsType(source, R.id.et_register_or_reset_verify_2, "field 'etVerify2'", EditText.class);
    target.etVerify3 = Utils.findRequiredViewAsType(source, R.id.et_register_or_reset_verify_3, "field 'etVerify3'", EditText.class);
    target.etVerify4 = Utils.findRequiredViewAsType(source, R.id.et_register_or_reset_verify_4, "field 'etVerify4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'onViewClicked'");
    target.btnGetVerify = Utils.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    btnGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_or_reset_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_register_or_reset_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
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
    RegisterOrResetAct target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetUp = null;
    target.etEmail = null;
    target.etVerify1 = null;
    target.etVerify2 = null;
    target.etVerify3 = null;
    target.etVerify4 = null;
    target.btnGetVerify = null;
    target.etPassword = null;
    target.btnConfirm = null;

    // Removing the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetVerifyView.setOnClickListener(null);
    btnGetVerifyView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
