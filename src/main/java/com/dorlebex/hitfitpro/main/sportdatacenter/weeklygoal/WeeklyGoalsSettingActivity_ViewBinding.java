/*
 * Connects WeeklyGoalsSettingActivity's view fields to views found under a source View and wires
 * three of them to its onViewClicked; unbind undoes both. The constructor looks up each id, casts
 * the view to the field's type and stores it on the target. The back icon and the free and
 * recommended setting layouts also get debounced click listeners, and their View references are
 * kept here so unbind can remove those listeners after it clears the target fields.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class WeeklyGoalsSettingActivity_ViewBinding implements Unbinder {
  private WeeklyGoalsSettingActivity target;

  /**
   * Held only so unbind can detach the click listener; the matching target field is cleared
   * separately.
   */
  private View backView;

  private View freeSettingView;

  private View recommendSettingsView;

  @UiThread
  public WeeklyGoalsSettingActivity_ViewBinding(final WeeklyGoalsSettingActivity target,
                                                View source) {
    this.target = target;


    View view;
    // findRequiredView fails with this description if source lacks the id, so every bound id must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener forwards the clicked view to onViewClicked, so the activity tells
    // the three controls apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_weekly_goals_free_setting, "field 'weeklyGoalsFreeSetting' and method 'onViewClicked'");
    target.weeklyGoalsFreeSetting = Utils.castView(view, R.id.rlay_weekly_goals_free_setting, "field 'weeklyGoalsFreeSetting'", RelativeLayout.class);
    freeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_weekly_goals_recommend_settings, "field 'weeklyGoalsRecommendSettings' and method 'onViewClicked'");
    target.weeklyGoalsRecommendSettings = Utils.castView(view, R.id.rlay_weekly_goals_recommend_settings, "field 'weeklyGoalsRecommendSettings'", RelativeLayout.class);
    recommendSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvTotalCal, layoutTitle and the RecyclerView are bound as fields only and get no listener.
    target.tvTotalCal = Utils.findRequiredViewAsType(source, R.id.tv_totalCal, "field 'tvTotalCal'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.recylvTargetRecord = Utils.findRequiredViewAsType(source, R.id.recylv_target_record, "field 'recylvTargetRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyGoalsSettingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.weeklyGoalsFreeSetting = null;
    target.weeklyGoalsRecommendSettings = null;
    target.tvTotalCal = null;
    target.layoutTitle = null;
    target.recylvTargetRecord = null;

    // Listeners are removed here, since the views may outlive the target and would otherwise keep
    // calling into it.
    backView.setOnClickListener(null);
    backView = null;
    freeSettingView.setOnClickListener(null);
    freeSettingView = null;
    recommendSettingsView.setOnClickListener(null);
    recommendSettingsView = null;
  }
}
