/*
 * Looks up the views of the device settings layout, stores them in fields of the target activity,
 * and routes clicks on eleven of them to the target's single onViewClicked method. The constructor
 * resolves each view by resource id under the given source view, checks its type, and assigns it
 * to the target. Each view that gets a click listener is also kept in a field of this class so the
 * listener can be removed later. unbind may run once per instance: it nulls every bound field on
 * the target, detaches every listener, and throws IllegalStateException if called again.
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

public class DeviceSettingActivityM1_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private DeviceSettingActivityM1 target;

  /**
   * Saved separately from target.ivBack because unbind nulls the target's fields before it clears
   * listeners, so it could not reach the views through the target; the other view fields below
   * serve the same purpose for their rows.
   */
  private View viewIvBack;

  private View viewRlayPhotoSwitch;

  private View viewRlayAlarmSetting;

  private View viewRlaySedentaryAlert;

  private View viewRlayDrinkingWaterSetting;

  private View viewRlayLeftHand;

  private View viewRlayMessagePush;

  private View viewRlayUnpaird;

  private View viewRlayReset;

  private View viewRlayWashingHandSetting;

  private View viewRlayChildLock;

  @UiThread
  public DeviceSettingActivityM1_ViewBinding(final DeviceSettingActivityM1 target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, so a failure message shows both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the main thread runs the step that
    // re-enables clicking, so a fast double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class forwards to the same onViewClicked with the clicked view,
        // so the target has to tell the rows apart itself, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which combines the lookup and the
    // type check in one call and keeps no extra reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_syncTime, "field 'tvSyncTime'", NormalTextView.class);
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", NormalTextView.class);
    // Checked as a LinearLayout despite its tv prefix, so the layout element with this id must be
    // a LinearLayout or a subclass of it.
    target.tvDevicInfo = Utils.findRequiredViewAsType(source, R.id.tv_devicInfo, "field 'tvDevicInfo'", LinearLayout.class);
    target.tvPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.tv_photo_switch, "field 'tvPhotoSwitch'", NormalTextView.class);
    target.ivPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.iv_photo_switch, "field 'ivPhotoSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch' and method 'onViewClicked'");
    target.rlayPhotoSwitch = Utils.castView(view, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch'", RelativeLayout.class);
    viewRlayPhotoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlarmSetting = Utils.findRequiredViewAsType(source, R.id.tv_alarm_setting, "field 'tvAlarmSetting'", NormalTextView.class);
    target.ivAlarmSetting = Utils.findRequiredViewAsType(source, R.id.iv_alarm_setting, "field 'ivAlarmSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting' and method 'onViewClicked'");
    target.rlayAlarmSetting = Utils.castView(view, R.id.rlay_alarm_setting, "field 'rlayAlarmSetting'", RelativeLayout.class);
    viewRlayAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tv_alertTime, "field 'tvAlertTime'", NormalTextViewHal.class);
    target.ivAlertTime = Utils.findRequiredViewAsType(source, R.id.iv_alertTime, "field 'ivAlertTime'", ImageView.class);
    target.tvAlertTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_alertTimeValue, "field 'tvAlertTimeValue'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert' and method 'onViewClicked'");
    target.rlaySedentaryAlert = Utils.castView(view, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert'", RelativeLayout.class);
    viewRlaySedentaryAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_setting, "field 'tvDrinkingWaterSetting'", NormalTextView.class);
    target.ivDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.iv_drinking_water_setting, "field 'ivDrinkingWaterSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting' and method 'onViewClicked'");
    target.rlayDrinkingWaterSetting = Utils.castView(view, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting'", RelativeLayout.class);
    viewRlayDrinkingWaterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLeftHand = Utils.findRequiredViewAsType(source, R.id.tv_leftHand, "field 'tvLeftHand'", NormalTextView.class);
    target.ivLeftHand = Utils.findRequiredViewAsType(source, R.id.iv_leftHand, "field 'ivLeftHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_leftHand, "field 'rlayLeftHand' and method 'onViewClicked'");
    target.rlayLeftHand = Utils.castView(view, R.id.rlay_leftHand, "field 'rlayLeftHand'", RelativeLayout.class);
    viewRlayLeftHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The turn-wrist-light label, switch and row are bound without any listener from this class;
    // reacting to the switch is left to the target.
    target.tvTurnWristLight = Utils.findRequiredViewAsType(source, R.id.tv_turnWristLight, "field 'tvTurnWristLight'", NormalTextViewHal.class);
    target.swbtnTurnWristLigh = Utils.findRequiredViewAsType(source, R.id.swbtn_turnWristLigh, "field 'swbtnTurnWristLigh'", SwitchButton.class);
    target.rlayTurnWristLight = Utils.findRequiredViewAsType(source, R.id.rlay_turnWristLight, "field 'rlayTurnWristLight'", RelativeLayout.class);
    // rlayMessagePush gets a listener, but unlike the other clickable rows it has no text or image
    // views bound just before it.
    view = Utils.findRequiredView(source, R.id.rlay_messagePush, "field 'rlayMessagePush' and method 'onViewClicked'");
    target.rlayMessagePush = Utils.castView(view, R.id.rlay_messagePush, "field 'rlayMessagePush'", RelativeLayout.class);
    viewRlayMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lyDeviceSetting = Utils.findRequiredViewAsType(source, R.id.ly_deviceSetting, "field 'lyDeviceSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlay_unpaird, "field 'rlayUnpaird' and method 'onViewClicked'");
    target.rlayUnpaird = Utils.castView(view, R.id.rlay_unpaird, "field 'rlayUnpaird'", RelativeLayout.class);
    viewRlayUnpaird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_reset, "field 'rlayReset' and method 'onViewClicked'");
    target.rlayReset = Utils.castView(view, R.id.rlay_reset, "field 'rlayReset'", RelativeLayout.class);
    viewRlayReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // As with the wrist-light row, the auto heart rate switch and its row receive no listener
    // here.
    target.tvAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_autoHeartRate, "field 'tvAutoHeartRate'", NormalTextViewHal.class);
    target.swbtnAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.swbtn_autoHeartRate, "field 'swbtnAutoHeartRate'", SwitchButton.class);
    target.rlayAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.rlay_autoHeartRate, "field 'rlayAutoHeartRate'", RelativeLayout.class);
    target.tvDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_address, "field 'tvDeviceMacAddress'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_washing_hand_setting, "field 'rlayWashingHandSetting' and method 'onViewClicked'");
    target.rlayWashingHandSetting = Utils.castView(view, R.id.rlay_washing_hand_setting, "field 'rlayWashingHandSetting'", RelativeLayout.class);
    viewRlayWashingHandSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text view is bound after its row; the order does not matter because each lookup is
    // independent of the others.
    target.tvWashingHandSetting = Utils.findRequiredViewAsType(source, R.id.tv_washing_hand_setting, "field 'tvWashingHandSetting'", NormalTextView.class);
    // Last clickable row, and the eleventh listener; unbind must clear the same eleven saved
    // views, so adding a clickable view means adding a field, a listener here and a clearing step
    // there.
    view = Utils.findRequiredView(source, R.id.rlay_childLock, "field 'rlayChildLock' and method 'onViewClicked'");
    target.rlayChildLock = Utils.castView(view, R.id.rlay_childLock, "field 'rlayChildLock'", RelativeLayout.class);
    viewRlayChildLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivityM1 target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a later
    // step in this method fails.
    this.target = null;

    // Nulling the target's fields drops the activity's references to the views; code in the target
    // that runs after unbind will see null in each of them.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.ivDeviceIcon = null;
    target.tvSyncTime = null;
    target.firmwareVersion = null;
    target.tvDevicInfo = null;
    target.tvPhotoSwitch = null;
    target.ivPhotoSwitch = null;
    target.rlayPhotoSwitch = null;
    target.tvAlarmSetting = null;
    target.ivAlarmSetting = null;
    target.rlayAlarmSetting = null;
    target.tvAlertTime = null;
    target.ivAlertTime = null;
    target.tvAlertTimeValue = null;
    target.rlaySedentaryAlert = null;
    target.tvDrinkingWaterSetting = null;
    target.ivDrinkingWaterSetting = null;
    target.rlayDrinkingWaterSetting = null;
    target.tvLeftHand = null;
    target.ivLeftHand = null;
    target.rlayLeftHand = null;
    target.tvTurnWristLight = null;
    target.swbtnTurnWristLigh = null;
    target.rlayTurnWristLight = null;
    target.rlayMessagePush = null;
    target.lyDeviceSetting = null;
    target.rlayUnpaird = null;
    target.rlayReset = null;
    target.tvAutoHeartRate = null;
    target.swbtnAutoHeartRate = null;
    target.rlayAutoHeartRate = null;
    target.tvDeviceMacAddress = null;
    target.rlayWashingHandSetting = null;
    target.tvWashingHandSetting = null;
    target.rlayChildLock = null;

    // Listeners are removed through the saved views because the target fields were nulled above.
    // Removing them also drops each view's reference to its listener, which holds a reference to
    // the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlayPhotoSwitch.setOnClickListener(null);
    viewRlayPhotoSwitch = null;
    viewRlayAlarmSetting.setOnClickListener(null);
    viewRlayAlarmSetting = null;
    viewRlaySedentaryAlert.setOnClickListener(null);
    viewRlaySedentaryAlert = null;
    viewRlayDrinkingWaterSetting.setOnClickListener(null);
    viewRlayDrinkingWaterSetting = null;
    viewRlayLeftHand.setOnClickListener(null);
    viewRlayLeftHand = null;
    viewRlayMessagePush.setOnClickListener(null);
    viewRlayMessagePush = null;
    viewRlayUnpaird.setOnClickListener(null);
    viewRlayUnpaird = null;
    viewRlayReset.setOnClickListener(null);
    viewRlayReset = null;
    viewRlayWashingHandSetting.setOnClickListener(null);
    viewRlayWashingHandSetting = null;
    viewRlayChildLock.setOnClickListener(null);
    viewRlayChildLock = null;
  }
}
