/*
 * Binds the views and click handler that WatchScheduleSettingLiteXActivity declares through
 * ButterKnife annotations. The constructor looks up each required view by id in the source view
 * and assigns it to the activity's fields. It wires tv_setup, rlay_delete, rlay_repeat, rlay_label
 * and iv_back to onViewClicked through debouncing listeners. It keeps its own references to those
 * clickable views so that unbind can detach their listeners. unbind clears the activity's fields
 * and these references, and may run only once.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.igetfit.R;

public class WatchScheduleSettingLiteXActivity_ViewBinding implements Unbinder {
  private WatchScheduleSettingLiteXActivity target;

  private View setupView;
  private View deleteView;
  private View repeatView;
  private View labelView;
  private View backView;

  @UiThread
  public WatchScheduleSettingLiteXActivity_ViewBinding(WatchScheduleSettingLiteXActivity target,
                                                       View source) {
    this.target = target;

    // If the id is missing or the view has a different type, findRequiredViewAsType fails with the
    // quoted description.
    target.numPickerHour = Utils.findRequiredViewAsType(source, R.id.num_picker_hour, "field 'numPickerHour'", NumberPickerView.class);
    target.numPickerMinute = Utils.findRequiredViewAsType(source, R.id.num_picker_minute, "field 'numPickerMinute'", NumberPickerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    setupView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_delete, "field 'rlayDelete' and method 'onViewClicked'");
    target.rlayDelete = Utils.castView(view, R.id.rlay_delete, "field 'rlayDelete'", RelativeLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    // These rows are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.rlay_repeat, "method 'onViewClicked'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_label, "method 'onViewClicked'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchScheduleSettingLiteXActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numPickerHour = null;
    target.numPickerMinute = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.rlayDelete = null;
    target.tvLabel = null;
    target.tvRepeat = null;

    // Removing the listeners releases the references to the activity that the views held through
    // them.
    setupView.setOnClickListener(null);
    setupView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
