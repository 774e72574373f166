/*
 * Wires HealthActivity's layout to its fields and gives clickable views their click listeners. The
 * constructor looks up each view in the source view. It stores every found view in the matching
 * activity field, and for each clickable view it also keeps the view in a field of its own and
 * attaches a debouncing listener. Every one of those listeners forwards the tapped view to the
 * activity's onViewClicked(View). unbind is the required last call: it nulls the activity's
 * fields, removes each listener and drops the stored views. After that the binding can't be used
 * again.
 */
package com.dorlebex.hitfitpro.main.health;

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

import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds HealthActivity. Every clickable view routes to onViewClicked(View), which switches on the view id.
 */
public class HealthActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null here marks a binding that
   * has already been cleared.
   */
  private HealthActivity target;

  /**
   * Only views that get a click listener have a field like this. unbind uses it to reach the view
   * again and remove the listener. Views bound only to an activity field, such as the charts and
   * the no-data layouts, need no such field.
   */
  private View heartRateBackView;

  private View tvDailyHeartRateHistoryView;

  private View tvHeartRateHistoryView;

  private View tvBloodOxygenHistoryView;

  private View tvBloodPressureHistoryView;

  private View tvDynamicHeartRateHistoryView;

  private View tvDailyBloodOxygenHistoryView;

  private View tvDailyBloodPressureHistoryView;

  private View btnDynamicHeartMonitorView;

  private View ivHeartRateView;

  private View ivDynamicHeartRateView;

  private View ivBloodOxygenView;

  private View ivBloodPressureView;

  private View btnBloodPressureView;

  private View bloodOxygenBtnLayoutView;

  private View btnHeartRateView;

  private View ivDailyHeartRateView;

  private View ivDailyBloodOxygenView;

  private View ivDailyBloodPressureView;

  /**
   * Lookups run one after another, and each throws if its id is missing or the view has the wrong
   * class. If one fails partway, the activity fields assigned before it stay set and the later
   * ones stay unassigned. The anonymous listeners capture this target parameter, not the target
   * field.
   */
  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps. findRequiredView returns a plain View, which is kept for
    // unbind and gets the listener, and castView checks it against ImageView before storing it in
    // the typed field. The description string names the field and method in the error if either
    // step fails.
    view = Utils.findRequiredView(source, R.id.heart_rate_back, "field 'heartRateBack' and method 'onViewClicked'");
    target.heartRateBack = Utils.castView(view, R.id.heart_rate_back, "field 'heartRateBack'", ImageView.class);
    heartRateBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed so the single onViewClicked can switch on its id. For example,
        // a tap on tv_heart_rate_history arrives with that view, and the activity picks its branch
        // from R.id.tv_heart_rate_history.
        target.onViewClicked(p0);
      }
    });
    // Binding order differs from the order of the field declarations and from the order in unbind.
    // Each lookup is independent, so any order gives the same result.
    view = Utils.findRequiredView(source, R.id.iv_daily_heart_rate, "field 'ivDailyHeartRate' and method 'onViewClicked'");
    target.ivDailyHeartRate = Utils.castView(view, R.id.iv_daily_heart_rate, "field 'ivDailyHeartRate'", ImageView.class);
    ivDailyHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_heart_rate_history, "field 'tvDailyHeartRateHistory' and method 'onViewClicked'");
    target.tvDailyHeartRateHistory = Utils.castView(view, R.id.tv_daily_heart_rate_history, "field 'tvDailyHeartRateHistory'", NormalTextView.class);
    tvDailyHeartRateHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used where no
    // listener is needed, so no separate View field is kept.
    target.dailyHeartRateView = Utils.findRequiredViewAsType(source, R.id.daily_heart_rate_view, "field 'dailyHeartRateView'", HealthHeartRateChart.class);
    view = Utils.findRequiredView(source, R.id.iv_heart_rate, "field 'ivHeartRate' and method 'onViewClicked'");
    target.ivHeartRate = Utils.castView(view, R.id.iv_heart_rate, "field 'ivHeartRate'", ImageView.class);
    ivHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heart_rate_history, "field 'tvHeartRateHistory' and method 'onViewClicked'");
    target.tvHeartRateHistory = Utils.castView(view, R.id.tv_heart_rate_history, "field 'tvHeartRateHistory'", NormalTextView.class);
    tvHeartRateHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_oxygen_history, "field 'tvBloodOxygenHistory' and method 'onViewClicked'");
    target.tvBloodOxygenHistory = Utils.castView(view, R.id.tv_blood_oxygen_history, "field 'tvBloodOxygenHistory'", NormalTextView.class);
    tvBloodOxygenHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast is checked against HealthBloodOxygenChart, so a layout that declares another view
    // class under this id fails here, not later when the activity uses the chart.
    target.dailyBloodOxygenView = Utils.findRequiredViewAsType(source, R.id.daily_blood_oxygen_view, "field 'dailyBloodOxygenView'", HealthBloodOxygenChart.class);
    view = Utils.findRequiredView(source, R.id.iv_blood_oxygen, "field 'ivBloodOxygen' and method 'onViewClicked'");
    target.ivBloodOxygen = Utils.castView(view, R.id.iv_blood_oxygen, "field 'ivBloodOxygen'", ImageView.class);
    ivBloodOxygenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This history label is bound as a NormalTextView, like the other history labels. Tapping it
    // goes through the same onViewClicked dispatch.
    view = Utils.findRequiredView(source, R.id.tv_blood_pressure_history, "field 'tvBloodPressureHistory' and method 'onViewClicked'");
    target.tvBloodPressureHistory = Utils.castView(view, R.id.tv_blood_pressure_history, "field 'tvBloodPressureHistory'", NormalTextView.class);
    tvBloodPressureHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checked against HealthBloodPressureChart in the same way as the other charts.
    target.dailyBloodPressureView = Utils.findRequiredViewAsType(source, R.id.daily_blood_pressure_view, "field 'dailyBloodPressureView'", HealthBloodPressureChart.class);
    view = Utils.findRequiredView(source, R.id.iv_blood_pressure, "field 'ivBloodPressure' and method 'onViewClicked'");
    target.ivBloodPressure = Utils.castView(view, R.id.iv_blood_pressure, "field 'ivBloodPressure'", ImageView.class);
    ivBloodPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_heart_rate_history, "field 'tvDynamicHeartRateHistory' and method 'onViewClicked'");
    target.tvDynamicHeartRateHistory = Utils.castView(view, R.id.tv_dynamic_heart_rate_history, "field 'tvDynamicHeartRateHistory'", NormalTextView.class);
    tvDynamicHeartRateHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_blood_oxygen_history, "field 'tvDailyBloodOxygenHistory' and method 'onViewClicked'");
    target.tvDailyBloodOxygenHistory = Utils.castView(view, R.id.tv_daily_blood_oxygen_history, "field 'tvDailyBloodOxygenHistory'", NormalTextView.class);
    tvDailyBloodOxygenHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_blood_pressure_history, "field 'tvDailyBloodPressureHistory' and method 'onViewClicked'");
    target.tvDailyBloodPressureHistory = Utils.castView(view, R.id.tv_daily_blood_pressure_history, "field 'tvDailyBloodPressureHistory'", NormalTextView.class);
    tvDailyBloodPressureHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView here checks against NormalButton, not ImageView. A button that a layout declares
    // with another class throws at bind time.
    view = Utils.findRequiredView(source, R.id.btn_dynamic_heart_monitor, "field 'btnDynamicHeartMonitor' and method 'onViewClicked'");
    target.btnDynamicHeartMonitor = Utils.castView(view, R.id.btn_dynamic_heart_monitor, "field 'btnDynamicHeartMonitor'", NormalButton.class);
    btnDynamicHeartMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound like the monitor button above, with a NormalButton cast and a listener that forwards
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_blood_pressure, "field 'btnBloodPressure' and method 'onViewClicked'");
    target.btnBloodPressure = Utils.castView(view, R.id.btn_blood_pressure, "field 'btnBloodPressure'", NormalButton.class);
    btnBloodPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dynamic heart-rate chart uses the same HealthHeartRateChart class as the daily chart
    // bound earlier. The two differ only by id.
    target.dynamicHeartRateView = Utils.findRequiredViewAsType(source, R.id.dynamic_heart_rate_view, "field 'dynamicHeartRateView'", HealthHeartRateChart.class);
    // The level views are HealthLevelView instances, each paired with a NormalTextView bound just
    // after it.
    target.dynamicHeartRateLevelView = Utils.findRequiredViewAsType(source, R.id.dynamic_heart_rate_level_view, "field 'dynamicHeartRateLevelView'", HealthLevelView.class);
    target.dynamicHeartRateLevelText = Utils.findRequiredViewAsType(source, R.id.dynamic_heart_rate_level_text, "field 'dynamicHeartRateLevelText'", NormalTextView.class);
    target.bloodPressureLevelView = Utils.findRequiredViewAsType(source, R.id.blood_pressure_level_view, "field 'bloodPressureLevelView'", HealthLevelView.class);
    target.bloodPressureLevelText = Utils.findRequiredViewAsType(source, R.id.blood_pressure_level_text, "field 'bloodPressureLevelText'", NormalTextView.class);
    target.tvLowestHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_lowest_heart_rate, "field 'tvLowestHeartRate'", NormalTextViewHal.class);
    target.tvHighestHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_highest_heart_rate, "field 'tvHighestHeartRate'", NormalTextViewHal.class);
    // These no-data layouts are plain RelativeLayouts with no listener. The activity decides what
    // to show through the fields alone.
    target.bloodPressureNoData = Utils.findRequiredViewAsType(source, R.id.blood_pressure_no_data, "field 'bloodPressureNoData'", RelativeLayout.class);
    target.dailyBloodPressureNoData = Utils.findRequiredViewAsType(source, R.id.daily_blood_pressure_no_data, "field 'dailyBloodPressureNoData'", RelativeLayout.class);
    target.dailyBloodOxygenNoData = Utils.findRequiredViewAsType(source, R.id.daily_blood_oxygen_no_data, "field 'dailyBloodOxygenNoData'", RelativeLayout.class);
    target.dailyHeartRateNoData = Utils.findRequiredViewAsType(source, R.id.daily_heart_rate_no_data, "field 'dailyHeartRateNoData'", RelativeLayout.class);
    target.dynamicHeartRateNoData = Utils.findRequiredViewAsType(source, R.id.dynamic_heart_rate_no_data, "field 'dynamicHeartRateNoData'", RelativeLayout.class);
    target.lastHeartRateTime = Utils.findRequiredViewAsType(source, R.id.last_heart_rate_time, "field 'lastHeartRateTime'", NormalTextView.class);
    // Bound apart from the other icon buttons but wired the same way: kept for unbind, given a
    // debouncing listener and forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_dynamic_heart_rate, "field 'ivDynamicHeartRate' and method 'onViewClicked'");
    target.ivDynamicHeartRate = Utils.castView(view, R.id.iv_dynamic_heart_rate, "field 'ivDynamicHeartRate'", ImageView.class);
    ivDynamicHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutHeart = Utils.findRequiredViewAsType(source, R.id.about_heart, "field 'aboutHeart'", ImageView.class);
    target.bloodOxygenLayout = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_layout, "field 'bloodOxygenLayout'", LinearLayout.class);
    target.bloodPressureLayout = Utils.findRequiredViewAsType(source, R.id.blood_pressure_layout, "field 'bloodPressureLayout'", LinearLayout.class);
    target.dailyBloodPressureLayout = Utils.findRequiredViewAsType(source, R.id.daily_blood_pressure_layout, "field 'dailyBloodPressureLayout'", LinearLayout.class);
    target.dailyHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.daily_heart_rate_layout, "field 'dailyHeartRateLayout'", LinearLayout.class);
    target.dynamicHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_heart_rate_layout, "field 'dynamicHeartRateLayout'", LinearLayout.class);
    target.dailyBloodOxygenLayout = Utils.findRequiredViewAsType(source, R.id.daily_blood_oxygen_layout, "field 'dailyBloodOxygenLayout'", LinearLayout.class);
    // A RelativeLayout can take a click listener like any View, so this whole layout acts as a
    // button and reaches onViewClicked with its own id.
    view = Utils.findRequiredView(source, R.id.blood_oxygen_btn_layout, "field 'bloodOxygenBtnLayout' and method 'onViewClicked'");
    target.bloodOxygenBtnLayout = Utils.castView(view, R.id.blood_oxygen_btn_layout, "field 'bloodOxygenBtnLayout'", RelativeLayout.class);
    bloodOxygenBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_daily_blood_oxygen, "field 'ivDailyBloodOxygen' and method 'onViewClicked'");
    target.ivDailyBloodOxygen = Utils.castView(view, R.id.iv_daily_blood_oxygen, "field 'ivDailyBloodOxygen'", ImageView.class);
    ivDailyBloodOxygenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_daily_blood_pressure, "field 'ivDailyBloodPressure' and method 'onViewClicked'");
    target.ivDailyBloodPressure = Utils.castView(view, R.id.iv_daily_blood_pressure, "field 'ivDailyBloodPressure'", ImageView.class);
    ivDailyBloodPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.heartRateTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_title, "field 'heartRateTitle'", RelativeLayout.class);
    target.heartRateLayout = Utils.findRequiredViewAsType(source, R.id.heart_rate_layout, "field 'heartRateLayout'", LinearLayout.class);
    // Another RelativeLayout used as a click target. castView checks it against RelativeLayout,
    // not a button class.
    view = Utils.findRequiredView(source, R.id.btn_heart_rate, "field 'btnHeartRate' and method 'onViewClicked'");
    target.btnHeartRate = Utils.castView(view, R.id.btn_heart_rate, "field 'btnHeartRate'", RelativeLayout.class);
    btnHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text and value views from here to the end of the constructor are display-only, so each
    // is bound with findRequiredViewAsType and gets no listener.
    target.tvHeartRateText = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_text, "field 'tvHeartRateText'", NormalTextViewHal.class);
    target.layoutBloodPressureValue = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure_value, "field 'layoutBloodPressureValue'", LinearLayout.class);
    target.tvBloodPressureSbp = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_sbp, "field 'tvBloodPressureSbp'", NormalTextViewHal.class);
    target.tvBloodPressureDbp = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_dbp, "field 'tvBloodPressureDbp'", NormalTextViewHal.class);
    target.tvAverageSbp = Utils.findRequiredViewAsType(source, R.id.tv_average_sbp, "field 'tvAverageSbp'", NormalTextViewHal.class);
    target.tvAverageDbp = Utils.findRequiredViewAsType(source, R.id.tv_average_dbp, "field 'tvAverageDbp'", NormalTextViewHal.class);
    target.tvBloodPressureText = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_text, "field 'tvBloodPressureText'", NormalTextViewHal.class);
    target.tvBloodOxygenText = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen_text, "field 'tvBloodOxygenText'", NormalTextViewHal.class);
    target.tvDailyBloodOxygenText = Utils.findRequiredViewAsType(source, R.id.tv_daily_blood_oxygen_text, "field 'tvDailyBloodOxygenText'", NormalTextViewHal.class);
    target.tvDailyBloodPressureText = Utils.findRequiredViewAsType(source, R.id.tv_daily_blood_pressure_text, "field 'tvDailyBloodPressureText'", NormalTextViewHal.class);
    target.tvDynamicHeartRateText = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_heart_rate_text, "field 'tvDynamicHeartRateText'", NormalTextViewHal.class);
    target.tvDailyHeartRateText = Utils.findRequiredViewAsType(source, R.id.tv_daily_heart_rate_text, "field 'tvDailyHeartRateText'", NormalTextViewHal.class);
    target.ivIconHeartRate = Utils.findRequiredViewAsType(source, R.id.iv_icon_heart_rate, "field 'ivIconHeartRate'", ImageView.class);
    target.ivIconSpo2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_spo2, "field 'ivIconSpo2'", ImageView.class);
    target.tvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_value, "field 'tvHeartRateValue'", NormalTextView.class);
    target.tvHeartRateEnd = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_end, "field 'tvHeartRateEnd'", NormalTextView.class);
    target.tvSpo2End = Utils.findRequiredViewAsType(source, R.id.tv_spo2_end, "field 'tvSpo2End'", NormalTextView.class);
    // The description string uses the field name, so a lookup failure here reports field
    // 'tvTesing' even though the id is tvTesting.
    target.tvTesing = Utils.findRequiredViewAsType(source, R.id.tvTesting, "field 'tvTesing'", TextView.class);
    target.tvBloodOxygenValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen_value, "field 'tvBloodOxygenValue'", NormalTextViewHal.class);
  }

  /**
   * Must be called once, on the UI thread, after the activity is done with its views. A second
   * call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before anything else, so a call that fails partway still counts
    // as cleared and can't run twice.
    this.target = null;

    // After these assignments every bound field on the activity is null. Any activity code that
    // runs later and touches a view must check for null first.
    target.heartRateBack = null;
    target.ivDailyHeartRate = null;
    target.tvDailyHeartRateHistory = null;
    target.dailyHeartRateView = null;
    target.ivHeartRate = null;
    target.tvHeartRateHistory = null;
    target.tvBloodOxygenHistory = null;
    target.dailyBloodOxygenView = null;
    target.ivBloodOxygen = null;
    target.tvBloodPressureHistory = null;
    target.dailyBloodPressureView = null;
    target.ivBloodPressure = null;
    target.tvDynamicHeartRateHistory = null;
    target.tvDailyBloodOxygenHistory = null;
    target.tvDailyBloodPressureHistory = null;
    target.btnDynamicHeartMonitor = null;
    target.btnBloodPressure = null;
    target.dynamicHeartRateView = null;
    target.dynamicHeartRateLevelView = null;
    target.dynamicHeartRateLevelText = null;
    target.bloodPressureLevelView = null;
    target.bloodPressureLevelText = null;
    target.tvLowestHeartRate = null;
    target.tvHighestHeartRate = null;
    target.bloodPressureNoData = null;
    target.dailyBloodPressureNoData = null;
    target.dailyBloodOxygenNoData = null;
    target.dailyHeartRateNoData = null;
    target.dynamicHeartRateNoData = null;
    target.lastHeartRateTime = null;
    target.ivDynamicHeartRate = null;
    target.aboutHeart = null;
    target.bloodOxygenLayout = null;
    target.bloodPressureLayout = null;
    target.dailyBloodPressureLayout = null;
    target.dailyHeartRateLayout = null;
    target.dynamicHeartRateLayout = null;
    target.dailyBloodOxygenLayout = null;
    target.bloodOxygenBtnLayout = null;
    target.ivDailyBloodOxygen = null;
    target.ivDailyBloodPressure = null;
    target.heartRateTitle = null;
    target.heartRateLayout = null;
    target.btnHeartRate = null;
    target.tvHeartRateText = null;
    target.layoutBloodPressureValue = null;
    target.tvBloodPressureSbp = null;
    target.tvBloodPressureDbp = null;
    target.tvAverageSbp = null;
    target.tvAverageDbp = null;
    target.tvBloodPressureText = null;
    target.tvBloodOxygenText = null;
    target.tvDailyBloodOxygenText = null;
    target.tvDailyBloodPressureText = null;
    target.tvDynamicHeartRateText = null;
    target.tvDailyHeartRateText = null;
    target.ivIconHeartRate = null;
    target.ivIconSpo2 = null;
    target.tvHeartRateValue = null;
    target.tvHeartRateEnd = null;
    target.tvSpo2End = null;
    target.tvTesing = null;
    target.tvBloodOxygenValue = null;

    // Clearing the target field does not release the activity, because each listener captured the
    // constructor's target parameter. Each listener has to be removed from its view, or that view
    // keeps the activity reachable.
    heartRateBackView.setOnClickListener(null);
    // Dropping the stored view as well means the binding itself no longer holds the view.
    heartRateBackView = null;
    tvDailyHeartRateHistoryView.setOnClickListener(null);
    tvDailyHeartRateHistoryView = null;
    tvHeartRateHistoryView.setOnClickListener(null);
    tvHeartRateHistoryView = null;
    tvBloodOxygenHistoryView.setOnClickListener(null);
    tvBloodOxygenHistoryView = null;
    tvBloodPressureHistoryView.setOnClickListener(null);
    tvBloodPressureHistoryView = null;
    tvDynamicHeartRateHistoryView.setOnClickListener(null);
    tvDynamicHeartRateHistoryView = null;
    tvDailyBloodOxygenHistoryView.setOnClickListener(null);
    tvDailyBloodOxygenHistoryView = null;
    tvDailyBloodPressureHistoryView.setOnClickListener(null);
    tvDailyBloodPressureHistoryView = null;
    btnDynamicHeartMonitorView.setOnClickListener(null);
    btnDynamicHeartMonitorView = null;
    ivHeartRateView.setOnClickListener(null);
    ivHeartRateView = null;
    ivDynamicHeartRateView.setOnClickListener(null);
    ivDynamicHeartRateView = null;
    ivBloodOxygenView.setOnClickListener(null);
    ivBloodOxygenView = null;
    ivBloodPressureView.setOnClickListener(null);
    ivBloodPressureView = null;
    btnBloodPressureView.setOnClickListener(null);
    btnBloodPressureView = null;
    bloodOxygenBtnLayoutView.setOnClickListener(null);
    bloodOxygenBtnLayoutView = null;
    btnHeartRateView.setOnClickListener(null);
    btnHeartRateView = null;
    // The daily icon views are cleared last, in a different order from binding. Each pair of steps
    // touches only its own view, so the order does not matter.
    ivDailyHeartRateView.setOnClickListener(null);
    ivDailyHeartRateView = null;
    ivDailyBloodOxygenView.setOnClickListener(null);
    ivDailyBloodOxygenView = null;
    ivDailyBloodPressureView.setOnClickListener(null);
    ivDailyBloodPressureView = null;
  }
}
