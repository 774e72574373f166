/*
 * Connects BloodPressureMonthFragment to its layout. Four views are looked up and stored in the
 * fragment, and the Pre and Next arrows both feed a single click handler. unbind undoes every step
 * and throws if the binding was already cleared.
 */
package com.dorlebex.hitfitpro.main.blood.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

/**
 * Binds BloodPressureMonthFragment. Pre and Next route to onViewClicked(View).
 */
public class BloodPressureMonthFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which is what makes a second unbind call throw.
   */
  private BloodPressureMonthFragment target;

  private View btnPreView;

  private View btnNextView;

  @UiThread
  public BloodPressureMonthFragment_ViewBinding(BloodPressureMonthFragment target, View source) {
    this.target = target;

    View view;
    // A missing btn_pre, or one that is not an ImageView, fails binding at once with an
    // IllegalStateException naming 'btnPre'.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    // Debounced, so taps that come before the first is handled are dropped and one tap moves one
    // month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onViewClicked pick the direction from the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; it gets no click listener.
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
    target.pressureView = Utils.findRequiredViewAsType(source, R.id.pressure_view, "field 'pressureView'", PressureViewMonth.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.weekStartDate = null;
    target.btnNext = null;
    // showMonth tests pressureView for null, so a month computed after unbind is not drawn.
    target.pressureView = null;

    // The view may outlive the fragment, so its listener, which holds the fragment, is removed.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
