/*
 * Connects DailyHistoryActivity's fields to views found by ID in a source view. It routes clicks
 * on the back and set-goal views to onViewClicked through debouncing listeners. The constructor
 * fills every field; unbind reverses that by clearing the fields and detaching both listeners, and
 * it may run only once.
 */
package com.dorlebex.hitfitpro.main.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class DailyHistoryActivity_ViewBinding implements Unbinder {
  private DailyHistoryActivity target;

  /**
   * backView and setGoalView keep the clickable views so unbind can remove their listeners after
   * the activity's fields are nulled.
   */
  private View backView;

  private View setGoalView;

  @UiThread
  public DailyHistoryActivity_ViewBinding(final DailyHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description if the source view lacks the ID, so each required
    // view must exist there.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // debounced, then hands the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tvSportType'", NormalTextView.class);
    target.rlayAll = Utils.findRequiredViewAsType(source, R.id.rlay_All, "field 'rlayAll'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewpagerDate = Utils.findRequiredViewAsType(source, R.id.viewpager_date, "field 'viewpagerDate'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_set_goal, "field 'tvSetGoal' and method 'onViewClicked'");
    target.tvSetGoal = Utils.castView(view, R.id.tv_set_goal, "field 'tvSetGoal'", NormalTextView.class);
    setGoalView = view;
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
    DailyHistoryActivity target = this.target;
    // A second unbind throws, because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSportType = null;
    target.rlayAll = null;
    target.ivShare = null;
    target.tabLayout = null;
    target.viewpagerDate = null;
    target.tvSetGoal = null;

    // Listeners are removed so the views no longer reach the activity through the click handlers.
    backView.setOnClickListener(null);
    backView = null;
    setGoalView.setOnClickListener(null);
    setGoalView = null;
  }
}
