/*
 * Fills a TemperatureAdapter.ViewHolder's two text fields from a row view and nulls them on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFMedium;
import com.dorlebex.igetfit.R;

public class TemperatureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemperatureAdapter.ViewHolder target;

  @UiThread
  public TemperatureAdapter$ViewHolder_ViewBinding(TemperatureAdapter.ViewHolder target,
                                                   View source) {
    this.target = target;

    // Both ids must exist in the row layout with these types; a missing or mistyped view makes the
    // lookup throw IllegalStateException.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", NormalTextViewPFMedium.class);
    target.itemMaxValue = Utils.findRequiredViewAsType(source, R.id.item_max_value, "field 'itemMaxValue'", NormalTextViewPFMedium.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTime = null;
    target.itemMaxValue = null;
  }
}
