/*
 * Connects DynamicFragment's layout views to its fields and sends clicks on the start button, its
 * text and its layout to onViewClicked. The constructor finds each view by id in source and fails
 * if a required view is missing or has the wrong type. Views that take clicks are also kept in
 * private fields, so unbind can detach their listeners. unbind clears the fragment's view fields
 * and these listeners, and can run only once.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFHeavy;
import com.dorlebex.igetfit.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the next two fields.
   */
  private View btnStartView;

  private View tvHeartStartView;

  private View startLayoutView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", HeartRateChart.class);
    target.heartRateListTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_list_title, "field 'heartRateListTitle'", NormalTextViewPFHeavy.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", NormalTextView.class);
    target.heartRateList = Utils.findRequiredViewAsType(source, R.id.heart_rate_list, "field 'heartRateList'", ListView.class);
    // The view is fetched untyped first, because it serves both as the btnStart field and as a
    // click target; the description appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", FloatingActionButton.class);
    btnStartView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heart_start, "field 'tvHeartStart' and method 'onViewClicked'");
    target.tvHeartStart = Utils.castView(view, R.id.tv_heart_start, "field 'tvHeartStart'", TextView.class);
    tvHeartStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_layout, "field 'startLayout' and method 'onViewClicked'");
    target.startLayout = Utils.castView(view, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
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
    DynamicFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartView = null;
    target.heartRateListTitle = null;
    target.tvNoData = null;
    target.heartRateList = null;
    target.btnStart = null;
    target.tvHeartStart = null;
    target.startLayout = null;

    // Detaching the listeners drops their references to the fragment held by the views.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvHeartStartView.setOnClickListener(null);
    tvHeartStartView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
  }
}
