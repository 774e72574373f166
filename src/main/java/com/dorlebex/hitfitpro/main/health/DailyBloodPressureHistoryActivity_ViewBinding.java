/*
 * Binds DailyBloodPressureHistoryActivity to its layout: the title bar, the date navigation, the
 * daily chart and the two average texts. Three image views get click listeners that pass the
 * clicked view on, so the shared method can tell them apart. The other nine views are fields only.
 * unbind clears all twelve fields and the three listeners, and it may run only once.
 */
package com.dorlebex.hitfitpro.main.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds DailyBloodPressureHistoryActivity. Back, previous and next all route to onViewClicked(View).
 */
public class DailyBloodPressureHistoryActivity_ViewBinding implements Unbinder {
  private DailyBloodPressureHistoryActivity target;

  /**
   * These three fields exist only so unbind can take the listeners off the clickable views.
   */
  private View ivBackView;

  private View btnPreView;

  private View btnNextView;

  @UiThread
  public DailyBloodPressureHistoryActivity_ViewBinding(DailyBloodPressureHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView and findRequiredViewAsType call throws an IllegalStateException naming
    // the field if the id is missing or the view has the wrong type. A layout change that drops or
    // retypes one of these views therefore fails when the activity binds.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a tap that comes before the previous one is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
    // This LinearLayout is bound as a field only; it gets no listener in this binding.
    target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
    // The chart must be a HealthBloodPressureChart, otherwise binding fails here.
    target.dailyBloodPressureView = Utils.findRequiredViewAsType(source, R.id.daily_blood_pressure_view, "field 'dailyBloodPressureView'", HealthBloodPressureChart.class);
    target.tvAverageSbp = Utils.findRequiredViewAsType(source, R.id.tv_average_sbp, "field 'tvAverageSbp'", NormalTextViewHal.class);
    target.tvAverageDbp = Utils.findRequiredViewAsType(source, R.id.tv_average_dbp, "field 'tvAverageDbp'", NormalTextViewHal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyBloodPressureHistoryActivity target = this.target;
    // Clearing target right after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these twelve assignments, the activity no longer holds any of the bound views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.btnPre = null;
    target.weekStartDate = null;
    target.btnSelectDate = null;
    target.btnNext = null;
    target.layoutDate = null;
    target.dailyBloodPressureView = null;
    target.tvAverageSbp = null;
    target.tvAverageDbp = null;

    // Each listener holds the activity through its inner class, so removing them drops the views'
    // reference back to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
