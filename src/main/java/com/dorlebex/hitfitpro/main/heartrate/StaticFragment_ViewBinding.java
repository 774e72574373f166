/*
 * Looks up StaticFragment's views by id in the inflated layout and stores them in its fields.
 * Clicks on both click targets go to onViewClicked with the clicked view, and unbind undoes all of
 * it.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

/**
 * Binds StaticFragment. The sync label and its layout route to onViewClicked(View).
 */
public class StaticFragment_ViewBinding implements Unbinder {
  private StaticFragment target;

  private View tvHeartStartView;

  private View startLayoutView;

  @UiThread
  public StaticFragment_ViewBinding(StaticFragment target, View source) {
    this.target = target;

    View view;
    target.heartRateList = Utils.findRequiredViewAsType(source, R.id.heart_rate_list, "field 'heartRateList'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", NormalTextView.class);
    // tv_heart_start is both a field and a click target, so it is found once and then cast to
    // TextView, which throws if the type is wrong.
    view = Utils.findRequiredView(source, R.id.tv_heart_start, "field 'tvHeartStart' and method 'onViewClicked'");
    target.tvHeartStart = Utils.castView(view, R.id.tv_heart_start, "field 'tvHeartStart'", TextView.class);
    tvHeartStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // start_layout has no field, only a listener, but it is still required and throws if missing.
    view = Utils.findRequiredView(source, R.id.start_layout, "method 'onViewClicked'");
    startLayoutView = view;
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
    StaticFragment target = this.target;
    // Because target is cleared first, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRateList = null;
    target.tvNoData = null;
    target.tvHeartStart = null;

    // Removing the listeners drops the references they hold to the fragment.
    tvHeartStartView.setOnClickListener(null);
    tvHeartStartView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
  }
}
