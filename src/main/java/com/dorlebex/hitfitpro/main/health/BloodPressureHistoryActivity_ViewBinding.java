/*
 * Connects a BloodPressureHistoryActivity to the views of its layout and later takes that link
 * apart. The constructor looks up each view by id under the source view and assigns it to the
 * matching activity field. It also wires the back arrow to the activity's onViewClicked. unbind
 * nulls those fields and detaches the listener. The constructor must run before the activity
 * touches any bound field, and unbind may run only once per instance.
 */
package com.dorlebex.hitfitpro.main.health;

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

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class BloodPressureHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as cleared and makes a second
   * unbind throw.
   */
  private BloodPressureHistoryActivity target;

  /**
   * Kept apart from target.ivBack so unbind can still detach the click listener after the
   * activity's fields have been nulled.
   */
  private View ivBackView;

  @UiThread
  public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error thrown when the id is
    // absent says which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives right after one was handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.bloodPressureLevelView = Utils.findRequiredViewAsType(source, R.id.blood_pressure_level_view, "field 'bloodPressureLevelView'", HealthLevelView.class);
    target.bloodPressureLevelText = Utils.findRequiredViewAsType(source, R.id.blood_pressure_level_text, "field 'bloodPressureLevelText'", NormalTextView.class);
    target.tvBloodPressureSbp = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_sbp, "field 'tvBloodPressureSbp'", NormalTextViewHal.class);
    target.tvBloodPressureDbp = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_dbp, "field 'tvBloodPressureDbp'", NormalTextViewHal.class);
    target.layoutBloodPressureValue = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure_value, "field 'layoutBloodPressureValue'", LinearLayout.class);
    target.bloodList = Utils.findRequiredViewAsType(source, R.id.blood_list, "field 'bloodList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.bloodPressureLevelView = null;
    target.bloodPressureLevelText = null;
    target.tvBloodPressureSbp = null;
    target.tvBloodPressureDbp = null;
    target.layoutBloodPressureValue = null;
    target.bloodList = null;

    // Removing the listener ends the anonymous class's hold on the activity, so the view no longer
    // keeps a finished activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
