/*
 * Binds ChildClockActivity's view fields to views found by id in a source view. Clicks on the back
 * icon, the Save text and the password row are routed to onViewClicked through debouncing
 * listeners. unbind reverses this exactly once, nulling the fields and detaching the listeners; a
 * second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.igetfit.R;

public class ChildClockActivity_ViewBinding implements Unbinder {
  private ChildClockActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners. The password row is held
   * only here, since the activity has no field for it.
   */
  private View tvSetupView;
  private View ivBackView;
  private View passwordLayoutView;

  @UiThread
  public ChildClockActivity_ViewBinding(final ChildClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // bound id must exist in the inflated layout.
    target.swbtLock = Utils.findRequiredViewAsType(source, R.id.swbtn_turnChildLock, "field 'swbtLock'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    tvSetupView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on Save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_childLock_pwd, "method 'onViewClicked'");
    // The password row is bound only for its click; onViewClicked tells it apart from the other
    // two views by id.
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.swbtLock = null;
    target.tvSetup = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // listeners hold.
    tvSetupView.setOnClickListener(null);
    tvSetupView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
  }
}
