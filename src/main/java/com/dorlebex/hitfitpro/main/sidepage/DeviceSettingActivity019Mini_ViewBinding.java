/*
 * Fills the annotated view fields of DeviceSettingActivity019Mini from a layout in a single
 * constructor pass. Each view is found by id and cast to the field's declared type. Sixteen views
 * also get a debouncing listener that hands the tapped view to onViewClicked, and each of these is
 * remembered in a private field. unbind first drops the target, then nulls every activity field
 * and detaches each remembered listener.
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

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds the views of DeviceSettingActivity019Mini and sends taps on the clickable ones to its click handler. unbind reverses this and may run only once.
 */
public class DeviceSettingActivity019Mini_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as gone.
   */
  private DeviceSettingActivity019Mini target;

  /**
   * The view fields below hold only the sixteen clickable views, one for each listener attached in
   * the constructor. They exist so unbind can detach each listener after the local view variable
   * has moved on.
   */
  private View viewIvBack;

  /**
   * Unlike the others, this one has no counterpart field in the activity. That view is bound for
   * its click alone.
   */
  private View viewRlayTemperararyMini;

  private View viewRlayAlarmSetting;

  private View viewRlayCheckFirmwareVersion;

  private View viewRlayBrightScreen;

  private View viewRlayNoDisturb;

  private View viewRlayUnpaird;

  private View viewRlayReset;

  private View viewRlayDrinkingWaterSetting;

  private View viewRlayScheduleSetting;

  private View viewRlayMessagePush;

  private View viewRlayEdtBlueTooth;

  private View viewRlayPersonalizeDial;

  private View viewRlaySedentaryAlert;

  private View viewRlayPhotoSwitch;

  private View viewRlayTimeFormat;

  /**
   * Must run on the main thread, because it sets listeners on views. The target parameter is final
   * because the anonymous listeners capture it.
   */
  @UiThread
  public DeviceSettingActivity019Mini_ViewBinding(final DeviceSettingActivity019Mini target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView and castView put in their exception message
    // if the id is missing or the class differs.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The tapped view itself is forwarded, so one handler method serves every clickable source in
    // this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no listener are found and cast in one call and are not remembered here,
    // since unbind has nothing to detach from them.
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", NormalTextView.class);
    // The switch fields must be declared as SwitchButton, and the layout must use that widget for
    // these ids, or the cast throws while binding.
    target.swbtnTurnWristLigh = Utils.findRequiredViewAsType(source, R.id.swbtn_turnWristLigh, "field 'swbtnTurnWristLigh'", SwitchButton.class);
    target.swbtnAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.swbtn_autoHeartRate, "field 'swbtnAutoHeartRate'", SwitchButton.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    // The turn-wrist-light and auto-heart-rate rows are kept as fields only; no click listener is
    // attached to them here.
    target.rlayTurnWristLight = Utils.findRequiredViewAsType(source, R.id.rlay_turnWristLight, "field 'rlayTurnWristLight'", RelativeLayout.class);
    target.rlayAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.rlay_autoHeartRate, "field 'rlayAutoHeartRate'", RelativeLayout.class);
    // From here on, a clickable row is first assigned to the activity field and then remembered in
    // a view field before its listener is set.
    view = Utils.findRequiredView(source, R.id.rlay_brightScreen, "field 'rlayBrightScreen' and method 'onViewClicked'");
    target.rlayBrightScreen = Utils.castView(view, R.id.rlay_brightScreen, "field 'rlayBrightScreen'", RelativeLayout.class);
    viewRlayBrightScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // In this binding the no-disturb row is a click source. In
    // DeviceSettingActivity027F_ViewBinding the same id is bound as a plain field.
    view = Utils.findRequiredView(source, R.id.rlay_noDisturb, "field 'rlayNoDisturb' and method 'onViewClicked'");
    target.rlayNoDisturb = Utils.castView(view, R.id.rlay_noDisturb, "field 'rlayNoDisturb'", RelativeLayout.class);
    viewRlayNoDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time-format row follows the same find, cast, remember and listen sequence as the rows
    // above.
    view = Utils.findRequiredView(source, R.id.rlay_timeFormat, "field 'rlayTimeFormat' and method 'onViewClicked'");
    target.rlayTimeFormat = Utils.castView(view, R.id.rlay_timeFormat, "field 'rlayTimeFormat'", RelativeLayout.class);
    viewRlayTimeFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The firmware-check row forwards its taps like the others. The firmware text itself is the
    // plain firmwareVersion field bound earlier.
    view = Utils.findRequiredView(source, R.id.rlay_checkFirmwareVersion, "field 'rlayCheckFirmwareVersion' and method 'onViewClicked'");
    target.rlayCheckFirmwareVersion = Utils.castView(view, R.id.rlay_checkFirmwareVersion, "field 'rlayCheckFirmwareVersion'", RelativeLayout.class);
    viewRlayCheckFirmwareVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name uses the spelling rlayUnpaird, and the description strings repeat it, so it
    // must match the activity's declaration exactly.
    view = Utils.findRequiredView(source, R.id.rlay_unpaird, "field 'rlayUnpaird' and method 'onViewClicked'");
    target.rlayUnpaird = Utils.castView(view, R.id.rlay_unpaird, "field 'rlayUnpaird'", RelativeLayout.class);
    viewRlayUnpaird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reset row is bound as a click source in the same way as the unpair row.
    view = Utils.findRequiredView(source, R.id.rlay_reset, "field 'rlayReset' and method 'onViewClicked'");
    target.rlayReset = Utils.castView(view, R.id.rlay_reset, "field 'rlayReset'", RelativeLayout.class);
    viewRlayReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Header and device-information text views are bound as plain fields with no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", NormalTextView.class);
    target.tvDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_address, "field 'tvDeviceMacAddress'", NormalTextView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_syncTime, "field 'tvSyncTime'", NormalTextView.class);
    target.tvAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_autoHeartRate, "field 'tvAutoHeartRate'", NormalTextView.class);
    target.tvTurnWristLight = Utils.findRequiredViewAsType(source, R.id.tv_turnWristLight, "field 'tvTurnWristLight'", NormalTextView.class);
    // rlayTemperatary is a plain field. The clickable temperature row is the separate id
    // rlayTemperararyMini, bound last.
    target.rlayTemperatary = Utils.findRequiredViewAsType(source, R.id.rlay_temperatary, "field 'rlayTemperatary'", RelativeLayout.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", NormalTextView.class);
    // The alarm row is clickable, while its label and icon below are plain fields.
    view = Utils.findRequiredView(source, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting' and method 'onViewClicked'");
    target.rlayAlarmSetting = Utils.castView(view, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting'", RelativeLayout.class);
    viewRlayAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The alert, bright-screen and no-disturb labels, units and values are looked up without
    // listeners.
    target.tvAlarmSetting = Utils.findRequiredViewAsType(source, R.id.tv_alarm_setting, "field 'tvAlarmSetting'", NormalTextView.class);
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tv_alertTime, "field 'tvAlertTime'", NormalTextView.class);
    target.tvAlertTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_alertTimeUnit, "field 'tvAlertTimeUnit'", NormalTextView.class);
    target.tvBrightScreen = Utils.findRequiredViewAsType(source, R.id.tv_brightScreen, "field 'tvBrightScreen'", NormalTextView.class);
    target.tvBrightScreenUnit = Utils.findRequiredViewAsType(source, R.id.tv_brightScreenUnit, "field 'tvBrightScreenUnit'", NormalTextView.class);
    target.tvBrightScreenValue = Utils.findRequiredViewAsType(source, R.id.tv_brightScreenValue, "field 'tvBrightScreenValue'", NormalTextView.class);
    target.tvNoDisturb = Utils.findRequiredViewAsType(source, R.id.tv_noDisturb, "field 'tvNoDisturb'", NormalTextView.class);
    target.tvNoDisturbUnit = Utils.findRequiredViewAsType(source, R.id.tv_noDisturbUnit, "field 'tvNoDisturbUnit'", NormalTextView.class);
    target.tvNoDisturbValue = Utils.findRequiredViewAsType(source, R.id.tv_noDisturbValue, "field 'tvNoDisturbValue'", NormalTextView.class);
    // The icon fields are all declared as ImageView, and the layout views with these ids must be
    // ImageView instances or subclasses.
    target.ivAlertTime = Utils.findRequiredViewAsType(source, R.id.iv_alertTime, "field 'ivAlertTime'", ImageView.class);
    target.ivBrightScreen = Utils.findRequiredViewAsType(source, R.id.iv_brightScreen, "field 'ivBrightScreen'", ImageView.class);
    target.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_noDisturb, "field 'ivNoDisturb'", ImageView.class);
    target.ivTemperature = Utils.findRequiredViewAsType(source, R.id.iv_temperature, "field 'ivTemperature'", ImageView.class);
    target.ivAlarmSetting = Utils.findRequiredViewAsType(source, R.id.iv_alarm_setting, "field 'ivAlarmSetting'", ImageView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    // Drinking-water and schedule rows are both click sources wired to the same handler.
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting' and method 'onViewClicked'");
    target.rlayDrinkingWaterSetting = Utils.castView(view, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting'", RelativeLayout.class);
    viewRlayDrinkingWaterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_schedule_setting, "field 'rlayScheduleSetting' and method 'onViewClicked'");
    target.rlayScheduleSetting = Utils.castView(view, R.id.rlay_schedule_setting, "field 'rlayScheduleSetting'", RelativeLayout.class);
    viewRlayScheduleSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text and icon children of the drinking-water and schedule rows are bound only so the
    // activity can change them.
    target.tvDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_setting, "field 'tvDrinkingWaterSetting'", NormalTextView.class);
    target.ivDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.iv_drinking_water_setting, "field 'ivDrinkingWaterSetting'", ImageView.class);
    target.ivScheduleSetting = Utils.findRequiredViewAsType(source, R.id.iv_schedule_setting, "field 'ivScheduleSetting'", ImageView.class);
    target.tvScheduleSetting = Utils.findRequiredViewAsType(source, R.id.tv_schedule_setting, "field 'tvScheduleSetting'", NormalTextView.class);
    target.tvTimeFormat = Utils.findRequiredViewAsType(source, R.id.tv_timeFormat, "field 'tvTimeFormat'", NormalTextView.class);
    target.ivTimeFormat = Utils.findRequiredViewAsType(source, R.id.iv_timeFormat, "field 'ivTimeFormat'", ImageView.class);
    // tvDevicInfo is declared as LinearLayout, so the view with this id must be a LinearLayout or
    // the cast throws.
    target.tvDevicInfo = Utils.findRequiredViewAsType(source, R.id.tv_devicInfo, "field 'tvDevicInfo'", LinearLayout.class);
    // The sedentary row is a click source; it too reaches onViewClicked with the row view.
    view = Utils.findRequiredView(source, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert' and method 'onViewClicked'");
    target.rlaySedentaryAlert = Utils.castView(view, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert'", RelativeLayout.class);
    viewRlaySedentaryAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlayFindWatch is bound as a field only; no listener is set on it here.
    target.rlayFindWatch = Utils.findRequiredViewAsType(source, R.id.rlay_findWatch, "field 'rlayFindWatch'", RelativeLayout.class);
    // The personalized-dial, message-push, Bluetooth-edit and photo-switch rows each get their own
    // remembered view and listener.
    view = Utils.findRequiredView(source, R.id.rlay_personalizeDial, "field 'rlayPersonalizeDial' and method 'onViewClicked'");
    target.rlayPersonalizeDial = Utils.castView(view, R.id.rlay_personalizeDial, "field 'rlayPersonalizeDial'", RelativeLayout.class);
    viewRlayPersonalizeDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_messagePush, "field 'rlayMessagePush' and method 'onViewClicked'");
    target.rlayMessagePush = Utils.castView(view, R.id.rlay_messagePush, "field 'rlayMessagePush'", RelativeLayout.class);
    viewRlayMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_edtBlueTooth, "field 'rlayEdtBlueTooth' and method 'onViewClicked'");
    target.rlayEdtBlueTooth = Utils.castView(view, R.id.rlay_edtBlueTooth, "field 'rlayEdtBlueTooth'", RelativeLayout.class);
    viewRlayEdtBlueTooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon inside the Bluetooth-edit row is a plain field, separate from the clickable row.
    target.ivEdtBlueTooth = Utils.findRequiredViewAsType(source, R.id.iv_edtBlueTooth, "field 'ivEdtBlueTooth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch' and method 'onViewClicked'");
    target.rlayPhotoSwitch = Utils.castView(view, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch'", RelativeLayout.class);
    viewRlayPhotoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The photo-switch icon and text are plain fields beside the clickable row above.
    target.ivPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.iv_photo_switch, "field 'ivPhotoSwitch'", ImageView.class);
    target.tvPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.tv_photo_switch, "field 'tvPhotoSwitch'", NormalTextView.class);
    // lyDeviceSetting is bound as a plain LinearLayout field.
    target.lyDeviceSetting = Utils.findRequiredViewAsType(source, R.id.ly_deviceSetting, "field 'lyDeviceSetting'", LinearLayout.class);
    // The description names only the method because no field is assigned. The view is kept solely
    // in viewRlayTemperararyMini so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rlayTemperararyMini, "method 'onViewClicked'");
    viewRlayTemperararyMini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity019Mini target = this.target;
    // The target is cleared before any other work, so a repeated call fails at once instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field in the activity reads null. Activity code that runs after
    // unbind must not use these views.
    target.ivBack = null;
    target.firmwareVersion = null;
    target.swbtnTurnWristLigh = null;
    target.swbtnAutoHeartRate = null;
    target.tvSetup = null;
    target.rlayTurnWristLight = null;
    target.rlayAutoHeartRate = null;
    target.rlayBrightScreen = null;
    target.rlayNoDisturb = null;
    target.rlayTimeFormat = null;
    target.rlayCheckFirmwareVersion = null;
    target.rlayUnpaird = null;
    target.rlayReset = null;
    target.tvTitle = null;
    target.tvDeviceName = null;
    target.tvDeviceMacAddress = null;
    target.tvSyncTime = null;
    target.tvAutoHeartRate = null;
    target.tvTurnWristLight = null;
    target.rlayTemperatary = null;
    target.tvTemp = null;
    target.rlayAlarmSetting = null;
    target.tvAlarmSetting = null;
    target.tvAlertTime = null;
    target.tvAlertTimeUnit = null;
    target.tvBrightScreen = null;
    target.tvBrightScreenUnit = null;
    target.tvBrightScreenValue = null;
    target.tvNoDisturb = null;
    target.tvNoDisturbUnit = null;
    target.tvNoDisturbValue = null;
    target.ivAlertTime = null;
    target.ivBrightScreen = null;
    target.ivNoDisturb = null;
    target.ivTemperature = null;
    target.ivAlarmSetting = null;
    target.ivDeviceIcon = null;
    target.rlayDrinkingWaterSetting = null;
    target.rlayScheduleSetting = null;
    target.tvDrinkingWaterSetting = null;
    target.ivDrinkingWaterSetting = null;
    target.ivScheduleSetting = null;
    target.tvScheduleSetting = null;
    target.tvTimeFormat = null;
    target.ivTimeFormat = null;
    target.tvDevicInfo = null;
    target.rlaySedentaryAlert = null;
    target.rlayFindWatch = null;
    target.rlayPersonalizeDial = null;
    target.rlayMessagePush = null;
    target.rlayEdtBlueTooth = null;
    target.ivEdtBlueTooth = null;
    target.rlayPhotoSwitch = null;
    target.ivPhotoSwitch = null;
    target.tvPhotoSwitch = null;
    target.lyDeviceSetting = null;

    // Listeners are detached from the remembered views, not through the activity fields, which are
    // already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // viewRlayTemperararyMini is detached like the rest even though the activity never held a
    // reference to that view.
    viewRlayTemperararyMini.setOnClickListener(null);
    viewRlayTemperararyMini = null;
    viewRlayAlarmSetting.setOnClickListener(null);
    viewRlayAlarmSetting = null;
    viewRlayCheckFirmwareVersion.setOnClickListener(null);
    viewRlayCheckFirmwareVersion = null;
    viewRlayBrightScreen.setOnClickListener(null);
    viewRlayBrightScreen = null;
    viewRlayNoDisturb.setOnClickListener(null);
    viewRlayNoDisturb = null;
    viewRlayUnpaird.setOnClickListener(null);
    viewRlayUnpaird = null;
    viewRlayReset.setOnClickListener(null);
    viewRlayReset = null;
    viewRlayDrinkingWaterSetting.setOnClickListener(null);
    viewRlayDrinkingWaterSetting = null;
    viewRlayScheduleSetting.setOnClickListener(null);
    viewRlayScheduleSetting = null;
    viewRlayMessagePush.setOnClickListener(null);
    viewRlayMessagePush = null;
    viewRlayEdtBlueTooth.setOnClickListener(null);
    viewRlayEdtBlueTooth = null;
    viewRlayPersonalizeDial.setOnClickListener(null);
    viewRlayPersonalizeDial = null;
    viewRlaySedentaryAlert.setOnClickListener(null);
    viewRlaySedentaryAlert = null;
    viewRlayPhotoSwitch.setOnClickListener(null);
    viewRlayPhotoSwitch = null;
    viewRlayTimeFormat.setOnClickListener(null);
    viewRlayTimeFormat = null;
  }
}
