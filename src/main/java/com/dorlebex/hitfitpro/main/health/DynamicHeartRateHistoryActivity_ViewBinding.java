/*
 * Puts the dynamic heart-rate history screen's title bar and list into its activity, and sends
 * clicks on the back image to the activity's onViewClicked, which takes no arguments. The
 * constructor must run after the layout is set, because every lookup is required and throws on a
 * missing or wrongly typed view. unbind then clears the fields and the listener, and it may be
 * called only once.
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

public class DynamicHeartRateHistoryActivity_ViewBinding implements Unbinder {
  private DynamicHeartRateHistoryActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's own ivBack field has been
   * nulled.
   */
  private View viewIvBack;

  @UiThread
  public DynamicHeartRateHistoryActivity_ViewBinding(final DynamicHeartRateHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.heartRateList = Utils.findRequiredViewAsType(source, R.id.heart_rate_list, "field 'heartRateList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicHeartRateHistoryActivity target = this.target;
    // Using the binding after unbind is an error, because this.target is null from the first
    // unbind on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.heartRateList = null;

    // Removing the listener releases the anonymous class that holds target, so the view no longer
    // keeps the activity alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
