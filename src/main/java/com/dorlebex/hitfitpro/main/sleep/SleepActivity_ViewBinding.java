/*
 * Looks up SleepActivity's views in source by id and stores them in the activity's fields, and
 * routes clicks on the back, previous and next images to the activity's onViewClicked. The
 * constructor does all the binding in one pass, and unbind undoes it once. The three clickable
 * views are also kept here, so unbind can detach their listeners after the activity's fields have
 * been cleared. A second unbind throws.
 */
package com.dorlebex.hitfitpro.main.sleep;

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
 * Binds SleepActivity. Back, previous and next route to onViewClicked(View).
 */
public class SleepActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private SleepActivity target;

  /**
   * Kept apart from target.ivBack so that unbind can still reach the view and remove its listener.
   */
  private View ivBackView;

  private View btnPreView;

  private View btnNextView;

  @UiThread
  public SleepActivity_ViewBinding(SleepActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView fails with an error naming the field if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener guards against rapid repeat clicks. It passes the clicked view on,
    // so onViewClicked can tell back, previous and next apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that only
    // need a field and no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sleepSectionView = Utils.findRequiredViewAsType(source, R.id.sleep_section_view, "field 'sleepSectionView'", SleepSectionView.class);
    target.tvSleepTotal = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total, "field 'tvSleepTotal'", TextView.class);
    target.tvSleepDeep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'tvSleepDeep'", TextView.class);
    target.tvSleepLight = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light, "field 'tvSleepLight'", TextView.class);
    target.tvSleepAwake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'tvSleepAwake'", TextView.class);
    target.tvSleepStart = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start, "field 'tvSleepStart'", TextView.class);
    target.tvSleepEnd = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end, "field 'tvSleepEnd'", TextView.class);
    target.tvSleepTouchTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_touch_time, "field 'tvSleepTouchTime'", TextView.class);
    // sleepNoData is stored as a plain View, so no type check applies to it.
    target.sleepNoData = Utils.findRequiredView(source, R.id.sleep_no_data, "field 'sleepNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepActivity target = this.target;
    // Reading and then nulling target makes a second unbind fail fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.btnPre = null;
    target.weekStartDate = null;
    target.btnNext = null;
    target.sleepSectionView = null;
    target.tvSleepTotal = null;
    target.tvSleepDeep = null;
    target.tvSleepLight = null;
    target.tvSleepAwake = null;
    target.tvSleepStart = null;
    target.tvSleepEnd = null;
    target.tvSleepTouchTime = null;
    target.sleepNoData = null;

    // Each anonymous listener captured target. Clearing the listeners drops that reference, so the
    // views no longer hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
