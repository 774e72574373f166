/*
 * Binds FindPhoneActivity's fields to the views of its layout for ButterKnife and wires the
 * confirm area's click to onViewClicked. That method takes no view argument, so the listener drops
 * the clicked view. unbind clears the fields and that listener, and it can run only once.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class FindPhoneActivity_ViewBinding implements Unbinder {
  private FindPhoneActivity target;

  /**
   * Only the confirm view has a listener, so it is the only view kept for unbind to detach.
   */
  private View rlayConfirmView;

  @UiThread
  public FindPhoneActivity_ViewBinding(final FindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextView.class);
    target.tvTipMessageMain = Utils.findRequiredViewAsType(source, R.id.tv_tipMessageMain, "field 'tvTipMessageMain'", NormalTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_confirm, "field 'rlayConfirm' and method 'onViewClicked'");
    target.rlayConfirm = Utils.castView(view, R.id.rlay_confirm, "field 'rlayConfirm'", RelativeLayout.class);
    rlayConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a quick second tap does not call stopRinging and finish twice.
        target.onViewClicked();
      }
    });
    target.buttonBar = Utils.findRequiredViewAsType(source, R.id.button_bar, "field 'buttonBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPhoneActivity target = this.target;
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTipMessageMain = null;
    target.tvConfirm = null;
    target.rlayConfirm = null;
    target.buttonBar = null;

    rlayConfirmView.setOnClickListener(null);
    rlayConfirmView = null;
  }
}
