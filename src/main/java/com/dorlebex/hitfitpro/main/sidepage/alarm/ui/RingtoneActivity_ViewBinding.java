/*
 * Looks up the four views RingtoneActivity declares and fails at bind time with the field name if
 * an id is missing. It gives the back image a debounced listener that calls the no-argument
 * onViewClicked(). unbind reverses this once: it nulls the fields and detaches that listener, and
 * a second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds RingtoneActivity. The back image routes to onViewClicked().
 */
public class RingtoneActivity_ViewBinding implements Unbinder {
  private RingtoneActivity target;

  /**
   * Held so unbind can still remove the click listener after the activity's field is nulled.
   */
  private View ivBackView;

  @UiThread
  public RingtoneActivity_ViewBinding(RingtoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    // The list gets no listener here; RingtoneActivity sets itself as the item-click listener in
    // onCreate.
    target.lvRingtone = Utils.findRequiredViewAsType(source, R.id.lv_ringtone, "field 'lvRingtone'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingtoneActivity target = this.target;
    // target is read and cleared first, so a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.lvRingtone = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
