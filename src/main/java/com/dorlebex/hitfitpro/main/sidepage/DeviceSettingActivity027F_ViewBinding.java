/*
 * Fills the annotated view fields of DeviceSettingActivity027F from a layout and makes ten of them
 * click sources for its onViewClicked. Each lookup checks the id exists and that the view has the
 * field's class. Clickable views are also stored in private fields with a debouncing listener
 * attached. unbind drops the target first, then nulls the activity's fields and detaches the ten
 * stored listeners.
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
 * Binds the views of DeviceSettingActivity027F and sends taps on the clickable ones to its click handler. unbind reverses this and may run only once.
 */
public class DeviceSettingActivity027F_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on a null value to reject a second
   * call.
   */
  private DeviceSettingActivity027F target;

  /**
   * One view field per click source below. The shared local view is reassigned at each lookup, so
   * these are the only handles unbind has.
   */
  private View viewIvBack;

  private View viewRlayAlarmSetting;

  private View viewRlayTimeFormat;

  private View viewRlaySedentaryAlert;

  private View viewRlayReset;

  private View viewRlayUnpaird;

  private View viewRlayDrinkingWaterSetting;

  private View viewRlayPhotoSwitch;

  private View viewRlayScheduleSetting;

  private View viewRlayMessagePush;

  /**
   * Must be called on the main thread. The final parameter lets the anonymous listeners refer to
   * the activity.
   */
  @UiThread
  public DeviceSettingActivity027F_ViewBinding(final DeviceSettingActivity027F target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the back button id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The tapped view is handed on unchanged, so the activity distinguishes sources by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header title is a plain field, with nothing to detach later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    // The time-format row and its text and icon come next. Only the row takes clicks.
    view = Utils.findRequiredView(source, R.id.rlay_timeFormat, "field 'rlayTimeFormat' and method 'onViewClicked'");
    target.rlayTimeFormat = Utils.castView(view, R.id.rlay_timeFormat, "field 'rlayTimeFormat'", RelativeLayout.class);
    viewRlayTimeFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeFormat = Utils.findRequiredViewAsType(source, R.id.tv_timeFormat, "field 'tvTimeFormat'", NormalTextView.class);
    target.ivTimeFormat = Utils.findRequiredViewAsType(source, R.id.iv_timeFormat, "field 'ivTimeFormat'", ImageView.class);
    // The drinking-water row is a click source, and its text and icon are bound later as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting' and method 'onViewClicked'");
    target.rlayDrinkingWaterSetting = Utils.castView(view, R.id.rlay_drinking_water_setting, "field 'rlayDrinkingWaterSetting'", RelativeLayout.class);
    viewRlayDrinkingWaterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The alarm label and icon are bound before their clickable row. The order of lookups does not
    // affect the result.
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
    // tvAlertTimeValue is a field that DeviceSettingActivity019Mini_ViewBinding does not bind. The
    // layout behind this activity must therefore contain that id.
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tv_alertTime, "field 'tvAlertTime'", NormalTextView.class);
    target.ivAlertTime = Utils.findRequiredViewAsType(source, R.id.iv_alertTime, "field 'ivAlertTime'", ImageView.class);
    target.tvAlertTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_alertTimeValue, "field 'tvAlertTimeValue'", NormalTextView.class);
    // The sedentary row forwards taps like the other clickable rows.
    view = Utils.findRequiredView(source, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert' and method 'onViewClicked'");
    target.rlaySedentaryAlert = Utils.castView(view, R.id.rlay_sedentaryAlert, "field 'rlaySedentaryAlert'", RelativeLayout.class);
    viewRlaySedentaryAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Device information views are plain fields. tvDevicInfo is declared as LinearLayout, so the
    // view with that id must be a LinearLayout.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_address, "field 'tvDeviceMacAddress'", NormalTextView.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_syncTime, "field 'tvSyncTime'", NormalTextView.class);
    target.tvDevicInfo = Utils.findRequiredViewAsType(source, R.id.tv_devicInfo, "field 'tvDevicInfo'", LinearLayout.class);
    // swbtnDisturb must be a SwitchButton in the layout, or the cast fails while binding.
    target.swbtnDisturb = Utils.findRequiredViewAsType(source, R.id.swbtn_Disturb, "field 'swbtnDisturb'", SwitchButton.class);
    target.swbtnTurnWristLigh = Utils.findRequiredViewAsType(source, R.id.swbtn_turnWristLigh, "field 'swbtnTurnWristLigh'", SwitchButton.class);
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", NormalTextView.class);
    // The unpair and reset rows are click sources, with lyDeviceSetting bound between them as a
    // plain field.
    view = Utils.findRequiredView(source, R.id.rlay_unpaird, "field 'rlayUnpaird' and method 'onViewClicked'");
    target.rlayUnpaird = Utils.castView(view, R.id.rlay_unpaird, "field 'rlayUnpaird'", RelativeLayout.class);
    viewRlayUnpaird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyDeviceSetting = Utils.findRequiredViewAsType(source, R.id.ly_deviceSetting, "field 'lyDeviceSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlay_reset, "field 'rlayReset' and method 'onViewClicked'");
    target.rlayReset = Utils.castView(view, R.id.rlay_reset, "field 'rlayReset'", RelativeLayout.class);
    viewRlayReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here the no-disturb row is a plain field without a listener, so taps on it are not routed to
    // onViewClicked by this binding.
    target.rlayNoDisturb = Utils.findRequiredViewAsType(source, R.id.rlay_noDisturb, "field 'rlayNoDisturb'", RelativeLayout.class);
    target.tvNoDisturb = Utils.findRequiredViewAsType(source, R.id.tv_noDisturb, "field 'tvNoDisturb'", NormalTextView.class);
    target.rlayTurnWristLight = Utils.findRequiredViewAsType(source, R.id.rlay_turnWristLight, "field 'rlayTurnWristLight'", RelativeLayout.class);
    target.tvTurnWristLight = Utils.findRequiredViewAsType(source, R.id.tv_turnWristLight, "field 'tvTurnWristLight'", NormalTextView.class);
    target.tvDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_setting, "field 'tvDrinkingWaterSetting'", NormalTextView.class);
    target.ivDrinkingWaterSetting = Utils.findRequiredViewAsType(source, R.id.iv_drinking_water_setting, "field 'ivDrinkingWaterSetting'", ImageView.class);
    // The auto-heart-rate row, its text and its switch are all plain fields.
    target.tvAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_autoHeartRate, "field 'tvAutoHeartRate'", NormalTextView.class);
    target.rlayAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.rlay_autoHeartRate, "field 'rlayAutoHeartRate'", RelativeLayout.class);
    target.swbtnAutoHeartRate = Utils.findRequiredViewAsType(source, R.id.swbtn_autoHeartRate, "field 'swbtnAutoHeartRate'", SwitchButton.class);
    // The photo-switch row takes clicks, while its text and icon below do not.
    view = Utils.findRequiredView(source, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch' and method 'onViewClicked'");
    target.rlayPhotoSwitch = Utils.castView(view, R.id.rlay_photo_switch, "field 'rlayPhotoSwitch'", RelativeLayout.class);
    viewRlayPhotoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.tv_photo_switch, "field 'tvPhotoSwitch'", NormalTextView.class);
    target.ivPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.iv_photo_switch, "field 'ivPhotoSwitch'", ImageView.class);
    // The schedule and message-push rows are the last click sources, each remembered for unbind.
    view = Utils.findRequiredView(source, R.id.rlay_schedule_setting, "field 'rlayScheduleSetting' and method 'onViewClicked'");
    target.rlayScheduleSetting = Utils.castView(view, R.id.rlay_schedule_setting, "field 'rlayScheduleSetting'", RelativeLayout.class);
    viewRlayScheduleSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScheduleSetting = Utils.findRequiredViewAsType(source, R.id.tv_schedule_setting, "field 'tvScheduleSetting'", NormalTextView.class);
    target.ivScheduleSetting = Utils.findRequiredViewAsType(source, R.id.iv_schedule_setting, "field 'ivScheduleSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_messagePush, "field 'rlayMessagePush' and method 'onViewClicked'");
    target.rlayMessagePush = Utils.castView(view, R.id.rlay_messagePush, "field 'rlayMessagePush'", RelativeLayout.class);
    viewRlayMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, because it alone clears this class's fields and
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity027F target = this.target;
    // Rejects a repeated call, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, including those without listeners, so the
    // activity keeps no references to these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlayTimeFormat = null;
    target.tvTimeFormat = null;
    target.ivTimeFormat = null;
    target.rlayDrinkingWaterSetting = null;
    target.tvAlarmSetting = null;
    target.ivAlarmSetting = null;
    target.rlayAlarmSetting = null;
    target.tvAlertTime = null;
    target.ivAlertTime = null;
    target.tvAlertTimeValue = null;
    target.rlaySedentaryAlert = null;
    target.ivDeviceIcon = null;
    target.tvDeviceMacAddress = null;
    target.tvSetup = null;
    target.tvSyncTime = null;
    target.tvDevicInfo = null;
    target.swbtnDisturb = null;
    target.swbtnTurnWristLigh = null;
    target.firmwareVersion = null;
    target.rlayUnpaird = null;
    target.lyDeviceSetting = null;
    target.rlayReset = null;
    target.rlayNoDisturb = null;
    target.tvNoDisturb = null;
    target.rlayTurnWristLight = null;
    target.tvTurnWristLight = null;
    target.tvDrinkingWaterSetting = null;
    target.ivDrinkingWaterSetting = null;
    target.tvAutoHeartRate = null;
    target.rlayAutoHeartRate = null;
    target.swbtnAutoHeartRate = null;
    target.rlayPhotoSwitch = null;
    target.tvPhotoSwitch = null;
    target.ivPhotoSwitch = null;
    target.rlayScheduleSetting = null;
    target.tvScheduleSetting = null;
    target.ivScheduleSetting = null;
    target.rlayMessagePush = null;

    // Detaching the listeners matters because they captured the constructor's target, which stays
    // reachable through them even after this.target is cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlayAlarmSetting.setOnClickListener(null);
    viewRlayAlarmSetting = null;
    viewRlayTimeFormat.setOnClickListener(null);
    viewRlayTimeFormat = null;
    viewRlaySedentaryAlert.setOnClickListener(null);
    viewRlaySedentaryAlert = null;
    viewRlayReset.setOnClickListener(null);
    viewRlayReset = null;
    viewRlayUnpaird.setOnClickListener(null);
    viewRlayUnpaird = null;
    viewRlayDrinkingWaterSetting.setOnClickListener(null);
    viewRlayDrinkingWaterSetting = null;
    viewRlayPhotoSwitch.setOnClickListener(null);
    viewRlayPhotoSwitch = null;
    viewRlayScheduleSetting.setOnClickListener(null);
    viewRlayScheduleSetting = null;
    // The message-push view is the last of the ten click sources to be detached and forgotten.
    viewRlayMessagePush.setOnClickListener(null);
    viewRlayMessagePush = null;
  }
}
