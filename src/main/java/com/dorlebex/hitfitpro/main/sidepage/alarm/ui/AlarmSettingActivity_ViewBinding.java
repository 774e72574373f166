/*
 * Connects the views of AlarmSettingActivity's layout to its fields and sends the clicks of eleven
 * views to onViewClicked(View). The constructor looks up each view by id, casts it to the field's
 * type and, for clickable ones, keeps the view so that unbind can remove its listener again.
 * unbind clears every field and listener in turn and may be called only once. Layout ids and field
 * names must match: a view that is missing or has the wrong type fails when the screen is bound,
 * not later.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds AlarmSettingActivity. The day buttons, add, label, ringtone and back all route to onViewClicked(View).
 */
public class AlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private AlarmSettingActivity target;

  /**
   * These views get click listeners; they are kept only so unbind can detach those listeners from
   * the same objects.
   */
  private View btnAddToView;

  private View btnSunView;

  private View btnMonView;

  private View btnTueView;

  private View btnWedView;

  private View btnThuView;

  private View btnFriView;

  private View btnSatView;

  private View rlayLabelView;

  private View rlayRingtoneView;

  private View ivBackView;

  /**
   * Each lookup names the field in its description, so a missing or wrongly typed view throws an
   * IllegalStateException that names the field.
   */
  @UiThread
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target, View source) {
    this.target = target;

    View view;
    // Both the field and the click handler need the view, so it is found once and the result is
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // double tap reaches onViewClicked once; the same kind of listener is used for every clickable
    // view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast, and no reference to them is kept
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.numPickerHour = Utils.findRequiredViewAsType(source, R.id.num_picker_hour, "field 'numPickerHour'", NumberPickerView.class);
    target.numPickerMinute = Utils.findRequiredViewAsType(source, R.id.num_picker_minute, "field 'numPickerMinute'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sun, "field 'btnSun' and method 'onViewClicked'");
    target.btnSun = Utils.castView(view, R.id.btn_sun, "field 'btnSun'", NormalButton.class);
    btnSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mon, "field 'btnMon' and method 'onViewClicked'");
    target.btnMon = Utils.castView(view, R.id.btn_mon, "field 'btnMon'", NormalButton.class);
    btnMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tue, "field 'btnTue' and method 'onViewClicked'");
    target.btnTue = Utils.castView(view, R.id.btn_tue, "field 'btnTue'", NormalButton.class);
    btnTueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wed, "field 'btnWed' and method 'onViewClicked'");
    target.btnWed = Utils.castView(view, R.id.btn_wed, "field 'btnWed'", NormalButton.class);
    btnWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id btn_thu fills the field btnThr; the field name must stay as it is to match the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_thu, "field 'btnThr' and method 'onViewClicked'");
    target.btnThr = Utils.castView(view, R.id.btn_thu, "field 'btnThr'", NormalButton.class);
    btnThuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fri, "field 'btnFri' and method 'onViewClicked'");
    target.btnFri = Utils.castView(view, R.id.btn_fri, "field 'btnFri'", NormalButton.class);
    btnFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sat, "field 'btnSat' and method 'onViewClicked'");
    target.btnSat = Utils.castView(view, R.id.btn_sat, "field 'btnSat'", NormalButton.class);
    btnSatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_label, "field 'rlayLabel' and method 'onViewClicked'");
    target.rlayLabel = Utils.castView(view, R.id.rlay_label, "field 'rlayLabel'", RelativeLayout.class);
    rlayLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_ringtone, "field 'rlayRingtone' and method 'onViewClicked'");
    target.rlayRingtone = Utils.castView(view, R.id.rlay_ringtone, "field 'rlayRingtone'", RelativeLayout.class);
    rlayRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Label and ringtone text views display values; clicks go to the enclosing rows rlayLabel and
    // rlayRingtone.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", NormalTextView.class);
    target.tvRingTitle = Utils.findRequiredViewAsType(source, R.id.tv_ringTitle, "field 'tvRingTitle'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addTo, "field 'btnAddTo' and method 'onViewClicked'");
    target.btnAddTo = Utils.castView(view, R.id.btn_addTo, "field 'btnAddTo'", NormalButton.class);
    btnAddToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only bound here; its state is read by the activity, not routed through onViewClicked.
    target.swbtnAlarmRecycle = Utils.findRequiredViewAsType(source, R.id.swbtn_alarmRecycle, "field 'swbtnAlarmRecycle'", SwitchButton.class);
    target.lyDatePicker = Utils.findRequiredViewAsType(source, R.id.ly_datePicker, "field 'lyDatePicker'", LinearLayout.class);
    target.ivRingtoneEnter = Utils.findRequiredViewAsType(source, R.id.iv_ringtoneEnter, "field 'ivRingtoneEnter'", ImageView.class);
    target.ivLabelEnter = Utils.findRequiredViewAsType(source, R.id.iv_labelEnter, "field 'ivLabelEnter'", ImageView.class);
  }

  /**
   * Must run when the activity is done with its views, e.g. on destroy, so the views and the
   * activity can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so stale views are not used after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.numPickerHour = null;
    target.numPickerMinute = null;
    target.btnSun = null;
    target.btnMon = null;
    target.btnTue = null;
    target.btnWed = null;
    target.btnThr = null;
    target.btnFri = null;
    target.btnSat = null;
    target.rlayLabel = null;
    target.rlayRingtone = null;
    target.tvLabel = null;
    target.tvRingTitle = null;
    target.btnAddTo = null;
    target.swbtnAlarmRecycle = null;
    target.lyDatePicker = null;
    target.ivRingtoneEnter = null;
    target.ivLabelEnter = null;

    // Each listener still holds the activity captured in the constructor, so removing it stops the
    // views from keeping the activity reachable.
    btnAddToView.setOnClickListener(null);
    btnAddToView = null;
    btnSunView.setOnClickListener(null);
    btnSunView = null;
    btnMonView.setOnClickListener(null);
    btnMonView = null;
    btnTueView.setOnClickListener(null);
    btnTueView = null;
    btnWedView.setOnClickListener(null);
    btnWedView = null;
    btnThuView.setOnClickListener(null);
    btnThuView = null;
    btnFriView.setOnClickListener(null);
    btnFriView = null;
    btnSatView.setOnClickListener(null);
    btnSatView = null;
    rlayLabelView.setOnClickListener(null);
    rlayLabelView = null;
    rlayRingtoneView.setOnClickListener(null);
    rlayRingtoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
