/*
 * Connects DeviceSettingActivity's annotated fields to the views of its inflated layout, wires
 * fifteen clickable views to a single click handler, and undoes all of it on request. The
 * constructor runs once with the activity and a root view. For each id it searches that root,
 * casts the view to the field's widget type and stores it on the activity. For clickable views it
 * also keeps a private reference so the listener can be removed later. Every listener forwards to
 * target.onViewClicked(v) with the tapped view, so the activity tells the rows apart by the view
 * it receives. unbind() may succeed only once; afterwards the activity's view fields are null.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Implements ButterKnife's Unbinder, so the holder of this binding calls unbind() when the
 * activity's views are no longer needed.
 */
public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set by the constructor and cleared to null by unbind(),
   * which is how a second unbind() call is detected.
   */
  private DeviceSettingActivity target;

  /**
   * Each view* field keeps one clickable view only so unbind() can remove its listener. Views that
   * just display data are not kept here, because only their field on the activity needs clearing.
   */
  private View viewIvBack;

  private View viewRlayEdtBlueTooth;

  private View viewRlayPhotoSwitch;

  private View viewRlayAlarmSetting;

  private View viewRlaySedentaryAlert;

  private View viewRlayDrinkingWaterSetting;

  private View viewRlayNoDisturb;

  private View viewRlayReminderMode;

  private View viewRlayHeartRateSetting;

  private View viewRlayGestureSetting;

  private View viewRlayMessagePush;

  private View viewRlayBrightScreen;

  private View viewRlayPersonalizeDial;

  private View viewRlayCheckFirmwareVersion;
  private View viewRlayUnpaird;

  /**
   * Must run on the UI thread; source is the view tree searched for every id. Lookups happen in
   * the order written, and the first missing or wrongly typed view stops the constructor with an
   * exception, leaving the later fields unset.
   */
  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if R.id.iv_back is not under source; the
    // quoted description goes into that message, naming both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and otherwise throws with the field
    // name. For example, a layout that made iv_back a TextView fails here instead of at a later
    // click.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind() can call setOnClickListener(null) on this exact view.
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click until the main thread has
    // run again after the previous one, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so while it stays attached the view holds a
        // reference to the activity; this is why unbind() detaches it. Passing v lets the one
        // onViewClicked branch on which view was tapped.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // get no listener, so the result is not kept in a view* field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_syncTime, "field 'tvSyncTime'", NormalTextView.class);
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", NormalTextView.class);
    target.tvDevicInfo = Utils.findRequiredViewAsType(source, R.id.tv_devicInfo, "field 'tvDevicInfo'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", NormalTextView.class);
    // Only the rlay_edtBlueTooth row receives a listener, not ivEdtBlueTooth, so taps are handled
    // through the row view.
    target.ivEdtBlueTooth = Utils.findRequiredViewAsType(source, R.id.iv_edtBlueTooth, "field 'ivEdtBlueTooth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_edtBlueTooth, "field 'rlayEdtBlueTooth' and method 'onViewClicked'");
    target.rlayEdtBlueTooth = Utils.castView(view, R.id.rlay_edtBlueTooth, "field 'rlayEdtBlueTooth'", RelativeLayout.class);
    viewRlayEdtBlueTooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.tv_photo_switch, "field 'tvPhotoSwitch'", NormalTextView.class);
    target.ivPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.iv_photo_switch, "field 'ivPhotoSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch' and method 'onViewClicked'");
    target.rlayPhotoSwitch = Utils.castView(view, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch'", RelativeLayout.class);
    viewRlayPhotoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlarmSetting = Utils.findRequiredViewAsType(source, R.id.tv_alarm_setting, "field 'tvAlarmSetting'", NormalTextView.class);
    target.ivAlarmSetting = Utils.findRequiredViewAsType(source, R.id.iv_alarm_setting, "field 'ivAlarmSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting' and method 'onViewClicked'");
    target.rlayAlarmSetting = Utils.castView(view, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting'", RelativeLayout.class);
    viewRlayAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sedentary alert group binds four display views (text, icon, value and unit) before its
    // clickable row, so the activity can update the value and unit separately. The no-disturb and
    // bright-screen groups follow the same pattern.
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tv_alertTime, "field 'tvAlertTime'", NormalTextView.class);
    target.ivAlertTime = Utils.findRequiredViewAsType(source, R.id.iv_alertTime, "field 'ivAlertTime'", ImageView.class);
    target.tvAlertTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_alertTimeValue, "field 'tvAlertTimeValue'", NormalTextView.class);
    target.tvAlertTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_alertTimeUnit, "field 'tvAlertTimeUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert' and method 'onViewClicked'");
    target.rlaySedentaryAlert = Utils.castView(view, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert'", RelativeLayout.class);
    viewRlaySedentaryAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_setting, "field 'tvDrinkingWaterSetting'", NormalTextView.class);
    target.ivDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.iv_drinking_water_setting, "field 'ivDrinkingWaterSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting' and method 'onViewClicked'");
    target.rlayDrinkingWaterSetting = Utils.castView(view, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting'", RelativeLayout.class);
    viewRlayDrinkingWaterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoDisturb = Utils.findRequiredViewAsType(source, R.id.tv_noDisturb, "field 'tvNoDisturb'", NormalTextView.class);
    target.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_noDisturb, "field 'ivNoDisturb'", ImageView.class);
    target.tvNoDisturbValue = Utils.findRequiredViewAsType(source, R.id.tv_noDisturbValue, "field 'tvNoDisturbValue'", NormalTextView.class);
    target.tvNoDisturbUnit = Utils.findRequiredViewAsType(source, R.id.tv_noDisturbUnit, "field 'tvNoDisturbUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_noDisturb, "field 'rlayNoDisturb' and method 'onViewClicked'");
    target.rlayNoDisturb = Utils.castView(view, R.id.rlay_noDisturb, "field 'rlayNoDisturb'", RelativeLayout.class);
    viewRlayNoDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReminderMode = Utils.findRequiredViewAsType(source, R.id.tv_reminder_mode, "field 'tvReminderMode'", NormalTextView.class);
    target.ivReminderMode = Utils.findRequiredViewAsType(source, R.id.iv_reminder_mode, "field 'ivReminderMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_reminder_mode, "field 'rlayReminderMode' and method 'onViewClicked'");
    target.rlayReminderMode = Utils.castView(view, R.id.rlay_reminder_mode, "field 'rlayReminderMode'", RelativeLayout.class);
    viewRlayReminderMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeartRateSetting = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_setting, "field 'tvHeartRateSetting'", NormalTextView.class);
    target.ivHeartRateSetting = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_setting, "field 'ivHeartRateSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_heart_rate_setting, "field 'rlayHeartRateSetting' and method 'onViewClicked'");
    target.rlayHeartRateSetting = Utils.castView(view, R.id.rlay_heart_rate_setting, "field 'rlayHeartRateSetting'", RelativeLayout.class);
    viewRlayHeartRateSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGestureSetting = Utils.findRequiredViewAsType(source, R.id.tv_gesture_setting, "field 'tvGestureSetting'", NormalTextView.class);
    target.ivGestureSetting = Utils.findRequiredViewAsType(source, R.id.iv_gesture_setting, "field 'ivGestureSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_gesture_setting, "field 'rlayGestureSetting' and method 'onViewClicked'");
    target.rlayGestureSetting = Utils.castView(view, R.id.rlay_gesture_setting, "field 'rlayGestureSetting'", RelativeLayout.class);
    viewRlayGestureSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlay_messagePush is bound only as a clickable row; unlike its neighbours, no text or icon
    // view is looked up for it.
    view = Utils.findRequiredView(source, R.id.rlay_messagePush, "field 'rlayMessagePush' and method 'onViewClicked'");
    target.rlayMessagePush = Utils.castView(view, R.id.rlay_messagePush, "field 'rlayMessagePush'", RelativeLayout.class);
    viewRlayMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBrightScreen = Utils.findRequiredViewAsType(source, R.id.tv_brightScreen, "field 'tvBrightScreen'", NormalTextView.class);
    target.ivBrightScreen = Utils.findRequiredViewAsType(source, R.id.iv_brightScreen, "field 'ivBrightScreen'", ImageView.class);
    target.tvBrightScreenValue = Utils.findRequiredViewAsType(source, R.id.tv_brightScreenValue, "field 'tvBrightScreenValue'", NormalTextView.class);
    target.tvBrightScreenUnit = Utils.findRequiredViewAsType(source, R.id.tv_brightScreenUnit, "field 'tvBrightScreenUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_brightScreen, "field 'rlayBrightScreen' and method 'onViewClicked'");
    target.rlayBrightScreen = Utils.castView(view, R.id.rlay_brightScreen, "field 'rlayBrightScreen'", RelativeLayout.class);
    viewRlayBrightScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lyDeviceSetting gets no listener; its position among the clickable rows only decides which
    // missing id would be reported first.
    target.lyDeviceSetting = Utils.findRequiredViewAsType(source, R.id.ly_deviceSetting, "field 'lyDeviceSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlay_personalizeDial, "field 'rlayPersonalizeDial' and method 'onViewClicked'");
    target.rlayPersonalizeDial = Utils.castView(view, R.id.rlay_personalizeDial, "field 'rlayPersonalizeDial'", RelativeLayout.class);
    viewRlayPersonalizeDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_checkFirmwareVersion, "field 'rlayCheckFirmwareVersion' and method 'onViewClicked'");
    target.rlayCheckFirmwareVersion = Utils.castView(view, R.id.rlay_checkFirmwareVersion, "field 'rlayCheckFirmwareVersion'", RelativeLayout.class);
    viewRlayCheckFirmwareVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener registration; this row, like every other, funnels into the same
    // onViewClicked(v).
    view = Utils.findRequiredView(source, R.id.rlay_unpaird, "field 'rlayUnpaird' and method 'onViewClicked'");
    target.rlayUnpaird = Utils.castView(view, R.id.rlay_unpaird, "field 'rlayUnpaird'", RelativeLayout.class);
    viewRlayUnpaird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound after every listener is attached, so a missing tv_device_mac_address throws only once
    // all fifteen listeners above are in place.
    target.tvDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_address, "field 'tvDeviceMacAddress'", NormalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // A second call finds target already null and throws, so the binding is single-use: bind once,
    // unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so this binding no longer refers to the activity whatever the following steps
    // do.
    this.target = null;

    // Nulling every view field drops the activity's references to the old view tree; activity code
    // that reads these fields after unbind() gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.ivDeviceIcon = null;
    target.tvSyncTime = null;
    target.firmwareVersion = null;
    target.tvDevicInfo = null;
    target.tvDeviceName = null;
    target.ivEdtBlueTooth = null;
    target.rlayEdtBlueTooth = null;
    target.tvPhotoSwitch = null;
    target.ivPhotoSwitch = null;
    target.rlayPhotoSwitch = null;
    target.tvAlarmSetting = null;
    target.ivAlarmSetting = null;
    target.rlayAlarmSetting = null;
    target.tvAlertTime = null;
    target.ivAlertTime = null;
    target.tvAlertTimeValue = null;
    target.tvAlertTimeUnit = null;
    target.rlaySedentaryAlert = null;
    target.tvDrinkingWaterSetting = null;
    target.ivDrinkingWaterSetting = null;
    target.rlayDrinkingWaterSetting = null;
    target.tvNoDisturb = null;
    target.ivNoDisturb = null;
    target.tvNoDisturbValue = null;
    target.tvNoDisturbUnit = null;
    target.rlayNoDisturb = null;
    target.tvReminderMode = null;
    target.ivReminderMode = null;
    target.rlayReminderMode = null;
    target.tvHeartRateSetting = null;
    target.ivHeartRateSetting = null;
    target.rlayHeartRateSetting = null;
    target.tvGestureSetting = null;
    target.ivGestureSetting = null;
    target.rlayGestureSetting = null;
    target.rlayMessagePush = null;
    target.tvBrightScreen = null;
    target.ivBrightScreen = null;
    target.tvBrightScreenValue = null;
    target.tvBrightScreenUnit = null;
    target.rlayBrightScreen = null;
    target.lyDeviceSetting = null;
    target.rlayPersonalizeDial = null;
    target.rlayCheckFirmwareVersion = null;
    target.rlayUnpaird = null;
    target.tvDeviceMacAddress = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listeners;
    // each view* field is then nulled so the binding holds no views either.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlayEdtBlueTooth.setOnClickListener(null);
    viewRlayEdtBlueTooth = null;
    viewRlayPhotoSwitch.setOnClickListener(null);
    viewRlayPhotoSwitch = null;
    viewRlayAlarmSetting.setOnClickListener(null);
    viewRlayAlarmSetting = null;
    viewRlaySedentaryAlert.setOnClickListener(null);
    viewRlaySedentaryAlert = null;
    viewRlayDrinkingWaterSetting.setOnClickListener(null);
    viewRlayDrinkingWaterSetting = null;
    viewRlayNoDisturb.setOnClickListener(null);
    viewRlayNoDisturb = null;
    viewRlayReminderMode.setOnClickListener(null);
    viewRlayReminderMode = null;
    viewRlayHeartRateSetting.setOnClickListener(null);
    viewRlayHeartRateSetting = null;
    viewRlayGestureSetting.setOnClickListener(null);
    viewRlayGestureSetting = null;
    viewRlayMessagePush.setOnClickListener(null);
    viewRlayMessagePush = null;
    viewRlayBrightScreen.setOnClickListener(null);
    viewRlayBrightScreen = null;
    viewRlayPersonalizeDial.setOnClickListener(null);
    viewRlayPersonalizeDial = null;
    viewRlayCheckFirmwareVersion.setOnClickListener(null);
    viewRlayCheckFirmwareVersion = null;
    // Every view* field set in the constructor is cleared here, so adding a clickable row means
    // adding it in both places.
    viewRlayUnpaird.setOnClickListener(null);
    viewRlayUnpaird = null;
  }
}
