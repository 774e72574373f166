/*
 * Generated ButterKnife binding for DataFragment: the constructor looks up each annotated view in
 * the inflated layout by id and assigns it to the fragment's fields, and unbind releases them.
 */
package com.dorlebex.hitfitpro.main.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment fragment;

  @UiThread
  public DataFragment_ViewBinding(DataFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", NormalTextView.class);
    fragment.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_Msg, "field 'tvMsg'", NormalTextView.class);
    fragment.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    fragment.dailyDataView = Utils.findRequiredViewAsType(source, R.id.daily_line_view, "field 'dailyDataView'", DailyDataView.class);
    fragment.tvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_firstValue, "field 'tvFirstValue'", NormalTextViewHal.class);
    fragment.tvFirstMsg = Utils.findRequiredViewAsType(source, R.id.tv_firstMsg, "field 'tvFirstMsg'", NormalTextView.class);
    fragment.tvFirstUnit = Utils.findRequiredViewAsType(source, R.id.tv_firstUnit, "field 'tvFirstUnit'", NormalTextView.class);
    fragment.rlayFirst = Utils.findRequiredViewAsType(source, R.id.rlay_first, "field 'rlayFirst'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tvDate = null;
    fragment.tvMsg = null;
    fragment.viewLine = null;
    fragment.dailyDataView = null;
    fragment.tvFirstValue = null;
    fragment.tvFirstMsg = null;
    fragment.tvFirstUnit = null;
    fragment.rlayFirst = null;
  }
}
