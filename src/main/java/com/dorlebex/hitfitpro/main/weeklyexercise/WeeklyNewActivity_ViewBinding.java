/*
 * Binds the views of a weekly exercise summary screen to fields on a WeeklyNewActivity and routes
 * their clicks to that activity. The constructor looks up each view by resource id in the given
 * source view, checks its type, stores it on the target, and gives nine of them a click listener
 * that calls target.onViewClicked. Those nine views are also kept in this object's own fields so
 * that unbind can detach the listeners later. unbind may run only once after construction; it
 * clears every field it set and removes every listener it added.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class WeeklyNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays non-null from construction until unbind, and
   * null is the marker that the bindings are already cleared.
   */
  private WeeklyNewActivity target;

  /**
   * This field and the eight like it below hold the clickable views apart from the target's
   * fields, because unbind nulls the target's fields first and still needs these references to
   * remove the listeners.
   */
  private View ivBackView;

  private View tvSetupView;

  private View btnPreView;

  private View btnSelectDateView;

  private View btnNextView;

  private View layoutTimeView;

  private View layoutStepView;

  private View layoutDistanceView;

  private View layoutCalView;

  /**
   * Must run on the UI thread with a source view that contains every listed id; binding stops at
   * the first lookup or cast that fails, leaving any earlier fields already set.
   */
  @UiThread
  public WeeklyNewActivity_ViewBinding(final WeeklyNewActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message that ButterKnife raises when no view
    // with this id exists under source, so a layout missing iv_back fails here rather than later
    // with a null pointer.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The cast is checked against ImageView; a view of another class under the same id raises an
    // error naming 'ivBack' instead of a ClassCastException at some later use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // target.onViewClicked, so that method has to tell them apart by the id of the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no click are fetched and type-checked in one call, and no reference to them
    // is kept here because unbind only needs to null the target's field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    // tv_setup is a text view that is also clickable, so it follows the same find, cast, keep and
    // listen steps as the back image.
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    tvSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start and end date texts of the shown week are bound separately from the previous, next
    // and select-date controls around them.
    target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
    target.weekEndDate = Utils.findRequiredViewAsType(source, R.id.week_end_date, "field 'weekEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_date, "field 'btnSelectDate' and method 'onViewClicked'");
    target.btnSelectDate = Utils.castView(view, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
    btnSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here down to tv_best_day_step_value every view is display-only: greeting, avatar, most
    // and least active day, and the step totals, average and best day.
    target.llayPreNext = Utils.findRequiredViewAsType(source, R.id.llay_pre_next, "field 'llayPreNext'", LinearLayout.class);
    target.tvHelloTip = Utils.findRequiredViewAsType(source, R.id.tv_hello_tip, "field 'tvHelloTip'", NormalTextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvMostDay = Utils.findRequiredViewAsType(source, R.id.tv_most_day, "field 'tvMostDay'", NormalTextViewHal.class);
    target.layoutMost = Utils.findRequiredViewAsType(source, R.id.layout_most, "field 'layoutMost'", LinearLayout.class);
    target.tvLeastDay = Utils.findRequiredViewAsType(source, R.id.tv_least_day, "field 'tvLeastDay'", NormalTextViewHal.class);
    target.layoutLeast = Utils.findRequiredViewAsType(source, R.id.layout_least, "field 'layoutLeast'", LinearLayout.class);
    target.iconStep = Utils.findRequiredViewAsType(source, R.id.icon_step, "field 'iconStep'", ImageView.class);
    target.tvMidText = Utils.findRequiredViewAsType(source, R.id.tv_mid_text, "field 'tvMidText'", NormalTextView.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.tv_total_step, "field 'tvTotalStep'", NormalTextViewHal.class);
    target.tvAverageStepValue = Utils.findRequiredViewAsType(source, R.id.tv_average_step_value, "field 'tvAverageStepValue'", NormalTextViewHal.class);
    target.tvBestDayStepValue = Utils.findRequiredViewAsType(source, R.id.tv_best_day_step_value, "field 'tvBestDayStepValue'", NormalTextViewHal.class);
    // The whole step card is the click target, not the text views inside it; the distance, calorie
    // and time cards below use the same pattern.
    view = Utils.findRequiredView(source, R.id.layout_step, "field 'layoutStep' and method 'onViewClicked'");
    target.layoutStep = Utils.castView(view, R.id.layout_step, "field 'layoutStep'", RelativeLayout.class);
    layoutStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconDistance = Utils.findRequiredViewAsType(source, R.id.icon_distance, "field 'iconDistance'", ImageView.class);
    target.tvDistanceMidText = Utils.findRequiredViewAsType(source, R.id.tv_distance_mid_text, "field 'tvDistanceMidText'", NormalTextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", NormalTextViewHal.class);
    target.tvAverageDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_average_distance_value, "field 'tvAverageDistanceValue'", NormalTextViewHal.class);
    target.tvBestDayDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_best_day_distance_value, "field 'tvBestDayDistanceValue'", NormalTextViewHal.class);
    view = Utils.findRequiredView(source, R.id.layout_distance, "field 'layoutDistance' and method 'onViewClicked'");
    target.layoutDistance = Utils.castView(view, R.id.layout_distance, "field 'layoutDistance'", RelativeLayout.class);
    layoutDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconCal = Utils.findRequiredViewAsType(source, R.id.icon_cal, "field 'iconCal'", ImageView.class);
    target.tvCalMidText = Utils.findRequiredViewAsType(source, R.id.tv_cal_mid_text, "field 'tvCalMidText'", NormalTextView.class);
    // Unlike the other totals, tvTotalCal is cast to NormalTextView rather than NormalTextViewHal,
    // so the field on the activity must be declared with a type that accepts it.
    target.tvTotalCal = Utils.findRequiredViewAsType(source, R.id.tv_total_cal, "field 'tvTotalCal'", NormalTextView.class);
    target.tvAverageCalValue = Utils.findRequiredViewAsType(source, R.id.tv_average_cal_value, "field 'tvAverageCalValue'", NormalTextViewHal.class);
    target.tvBestDayCalValue = Utils.findRequiredViewAsType(source, R.id.tv_best_day_cal_value, "field 'tvBestDayCalValue'", NormalTextViewHal.class);
    view = Utils.findRequiredView(source, R.id.layout_cal, "field 'layoutCal' and method 'onViewClicked'");
    target.layoutCal = Utils.castView(view, R.id.layout_cal, "field 'layoutCal'", RelativeLayout.class);
    layoutCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconTime = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'iconTime'", ImageView.class);
    target.tvTimeMidText = Utils.findRequiredViewAsType(source, R.id.tv_time_mid_text, "field 'tvTimeMidText'", NormalTextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", NormalTextViewHal.class);
    target.tvAverageTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_average_time_value, "field 'tvAverageTimeValue'", NormalTextViewHal.class);
    target.tvBestDayTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_best_day_time_value, "field 'tvBestDayTimeValue'", NormalTextViewHal.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onViewClicked'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three distance unit labels are bound last and carry no listener, so they need no saved
    // reference here.
    target.tvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'tvTotalDistanceUnit'", NormalTextView.class);
    target.tvAvgDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_avg_distance_unit, "field 'tvAvgDistanceUnit'", NormalTextView.class);
    target.tvBestDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_best_distance_unit, "field 'tvBestDistanceUnit'", NormalTextView.class);
  }

  /**
   * Subclasses that override this must call through to it, or the listeners and target fields
   * bound here would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeeklyNewActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, which makes double
    // unbinding fail loudly rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes below so that, once unbind starts, this binding counts as
    // spent even if a later step throws.
    this.target = null;

    // All 43 view fields set in the constructor are nulled so the activity holds no reference to
    // the torn-down layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.btnPre = null;
    target.weekStartDate = null;
    target.weekEndDate = null;
    target.btnSelectDate = null;
    target.btnNext = null;
    target.llayPreNext = null;
    target.tvHelloTip = null;
    target.ivUserIcon = null;
    target.tvMostDay = null;
    target.layoutMost = null;
    target.tvLeastDay = null;
    target.layoutLeast = null;
    target.iconStep = null;
    target.tvMidText = null;
    target.tvTotalStep = null;
    target.tvAverageStepValue = null;
    target.tvBestDayStepValue = null;
    target.layoutStep = null;
    target.iconDistance = null;
    target.tvDistanceMidText = null;
    target.tvTotalDistance = null;
    target.tvAverageDistanceValue = null;
    target.tvBestDayDistanceValue = null;
    target.layoutDistance = null;
    target.iconCal = null;
    target.tvCalMidText = null;
    target.tvTotalCal = null;
    target.tvAverageCalValue = null;
    target.tvBestDayCalValue = null;
    target.layoutCal = null;
    target.iconTime = null;
    target.tvTimeMidText = null;
    target.tvTotalTime = null;
    target.tvAverageTimeValue = null;
    target.tvBestDayTimeValue = null;
    target.layoutTime = null;
    target.tvTotalDistanceUnit = null;
    target.tvAvgDistanceUnit = null;
    target.tvBestDistanceUnit = null;

    // Removing the listener drops the inner listener that captured target, which would otherwise
    // keep the activity reachable through the view tree.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetupView.setOnClickListener(null);
    tvSetupView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnSelectDateView.setOnClickListener(null);
    btnSelectDateView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    layoutStepView.setOnClickListener(null);
    layoutStepView = null;
    layoutDistanceView.setOnClickListener(null);
    layoutDistanceView = null;
    layoutCalView.setOnClickListener(null);
    layoutCalView = null;
    // layoutTime is the ninth and last clickable view; all nine clickable views are cleared here,
    // in a different order from the one the constructor used.
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
  }
}
