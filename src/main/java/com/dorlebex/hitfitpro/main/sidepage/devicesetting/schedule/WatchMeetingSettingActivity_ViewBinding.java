/*
 * Looks up the views of WatchMeetingSettingActivity's layout inside a given root view, stores them
 * in the activity's fields, and routes clicks on the back icon, the date row and the
 * hour-or-minute row to the activity's single onViewClicked(View) handler. The constructor does
 * all the wiring at once, so the layout must already contain every id it asks for. unbind() later
 * undoes it, using the three clickable views held here to detach their listeners.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class WatchMeetingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private WatchMeetingSettingActivity target;

  /**
   * The three clickable views are kept apart from the activity's fields so unbind() can still
   * remove their listeners after those fields have been cleared.
   */
  private View ivBackView;

  private View rlayDateMethodView;

  private View rlayHourOrMinMethodView;

  /**
   * Runs on the UI thread with source being the view tree that holds the layout. Each required
   * lookup throws if its id is missing or the view has the wrong type, and the quoted text names
   * the field in the message. A layout change that drops or retypes one of these views therefore
   * fails here rather than later with a null field.
   */
  @UiThread
  public WatchMeetingSettingActivity_ViewBinding(final WatchMeetingSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onViewClicked does not run twice. All three rows share one handler, which must tell them
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", NormalTextView.class);
    target.ivDateTime = Utils.findRequiredViewAsType(source, R.id.iv_dateTime, "field 'ivDateTime'", ImageView.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_dateValue, "field 'tvDateValue'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_date_method, "field 'rlayDateMethod' and method 'onViewClicked'");
    target.rlayDateMethod = Utils.castView(view, R.id.rlay_date_method, "field 'rlayDateMethod'", RelativeLayout.class);
    rlayDateMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHourOrMinTime = Utils.findRequiredViewAsType(source, R.id.tv_hourOrMinTime, "field 'tvHourOrMinTime'", NormalTextView.class);
    target.ivHourOrMinTime = Utils.findRequiredViewAsType(source, R.id.iv_hourOrMinTime, "field 'ivHourOrMinTime'", ImageView.class);
    target.tvHourOrMinValue = Utils.findRequiredViewAsType(source, R.id.tv_hourOrMinValue, "field 'tvHourOrMinValue'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_hourOrMin_method, "field 'rlayHourOrMinMethod' and method 'onViewClicked'");
    target.rlayHourOrMinMethod = Utils.castView(view, R.id.rlay_hourOrMin_method, "field 'rlayHourOrMinMethod'", RelativeLayout.class);
    rlayHourOrMinMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called only once: afterwards the activity's view fields are null, and a second call
   * throws IllegalStateException because target was cleared the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    WatchMeetingSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.tvDateTime = null;
    target.ivDateTime = null;
    target.tvDateValue = null;
    target.rlayDateMethod = null;
    target.tvHourOrMinTime = null;
    target.ivHourOrMinTime = null;
    target.tvHourOrMinValue = null;
    target.rlayHourOrMinMethod = null;

    // Detaching the listeners stops the views from holding handlers that call back into the
    // activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlayDateMethodView.setOnClickListener(null);
    rlayDateMethodView = null;
    rlayHourOrMinMethodView.setOnClickListener(null);
    rlayHourOrMinMethodView = null;
  }
}
