/*
 * Binds the views of an inflated weekly-exercise screen to fields of a WeeklyShowActivity and
 * routes clicks on seven of those views to its onViewClicked method. The constructor looks up each
 * view by id in the source view, checks its type and writes it into the activity, in the order the
 * fields appear. For clickable views it also keeps the view in a private field and attaches a
 * debounced listener. unbind reverses this by nulling the activity's fields and detaching those
 * listeners. The binding must be built once after the layout exists and unbound at most once; a
 * second unbind throws.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.weeklyexercise.view.WeekCalorieView;
import com.dorlebex.igetfit.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps the returned object and calls unbind when
 * its views go away.
 */
public class WeeklyShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the flag for whether bindings are still active.
   */
  private WeeklyShowActivity target;

  /**
   * Each clickable view is held separately from the activity's fields so unbind can still reach it
   * to clear its listener after those fields are nulled.
   */
  private View viewIvBack;

  private View viewTvSetup;

  private View viewTvSetUptoWeeklyGoals;

  private View viewLayoutWeeklySetUp;

  private View viewBtnPre;

  private View viewBtnSelectDate;

  private View viewBtnNext;

  @UiThread
  public WeeklyShowActivity_ViewBinding(WeeklyShowActivity target, View source) {
    this.target = target;

    target.lLayoutPreNext = Utils.findRequiredViewAsType(source, R.id.llay_pre_next, "field 'lLayoutPreNext'", LinearLayout.class);
    View view;
    // The description string is used only in the exception message when the lookup or cast fails.
    // It names both the field and the click method bound to this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding them to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven click handlers call the same method with the clicked view. The activity must
        // tell the sources apart, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    viewTvSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.weekCalView = Utils.findRequiredViewAsType(source, R.id.week_cal_view, "field 'weekCalView'", WeekCalorieView.class);
    target.weekOnlyLayout = Utils.findRequiredViewAsType(source, R.id.week_only_layout, "field 'weekOnlyLayout'", RelativeLayout.class);
    target.weekGridLayout = Utils.findRequiredViewAsType(source, R.id.week_grid_layout, "field 'weekGridLayout'", GridLayout.class);
    target.layoutCalAll = Utils.findRequiredViewAsType(source, R.id.layout_cal_all, "field 'layoutCalAll'", LinearLayout.class);
    target.weeklySportLayout = Utils.findRequiredViewAsType(source, R.id.weekly_sport_layout, "field 'weeklySportLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setUptoWeeklyGoals, "field 'tvSetUptoWeeklyGoals' and method 'onViewClicked'");
    target.tvSetUptoWeeklyGoals = Utils.castView(view, R.id.tv_setUptoWeeklyGoals, "field 'tvSetUptoWeeklyGoals'", NormalTextView.class);
    viewTvSetUptoWeeklyGoals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayNoSetingCoals = Utils.findRequiredViewAsType(source, R.id.rlay_noSetingCoals, "field 'rlayNoSetingCoals'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_weekly_set_up, "field 'layoutWeeklySetUp' and method 'onViewClicked'");
    target.layoutWeeklySetUp = Utils.castView(view, R.id.layout_weekly_set_up, "field 'layoutWeeklySetUp'", RelativeLayout.class);
    viewLayoutWeeklySetUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weeklyLowerIcon = Utils.findRequiredViewAsType(source, R.id.weekly_lower_icon, "field 'weeklyLowerIcon'", ImageView.class);
    target.weeklyModerateIcon = Utils.findRequiredViewAsType(source, R.id.weekly_moderate_icon, "field 'weeklyModerateIcon'", ImageView.class);
    target.weeklyHighIcon = Utils.findRequiredViewAsType(source, R.id.weekly_high_icon, "field 'weeklyHighIcon'", ImageView.class);
    target.warmSuggestionText = Utils.findRequiredViewAsType(source, R.id.warm_suggestion_text, "field 'warmSuggestionText'", NormalTextView.class);
    target.weeklyIntensityType = Utils.findRequiredViewAsType(source, R.id.weekly_intensity_type, "field 'weeklyIntensityType'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
    target.weekEndDate = Utils.findRequiredViewAsType(source, R.id.week_end_date, "field 'weekEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_date, "field 'btnSelectDate' and method 'onViewClicked'");
    target.btnSelectDate = Utils.castView(view, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
    viewBtnSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    viewBtnNext = view;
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
    // The field is copied to a local so it can be cleared first while the local is still used to
    // null the activity's fields.
    WeeklyShowActivity target = this.target;
    // Guards against double unbind. After the first call target is null, so any later call fails
    // fast instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree so stale views are not
    // used after unbinding.
    target.lLayoutPreNext = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.weekCalView = null;
    target.weekOnlyLayout = null;
    target.weekGridLayout = null;
    target.layoutCalAll = null;
    target.weeklySportLayout = null;
    target.tvSetUptoWeeklyGoals = null;
    target.rlayNoSetingCoals = null;
    target.layoutWeeklySetUp = null;
    target.weeklyLowerIcon = null;
    target.weeklyModerateIcon = null;
    target.weeklyHighIcon = null;
    target.warmSuggestionText = null;
    target.weeklyIntensityType = null;
    target.btnPre = null;
    target.weekStartDate = null;
    target.weekEndDate = null;
    target.btnSelectDate = null;
    target.btnNext = null;

    // The anonymous listeners capture the activity. Removing them breaks the view-to-activity
    // reference, and nulling the field releases the view held here.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSetup.setOnClickListener(null);
    viewTvSetup = null;
    viewTvSetUptoWeeklyGoals.setOnClickListener(null);
    viewTvSetUptoWeeklyGoals = null;
    viewLayoutWeeklySetUp.setOnClickListener(null);
    viewLayoutWeeklySetUp = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnSelectDate.setOnClickListener(null);
    viewBtnSelectDate = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
