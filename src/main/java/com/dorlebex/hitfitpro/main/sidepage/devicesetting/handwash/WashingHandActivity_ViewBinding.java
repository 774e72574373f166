/*
 * Connects WashingHandActivity's six view fields to views found by id in a source view. Clicks on
 * the back icon, the Save text, the time row and the interval row are routed to onViewClicked
 * through debouncing listeners. unbind undoes this once: it nulls the fields, detaches the four
 * listeners and throws if called again.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.igetfit.R;

public class WashingHandActivity_ViewBinding implements Unbinder {
  private WashingHandActivity target;

  /**
   * The four clickable views are kept so unbind can clear their listeners. The two rows have no
   * activity field, so these are their only references.
   */
  private View ivBackView;
  private View setupView;
  private View timeSettingView;
  private View intervalView;

  @UiThread
  public WashingHandActivity_ViewBinding(final WashingHandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so the layout and these bindings must change together.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener forwards the clicked view, and onViewClicked switches on its id to choose the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    setupView = view;
    // Debouncing ignores repeat clicks in quick succession, so a fast double tap on Save writes
    // and sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDringWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_setting, "field 'tvDringWaterSetting'", TextView.class);
    // The switch is bound here, but its checked-change listener is attached later, in initView,
    // which runs after binding.
    target.swbtnTurnDrinkingWater = Utils.findRequiredViewAsType(source, R.id.swbtn_turnDrinkingWater, "field 'swbtnTurnDrinkingWater'", SwitchButton.class);
    target.tvDringWaterIntervals = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_intervals, "field 'tvDringWaterIntervals'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_timesetting, "method 'onViewClicked'");
    timeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_intervals, "method 'onViewClicked'");
    intervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WashingHandActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails fast instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.tvDringWaterSetting = null;
    target.swbtnTurnDrinkingWater = null;
    target.tvDringWaterIntervals = null;

    // Detaching the listeners drops the references to the activity that the anonymous listeners
    // hold.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    setupView.setOnClickListener(null);
    setupView = null;
    timeSettingView.setOnClickListener(null);
    timeSettingView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
  }
}
