/*
 * Looks up the views of CheckFirmware019MiniActivity in the given root view and writes them into
 * its fields. It routes taps on the back icon, the check text and the setup text to the activity's
 * single onViewClicked, which tells them apart by view id. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds the views of CheckFirmware019MiniActivity and sends taps on the clickable ones to its click handler. unbind reverses this and may run only once.
 */
public class CheckFirmware019MiniActivity_ViewBinding implements Unbinder {
  private CheckFirmware019MiniActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewIvBack;

  private View viewTvClick;

  private View viewTvSetup;

  @UiThread
  public CheckFirmware019MiniActivity_ViewBinding(final CheckFirmware019MiniActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks this id; castView below throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeated tap that arrives before the first tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click, "field 'tvClick' and method 'onViewClicked'");
    target.tvClick = Utils.castView(view, R.id.tv_click, "field 'tvClick'", NormalTextView.class);
    viewTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so they need no saved reference for unbind.
    target.tvClickTip = Utils.findRequiredViewAsType(source, R.id.tv_clickTip, "field 'tvClickTip'", NormalTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    viewTvSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvLoading = Utils.findRequiredViewAsType(source, R.id.gv_loading, "field 'gvLoading'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind finds null and throws.
    CheckFirmware019MiniActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvClick = null;
    target.tvClickTip = null;
    target.tvTitle = null;
    target.ivDeviceIcon = null;
    target.tvSetup = null;
    target.gvLoading = null;

    // The listeners hold the target, so removing them keeps the views from holding on to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvClick.setOnClickListener(null);
    viewTvClick = null;
    viewTvSetup.setOnClickListener(null);
    viewTvSetup = null;
  }
}
