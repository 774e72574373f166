/*
 * Connects TemperatureActivity's view fields to the views found in the layout and routes clicks on
 * back, previous and next to the activity's onViewClicked. The constructor looks up each id inside
 * source and assigns the typed view to its field. unbind reverses this: it nulls every field,
 * detaches the three click listeners and clears its own references.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class TemperatureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private TemperatureActivity target;

  /**
   * These three views are kept separately so unbind can still detach their listeners after the
   * activity fields are nulled.
   */
  private View ivBackView;
  private View btnPreView;
  private View btnNextView;

  /**
   * A required lookup throws IllegalStateException naming the field if the id is missing from
   * source, and castView throws if the view has another type. The descriptive strings only feed
   * those messages.
   */
  @UiThread
  public TemperatureActivity_ViewBinding(final TemperatureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.dailyTemperatureView = Utils.findRequiredViewAsType(source, R.id.daily_temperature_view, "field 'dailyTemperatureView'", TemperatureChart.class);
    target.tvLowestTemp = Utils.findRequiredViewAsType(source, R.id.tv_lowest_temp, "field 'tvLowestTemp'", NormalTextViewHal.class);
    target.tvHighestTemp = Utils.findRequiredViewAsType(source, R.id.tv_highest_temp, "field 'tvHighestTemp'", NormalTextViewHal.class);
    target.tempList = Utils.findRequiredViewAsType(source, R.id.temp_list, "field 'tempList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTemperatureTime = Utils.findRequiredViewAsType(source, R.id.tv_temperature_time, "field 'tvTemperatureTime'", TextView.class);
    target.tvAbnormalTitle = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_title, "field 'tvAbnormalTitle'", NormalTextViewHal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call cleared target.
    TemperatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.dailyTemperatureView = null;
    target.tvLowestTemp = null;
    target.tvHighestTemp = null;
    target.tempList = null;
    target.btnPre = null;
    target.btnNext = null;
    target.tvTemperatureTime = null;
    target.tvAbnormalTitle = null;

    // Removing the listeners stops the views from keeping references back to the activity through
    // the click callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
