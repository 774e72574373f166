/*
 * Attaches BloodOxygenHistoryActivity's title bar and list views to its fields. unbind clears the
 * five fields and the one listener, and a second unbind throws.
 */
package com.dorlebex.hitfitpro.main.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds BloodOxygenHistoryActivity. The back image routes to onViewClicked().
 */
public class BloodOxygenHistoryActivity_ViewBinding implements Unbinder {
  private BloodOxygenHistoryActivity target;

  /**
   * Held so unbind can remove the back listener after the target reference is gone.
   */
  private View ivBackView;

  @UiThread
  public BloodOxygenHistoryActivity_ViewBinding(BloodOxygenHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException naming 'ivBack' if the layout lacks iv_back or if that
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Taps that arrive before the first one is handled are dropped, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // The activity's handler checks bloodList for null, so once unbind sets it to null, a late
    // record message is ignored.
    target.bloodList = Utils.findRequiredViewAsType(source, R.id.blood_list, "field 'bloodList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenHistoryActivity target = this.target;
    // target is set to null straight after this check, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.bloodList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
