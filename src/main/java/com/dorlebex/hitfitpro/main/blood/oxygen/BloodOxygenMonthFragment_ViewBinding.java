/*
 * Finds and casts BloodOxygenMonthFragment's inherited Pre and Next buttons and label, plus its
 * OxygenViewMonth chart, and sends Pre and Next taps to BloodPeriodFragment.onViewClicked. unbind
 * undoes all of this in one pass.
 */
package com.dorlebex.hitfitpro.main.blood.oxygen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.main.blood.oxygen.view.OxygenViewMonth;
import com.dorlebex.igetfit.R;

/**
 * Binds BloodOxygenMonthFragment. Pre and Next route to onViewClicked(View).
 */
public class BloodOxygenMonthFragment_ViewBinding implements Unbinder {
  private BloodOxygenMonthFragment target;

  /**
   * The two click views are held apart from the fragment's fields because unbind nulls those
   * fields before it detaches the listeners.
   */
  private View btnPreView;

  private View btnNextView;

  @UiThread
  public BloodOxygenMonthFragment_ViewBinding(BloodOxygenMonthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the re-enable that it
    // posts, so a double tap within one main-loop pass steps the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A wrong view class under oxygen_view makes binding throw here rather than failing later in
    // showMonth.
    target.oxygenView = Utils.findRequiredViewAsType(source, R.id.oxygen_view, "field 'oxygenView'", OxygenViewMonth.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenMonthFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.weekStartDate = null;
    target.btnNext = null;
    // showMonth checks this field, so month averages that finish loading after unbind are dropped.
    target.oxygenView = null;

    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
