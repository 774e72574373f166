/*
 * Connects SportTypeDetailFragment's annotated fields to views found by id in the inflated layout,
 * and wires five click targets to its onViewClicked. The constructor fills each field with a
 * type-checked lookup; for each clickable view it also keeps the view in a private field so unbind
 * can later detach the listener. unbind nulls every fragment field and clears those listeners. It
 * may run only once, because it clears target and throws on a second call.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

/**
 * Holds the fragment as target until unbind, the only method that clears it.
 */
public class SportTypeDetailFragment_ViewBinding implements Unbinder {
  private SportTypeDetailFragment target;

  /**
   * These five fields keep a reference to each click target; the fragment itself has no field for
   * the biking container.
   */
  private View walkingView;

  private View runIndoorView;

  private View addSportView;

  private View runningView;

  private View bikingView;

  @UiThread
  public SportTypeDetailFragment_ViewBinding(final SportTypeDetailFragment target, View source) {
    this.target = target;

    View view;
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", NormalButton.class);
    target.tvDailyTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_daily_time_value, "field 'tvDailyTimeValue'", NormalTextView.class);
    target.tvTotalCal = Utils.findRequiredViewAsType(source, R.id.tv_totalCal, "field 'tvTotalCal'", NormalTextView.class);
    target.accumulativeValue = Utils.findRequiredViewAsType(source, R.id.accumulative_value, "field 'accumulativeValue'", NormalTextView.class);
    target.continutityValue = Utils.findRequiredViewAsType(source, R.id.continutity_value, "field 'continutityValue'", NormalTextView.class);
    target.llayCumulative = Utils.findRequiredViewAsType(source, R.id.llay_cumulative, "field 'llayCumulative'", LinearLayout.class);
    target.llWalkingA = Utils.findRequiredViewAsType(source, R.id.ll_walking_a, "field 'llWalkingA'", NormalTextView.class);
    target.walkDistanceUnit = Utils.findRequiredViewAsType(source, R.id.walk_distance_unit, "field 'walkDistanceUnit'", NormalTextView.class);
    target.llWalkingB = Utils.findRequiredViewAsType(source, R.id.ll_walking_b, "field 'llWalkingB'", NormalTextView.class);
    target.llWalking = Utils.findRequiredViewAsType(source, R.id.ll_walking, "field 'llWalking'", LinearLayout.class);
    // For clickable views the lookup and the cast are split, so the same view object can be both
    // assigned to a field and given a listener; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.ly_walking, "field 'lyWalking' and method 'onViewClicked'");
    target.lyWalking = Utils.castView(view, R.id.ly_walking, "field 'lyWalking'", LinearLayout.class);
    walkingView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which adds its own 600 ms guard before opening the timeline.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRunIndoorA = Utils.findRequiredViewAsType(source, R.id.ll_run_indoor_a, "field 'llRunIndoorA'", NormalTextView.class);
    target.llRunIndoorB = Utils.findRequiredViewAsType(source, R.id.ll_run_indoor_b, "field 'llRunIndoorB'", NormalTextView.class);
    target.llRunIndoor = Utils.findRequiredViewAsType(source, R.id.ll_run_indoor, "field 'llRunIndoor'", LinearLayout.class);
    target.llRunningA = Utils.findRequiredViewAsType(source, R.id.ll_running_a, "field 'llRunningA'", NormalTextView.class);
    target.llRunningB = Utils.findRequiredViewAsType(source, R.id.ll_running_b, "field 'llRunningB'", NormalTextView.class);
    target.llRunning = Utils.findRequiredViewAsType(source, R.id.ll_running, "field 'llRunning'", LinearLayout.class);
    target.llBikingA = Utils.findRequiredViewAsType(source, R.id.ll_biking_a, "field 'llBikingA'", NormalTextView.class);
    target.llBikingB = Utils.findRequiredViewAsType(source, R.id.ll_biking_b, "field 'llBikingB'", NormalTextView.class);
    target.llBiking = Utils.findRequiredViewAsType(source, R.id.ll_biking, "field 'llBiking'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_runnIndoor, "field 'lyRunnIndoor' and method 'onViewClicked'");
    target.lyRunnIndoor = Utils.castView(view, R.id.ly_runnIndoor, "field 'lyRunnIndoor'", LinearLayout.class);
    runIndoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTodayStepValue = Utils.findRequiredViewAsType(source, R.id.tv_todayStepValue, "field 'tvTodayStepValue'", NormalTextView.class);
    target.ivTodayStepSetGoal = Utils.findRequiredViewAsType(source, R.id.iv_today_step_set_goal, "field 'ivTodayStepSetGoal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_add_sport, "field 'rlayAddSport' and method 'onViewClicked'");
    target.rlayAddSport = Utils.castView(view, R.id.rlay_add_sport, "field 'rlayAddSport'", RelativeLayout.class);
    addSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moreSportList = Utils.findRequiredViewAsType(source, R.id.more_sport_list, "field 'moreSportList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ly_running, "field 'lyRunning' and method 'onViewClicked'");
    target.lyRunning = Utils.castView(view, R.id.ly_running, "field 'lyRunning'", LinearLayout.class);
    runningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.trailDistanceUnit = Utils.findRequiredViewAsType(source, R.id.trail_distance_unit, "field 'trailDistanceUnit'", NormalTextView.class);
    target.runningDistanceUnit = Utils.findRequiredViewAsType(source, R.id.running_distance_unit, "field 'runningDistanceUnit'", NormalTextView.class);
    target.runIndoorDistanceUnit = Utils.findRequiredViewAsType(source, R.id.run_indoor_distance_unit, "field 'runIndoorDistanceUnit'", NormalTextView.class);
    // Only a listener is attached here: the biking container has no fragment field, so bikingView
    // is its only reference.
    view = Utils.findRequiredView(source, R.id.ly_biking, "method 'onViewClicked'");
    bikingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared up front; a second unbind then finds
    // null and throws.
    SportTypeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view hierarchy, so any fragment
    // code that touches them afterwards gets null.
    target.btnDetail = null;
    target.tvDailyTimeValue = null;
    target.tvTotalCal = null;
    target.accumulativeValue = null;
    target.continutityValue = null;
    target.llayCumulative = null;
    target.llWalkingA = null;
    target.walkDistanceUnit = null;
    target.llWalkingB = null;
    target.llWalking = null;
    target.lyWalking = null;
    target.llRunIndoorA = null;
    target.llRunIndoorB = null;
    target.llRunIndoor = null;
    target.llRunningA = null;
    target.llRunningB = null;
    target.llRunning = null;
    target.llBikingA = null;
    target.llBikingB = null;
    target.llBiking = null;
    target.lyRunnIndoor = null;
    target.tvTodayStepValue = null;
    target.ivTodayStepSetGoal = null;
    target.rlayAddSport = null;
    target.moreSportList = null;
    target.lyRunning = null;
    target.trailDistanceUnit = null;
    target.runningDistanceUnit = null;
    target.runIndoorDistanceUnit = null;

    // Listeners are removed from the views themselves, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from the views.
    walkingView.setOnClickListener(null);
    walkingView = null;
    runIndoorView.setOnClickListener(null);
    runIndoorView = null;
    addSportView.setOnClickListener(null);
    addSportView = null;
    runningView.setOnClickListener(null);
    runningView = null;
    bikingView.setOnClickListener(null);
    bikingView = null;
  }
}
