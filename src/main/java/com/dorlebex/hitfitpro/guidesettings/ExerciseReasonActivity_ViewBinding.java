/*
 * Connects ExerciseReasonActivity's annotated fields and its onViewClicked method to views in the
 * inflated layout; ButterKnife.bind in onCreate creates it. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the target. The five clickable views
 * also get a debounced listener that calls target.onViewClicked. unbind reverses this and may run
 * only once.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class ExerciseReasonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ExerciseReasonActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set; the text views get no listener and
   * so need no such reference.
   */
  private View ivBackView;
  private View shapingView;
  private View slimmingView;
  private View keepingHealthyView;
  private View confirmView;

  @UiThread
  public ExerciseReasonActivity_ViewBinding(final ExerciseReasonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is not in the layout, so a
    // missing bound view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper keeps a quick double tap from reaching onViewClicked twice. Every
    // clickable view forwards to the same method, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroSportModeOptionShaping = Utils.findRequiredViewAsType(source, R.id.tv_intro_sport_mode_option_shaping, "field 'tvIntroSportModeOptionShaping'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_intro_sport_mode_option_shaping, "field 'rlayIntroSportModeOptionShaping' and method 'onViewClicked'");
    target.rlayIntroSportModeOptionShaping = Utils.castView(view, R.id.rlay_intro_sport_mode_option_shaping, "field 'rlayIntroSportModeOptionShaping'", RelativeLayout.class);
    shapingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroSportModeOptionSlimming = Utils.findRequiredViewAsType(source, R.id.tv_intro_sport_mode_option_slimming, "field 'tvIntroSportModeOptionSlimming'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_intro_sport_mode_option_slimming, "field 'rlayIntroSportModeOptionSlimming' and method 'onViewClicked'");
    target.rlayIntroSportModeOptionSlimming = Utils.castView(view, R.id.rlay_intro_sport_mode_option_slimming, "field 'rlayIntroSportModeOptionSlimming'", RelativeLayout.class);
    slimmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroSportModeOptionKeepingHealthy = Utils.findRequiredViewAsType(source, R.id.tv_intro_sport_mode_option_keeping_healthy, "field 'tvIntroSportModeOptionKeepingHealthy'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_intro_sport_mode_option_keeping_healthy, "field 'rlayIntroSportModeOptionKeepingHealthy' and method 'onViewClicked'");
    target.rlayIntroSportModeOptionKeepingHealthy = Utils.castView(view, R.id.rlay_intro_sport_mode_option_keeping_healthy, "field 'rlayIntroSportModeOptionKeepingHealthy'", RelativeLayout.class);
    keepingHealthyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rly_confirm, "field 'rlyConfirm' and method 'onViewClicked'");
    target.rlyConfirm = Utils.castView(view, R.id.rly_confirm, "field 'rlyConfirm'", RelativeLayout.class);
    confirmView = view;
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
    ExerciseReasonActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvIntroSportModeOptionShaping = null;
    target.rlayIntroSportModeOptionShaping = null;
    target.tvIntroSportModeOptionSlimming = null;
    target.rlayIntroSportModeOptionSlimming = null;
    target.tvIntroSportModeOptionKeepingHealthy = null;
    target.rlayIntroSportModeOptionKeepingHealthy = null;
    target.tvConfirm = null;
    target.rlyConfirm = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shapingView.setOnClickListener(null);
    shapingView = null;
    slimmingView.setOnClickListener(null);
    slimmingView = null;
    keepingHealthyView.setOnClickListener(null);
    keepingHealthyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
