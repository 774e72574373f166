/*
 * Connects the activity's view fields and click handler to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. For the six clickable views, it also stores the view and sets a listener that
 * forwards to onViewClicked. unbind may run only once; it nulls every field it set and detaches
 * those listeners.
 */
package com.dorlebex.hitfitpro.main.blood;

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

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class BloodPressureOxygenActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null afterwards marks the binding as cleared.
   */
  private BloodPressureOxygenActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listeners after it has
   * nulled those fields.
   */
  private View ivBackView;
  private View selectBpView;
  private View select02hView;
  private View rlayDayView;
  private View rlayWeekView;
  private View rlayMonthView;

  /**
   * Must run on the UI thread after the layout is set, since every lookup is required and fails
   * when an id is absent from source.
   */
  @UiThread
  public BloodPressureOxygenActivity_ViewBinding(final BloodPressureOxygenActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method and appears in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so rapid repeat clicks are filtered before reaching onViewClicked. The listener
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bp, "field 'selectBp' and method 'onViewClicked'");
    target.selectBp = Utils.castView(view, R.id.select_bp, "field 'selectBp'", TextView.class);
    selectBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_02h, "field 'select02h' and method 'onViewClicked'");
    target.select02h = Utils.castView(view, R.id.select_02h, "field 'select02h'", TextView.class);
    select02hView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use a single lookup-and-cast call and are not stored here,
    // since unbind has no listener to remove from them.
    target.rlayTitle = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'rlayTitle'", RelativeLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", NormalTextView.class);
    // viewDay is a plain View, so no cast is needed.
    target.viewDay = Utils.findRequiredView(source, R.id.view_day, "field 'viewDay'");
    view = Utils.findRequiredView(source, R.id.rlay_day, "field 'rlayDay' and method 'onViewClicked'");
    target.rlayDay = Utils.castView(view, R.id.rlay_day, "field 'rlayDay'", RelativeLayout.class);
    rlayDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", NormalTextView.class);
    target.viewWeek = Utils.findRequiredView(source, R.id.view_week, "field 'viewWeek'");
    view = Utils.findRequiredView(source, R.id.rlay_week, "field 'rlayWeek' and method 'onViewClicked'");
    target.rlayWeek = Utils.castView(view, R.id.rlay_week, "field 'rlayWeek'", RelativeLayout.class);
    rlayWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", NormalTextView.class);
    target.viewMonth = Utils.findRequiredView(source, R.id.view_month, "field 'viewMonth'");
    view = Utils.findRequiredView(source, R.id.rlay_month, "field 'rlayMonth' and method 'onViewClicked'");
    target.rlayMonth = Utils.castView(view, R.id.rlay_month, "field 'rlayMonth'", RelativeLayout.class);
    rlayMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GifView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.selectBpLayout = Utils.findRequiredViewAsType(source, R.id.select_bp_layout, "field 'selectBpLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureOxygenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.selectBp = null;
    target.select02h = null;
    target.rlayTitle = null;
    target.tvDay = null;
    target.viewDay = null;
    target.rlayDay = null;
    target.tvWeek = null;
    target.viewWeek = null;
    target.rlayWeek = null;
    target.tvMonth = null;
    target.viewMonth = null;
    target.rlayMonth = null;
    target.rlayTypeChoice = null;
    target.gv = null;
    target.layoutLoading = null;
    target.selectBpLayout = null;
    target.contentLayout = null;
    target.tvTitle = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    selectBpView.setOnClickListener(null);
    selectBpView = null;
    select02hView.setOnClickListener(null);
    select02hView = null;
    rlayDayView.setOnClickListener(null);
    rlayDayView = null;
    rlayWeekView.setOnClickListener(null);
    rlayWeekView = null;
    rlayMonthView.setOnClickListener(null);
    rlayMonthView = null;
  }
}
