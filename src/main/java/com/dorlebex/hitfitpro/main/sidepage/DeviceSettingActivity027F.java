/*
 * Shows and edits the settings of the bound watch. Each time the screen starts, it fills its rows
 * from stored preferences. A worker thread reads the bound device record and hands it to a
 * main-thread handler, which shows the firmware version and caches it. Changes made with switches
 * and dialogs are written to preferences first, then sent to the watch through the device handler
 * of DeviceSyncManager. Dialogs call refreshSettings when dismissed, so the summary texts match
 * the stored values. Unbind and factory reset act only while a device is connected, and both close
 * the screen.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.TextArg;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.MessagePushActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchMeetingListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.SedentaryTimeDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.water.DrinkWaterSettingDialog;
import com.dorlebex.igetfit.R;
import com.mediatek.wearable.DeviceNameListener;

import org.greenrobot.eventbus.EventBus;

/**
 * It receives device-name callbacks. It also serves as the OnAlarmRefreshListener that the
 * drink-water dialog calls after saving.
 */
public class DeviceSettingActivity027F extends BaseActivity implements DeviceNameListener, OnAlarmRefreshListener {

    /**
     * Set in onCreate and used by firmwareHandler to write the cached version, so it is null
     * before onCreate runs.
     */
    Context activityContext;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.rlay_timeFormat)
    RelativeLayout rlayTimeFormat;
    @BindView(R.id.tv_timeFormat)
    NormalTextView tvTimeFormat;
    @BindView(R.id.iv_timeFormat)
    ImageView ivTimeFormat;
    @BindView(R.id.rlay_drinking_water_setting)
    RelativeLayout rlayDrinkingWaterSetting;
    @BindView(R.id.tv_alarm_setting)
    NormalTextView tvAlarmSetting;
    @BindView(R.id.iv_alarm_setting)
    ImageView ivAlarmSetting;
    @BindView(R.id.rlay_alarm_setting)
    RelativeLayout rlayAlarmSetting;
    @BindView(R.id.tv_alertTime)
    NormalTextView tvAlertTime;
    @BindView(R.id.iv_alertTime)
    ImageView ivAlertTime;
    @BindView(R.id.tv_alertTimeValue)
    NormalTextView tvAlertTimeValue;
    @BindView(R.id.rlay_sedentaryAlert)
    RelativeLayout rlaySedentaryAlert;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_mac_address)
    NormalTextView tvDeviceMacAddress;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_syncTime)
    NormalTextView tvSyncTime;
    @BindView(R.id.tv_devicInfo)
    LinearLayout tvDevicInfo;
    @BindView(R.id.swbtn_Disturb)
    SwitchButton swbtnDisturb;
    @BindView(R.id.swbtn_turnWristLigh)
    SwitchButton swbtnTurnWristLigh;
    @BindView(R.id.firmware_version)
    NormalTextView firmwareVersion;

    @BindView(R.id.rlay_unpaird)
    RelativeLayout rlayUnpaird;
    @BindView(R.id.ly_deviceSetting)
    LinearLayout lyDeviceSetting;
    /**
     * Built anew on each reset request and kept here so the dialog's own buttons can dismiss it.
     */
    private CustomDialog resetDialog;

    /**
     * The dialog fields are created on first use and then reused for later clicks.
     */
    TimeFormatDialog timeFormatDialog;
    DrinkWaterSettingDialog waterDialog;
    @BindView(R.id.rlay_reset)
    RelativeLayout rlayReset;
    @BindView(R.id.rlay_noDisturb)
    RelativeLayout rlayNoDisturb;
    @BindView(R.id.tv_noDisturb)
    NormalTextView tvNoDisturb;
    @BindView(R.id.rlay_turnWristLight)
    RelativeLayout rlayTurnWristLight;
    @BindView(R.id.tv_turnWristLight)
    NormalTextView tvTurnWristLight;
    @BindView(R.id.tv_drinking_water_setting)
    NormalTextView tvDrinkingWaterSetting;
    @BindView(R.id.iv_drinking_water_setting)
    ImageView ivDrinkingWaterSetting;
    @BindView(R.id.tv_autoHeartRate)
    NormalTextView tvAutoHeartRate;
    @BindView(R.id.rlay_autoHeartRate)
    RelativeLayout rlayAutoHeartRate;
    @BindView(R.id.swbtn_autoHeartRate)
    SwitchButton swbtnAutoHeartRate;
    @BindView(R.id.rlay_photo_switch)
    RelativeLayout rlayPhotoSwitch;
    @BindView(R.id.tv_photo_switch)
    NormalTextView tvPhotoSwitch;
    @BindView(R.id.iv_photo_switch)
    ImageView ivPhotoSwitch;
    @BindView(R.id.rlay_schedule_setting)
    RelativeLayout rlayScheduleSetting;
    @BindView(R.id.tv_schedule_setting)
    NormalTextView tvScheduleSetting;
    @BindView(R.id.iv_schedule_setting)
    ImageView ivScheduleSetting;
    @BindView(R.id.rlay_messagePush)
    RelativeLayout rlayMessagePush;
    SedentaryTimeDialog sedentaryDialog;

    // 设置缓存固件版本号
    Handler firmwareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is the device record loaded by initData and may be null when no device is
            // stored; then neither the label nor the cache changes.
            DeviceInfo2 device = (DeviceInfo2) msg.obj;
            if (device != null) {
                // 2.02-->V02
                String firmwareVersion = DeviceFeatures.removeDevicePrefix(device.getVersion());
                // Only the text after the first dot is kept, so "1.10.3" is shown as "V10.3". A
                // version with no dot is shown unchanged, with no "V" added.
                if (firmwareVersion.contains(".")) {
                    try {
                        int i = firmwareVersion.indexOf(".");
                        String version = firmwareVersion.substring(i + 1);
                        // The local variable firmwareVersion shadows the view field, so the field
                        // must be reached through the outer instance.
                        DeviceSettingActivity027F.this.firmwareVersion.setText("V" + version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DeviceSettingActivity027F.this.firmwareVersion.setText(firmwareVersion);
                }

                // The cache gets the version with only the prefix removed, not the "V" form shown
                // on screen.
                PrefsHelper.putString(activityContext, PrefKeys.currentFirmwareVersion, DeviceFeatures.removeDevicePrefix(device.getVersion()));
            }
        }
    };


    CustomDialog unbindDialog;

    /**
     * Called by the drink-water dialog once it has stored its settings: sends them to the watch.
     */
    @Override
    public void refreshAlarmTime() {
        DeviceSyncManager.getInstance().getDeviceHandler().sendDrinkWaterReminder();
    }

    @Override
    public void notifyDeviceName(String name) {
        // 更新当前会话设备名称
        UserProfile p = HitFitApplication.getInstance().getSession();
        // The session object is changed and then stored back, so other readers of the session see
        // the new Bluetooth name.
        p.setBluetoothDeviceName(name);
        HitFitApplication.getInstance().setSession(p);

        firmwareHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting_027f);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);


        activityContext = this;

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart runs after onRestart, so a returning activity starts the device load from both
        // methods.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preference-backed rows are filled synchronously here; the firmware label is filled
        // later, when the background load posts its result.
        refreshSettings();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.rlay_alarm_setting, R.id.rlay_timeFormat, R.id.rlay_sedentaryAlert, R.id.rlay_reset, R.id.rlay_unpaird, R.id.rlay_drinking_water_setting, R.id.rlay_photo_switch, R.id.rlay_schedule_setting,R.id.rlay_messagePush})
    public void onViewClicked(View view) {
        // Each bound row id maps to one action; ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_timeFormat:
                showTimeFormatDialog();
                break;
            case R.id.rlay_alarm_setting:
                openAlarmList();
                break;
            case R.id.rlay_sedentaryAlert:
                showSedentaryDialog();
                break;
            case R.id.rlay_reset:
                showResetDialog();
                break;
            case R.id.rlay_unpaird:
                showUnbindDialog();
                break;
            case R.id.rlay_drinking_water_setting:
                showWaterDialog();
                break;
            case R.id.rlay_photo_switch:
                startActivity(new Intent(DeviceSettingActivity027F.this,CameraTipActivity.class));
                break;
            case R.id.rlay_schedule_setting:
                startActivity(new Intent(DeviceSettingActivity027F.this, WatchMeetingListActivity.class));
                break;
            case R.id.rlay_messagePush:
                startActivity(new Intent(DeviceSettingActivity027F.this,MessagePushActivity.class));
                break;
        }
    }

    private void showSedentaryDialog() {
        // The dialog is created once. Its refresh callback pushes the sedentary-alert settings to
        // the watch after the dialog saves them.
        if (sedentaryDialog == null) {
            sedentaryDialog = new SedentaryTimeDialog(this, R.style.Dialog, new OnAlarmRefreshListener() {
                @Override
                public void refreshAlarmTime() {
                    DeviceSyncManager.getInstance().getDeviceHandler().setSedentaryAlert((Object) "");
                }
            });

        }

        // The dismiss listener is set again on each show, and re-reads preferences so the
        // sedentary summary text reflects what was saved.
        sedentaryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshSettings();
            }
        });

        sedentaryDialog.show();

    }

    /**
     * 显示取消绑定提示框
     */
    private void showUnbindDialog() {
        // When no device is connected, nothing happens and no dialog appears.
        if (BleManager.getInstance().isAnyConnected()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            // Not cancelable, so the user must pick confirm or cancel to close it.
            builder.setCancelable(false);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
            builder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_msgUnbind));
            // The click handlers reach the dialog through the unbindDialog field. That field is
            // assigned by create() below, before the dialog is shown, so it is set by the time a
            // button can be pressed.
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleManager.getInstance().unbindDevice();
                    unbindDialog.dismiss();

                    // The binding screen is started before this activity finishes, so the user
                    // lands on pairing. A TextArg event with "upair" is then posted for other
                    // subscribers.
                    DeviceListManager.getInstance().startBindingActivity(DeviceSettingActivity027F.this);
                    finish();
                    EventBus.getDefault().post(new TextArg("upair"));
                }


            });
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                }
            });

            unbindDialog = builder.create();
            unbindDialog.show();
        }
    }


    /**
     * 重置手表
     */
    private void showResetDialog() {
        // Like unbinding, reset is offered only while a device is connected.
        if (BleManager.getInstance().isAnyConnected()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            builder.setCancelable(false);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
            builder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_resetTip));
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The device is unbound and the screen closed first. The factory-restore
                    // command is sent only if the bracelet service exists; otherwise the reset
                    // amounts to an unbind.
                    resetDialog.dismiss();
                    BleManager.getInstance().unbindDevice();
                    finish();
                    if (HitFitApplication.getInstance().getZhBraceletService() != null) {
                        HitFitApplication.getInstance().getZhBraceletService().restore_factory();
                    }

                }
            });
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDialog.dismiss();
                }
            });

            resetDialog = builder.create();
            resetDialog.show();
        }


    }

    /**
     * 喝水提醒设置对话框
     */
    private void showWaterDialog() {
        Log.d("acme0418device","water");
        // Created once, passing this activity as its listener, so saving in the dialog ends in
        // refreshAlarmTime above.
        if (waterDialog == null) {

            // This activity is the dialog's refresh listener; its refreshAlarmTime sends the
            // settings. The summary text is refreshed by the dismiss listener below.
            waterDialog = new DrinkWaterSettingDialog(this, R.style.Dialog, true, this);

        }

        // The title and the dismiss listener are reapplied on every show.
        waterDialog.setTitleText(getString(R.string.dataCenter_drinkingAlert));
        waterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshSettings();
            }
        });
        waterDialog.show();
    }

    /**
     * Starts true and is cleared only at the end of refreshSettings. Until then, the
     * do-not-disturb and wrist-light listeners ignore changes instead of saving and syncing them.
     */
    boolean suppressListeners = true;

    /**
     * 12h和24h时间制式切换
     */
    private void showTimeFormatDialog() {

        // Created once, with the 24-hour label first and the 12-hour label second.
        if (timeFormatDialog == null) {
            timeFormatDialog = new TimeFormatDialog(context, R.style.Dialog, getResources().getString(R.string.deviceCenter_time24), getResources().getString(R.string.deviceCenter_time12));
        }
        // The listener is replaced on each show. The label is updated directly in it, because this
        // dialog gets no dismiss listener that would call refreshSettings.
        timeFormatDialog.setListener(new TimeFormatListener() {

            @Override
            public void onChanged(boolean newFormat) {

                // 存储修改的时间制式后的值

                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", newFormat);

                // 同步给手环
                DeviceSyncManager.getInstance().getDeviceHandler().syncTimeFormat();

                // true means 24-hour format, matching the default of true read in refreshSettings.
                tvTimeFormat.setText(newFormat ? R.string.deviceCenter_time24 : R.string.deviceCenter_time12);

            }
        });

        timeFormatDialog.show();

    }


    /**
     * 初始化获取数据
     */
    private void initData() {
        // A new thread is started on each call. The database read stays off the main thread, while
        // the result goes through firmwareHandler because views may only be changed on the main
        // looper.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 加载设备最新标识、固件等数据
                DeviceInfo2 device = DataManager.getInstance().getBoundDevice();

                // Message.obtain reuses a pooled message; obj carries the device record, which may
                // be null.
                Message msg = Message.obtain();
                msg.obj = device;

                firmwareHandler.sendMessage(msg);
            }
        }).start();


    }


    /**
     * 更新界面显示的设置项 数据
     */
    private void refreshSettings() {

        tvTitle.setText(getResources().getString(R.string.deviceCenter_title));

        // The setup label is cleared on every refresh.
        tvSetup.setText("");

        // 设备同步
        long lastSync = PrefsHelper.getLong(this, PrefKeys.lastSync, 0L);

        // Zero is the default meaning no sync has been recorded. In that case the label is left
        // with whatever text it already had.
        if (lastSync != 0) {
            tvSyncTime.setText(DateUtils.formatMillis(lastSync, "dd-MM-yyyy HH:mm"));
        }

        // 连接设备名称
        String macText = "";

        // The row shows the connected device name from DeviceManager, with an empty prefix.
        tvDeviceMacAddress.setText(macText + DeviceManager.getInstance().getDeviceName());

        // 喝水提醒文本描述
        Boolean drinkingWaterSwitch = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false);
        // Start and end are stored as half-hour slot indexes: hour = slot / 2 and minute = (slot %
        // 2) * 30. One slot is added to the stored end before it is shown. For example, start 16
        // and end 39 display as 8:00 to 20:00, since 40 / 2 = 20 and 40 % 2 = 0.
        if (drinkingWaterSwitch) {
            int statTime = PrefsHelper.getInt(context, PrefKeys.waterStartTime, 0);
            int endTime = PrefsHelper.getInt(context, PrefKeys.waterEndTime, 0);
            endTime = endTime + 1;
            tvDrinkingWaterSetting.setText(DateUtils.zeroPadValue(statTime / 2) + ":" + DateUtils.zeroPadValue((statTime % 2) * 30) + "-" + DateUtils.zeroPadValue(endTime / 2) + ":" + DateUtils.zeroPadValue((endTime % 2) * 30));
        } else {
            // When the reminder is off, the summary is blank rather than showing stale times.
            tvDrinkingWaterSetting.setText("");
        }
        // 久坐提醒文本描述
        Boolean sedentaryAlertSwitch = PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false);
        // Uses the same half-hour slot encoding and end + 1 display as the drink-water summary
        // above.
        if (sedentaryAlertSwitch) {
            // 设置文本描述及状态等
            int statTime = PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime, 0);
            int endTime = PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime, 0);
            endTime = endTime + 1;
            tvAlertTimeValue.setText(DateUtils.zeroPadValue(statTime / 2) + ":" + DateUtils.zeroPadValue((statTime % 2) * 30) + "-" + DateUtils.zeroPadValue(endTime / 2) + ":" + DateUtils.zeroPadValue((endTime % 2) * 30));
        } else {
            tvAlertTimeValue.setText("");
        }

        // 加载数据并更新介面
        boolean disTurb = PrefsHelper.getBoolean(context, "DISTURB_SETTING", false);
        // The switch state is set before this call's listener is attached. On later refreshes a
        // previously attached listener is still in place; suppressListeners is false by then, so
        // it is not blocked.
        swbtnDisturb.setChecked(disTurb);
        // A fresh listener is attached on every refresh. It saves the new state to preferences and
        // then pushes the do-not-disturb setting to the watch.
        swbtnDisturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (suppressListeners) return;
                PrefsHelper.putBoolean(context, "DISTURB_SETTING", isChecked);
                // 同步给手环
                DeviceSyncManager.getInstance().getDeviceHandler().syncDoNotDisturb();
            }
        });
        // Turn-wrist lighting defaults to on when no value has been stored.
        boolean turnWristLight =PrefsHelper.getBoolean(context, "TURN_WRIST_LIGHT", true);
        swbtnTurnWristLigh.setChecked(turnWristLight);
        swbtnTurnWristLigh.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (suppressListeners) return;
                PrefsHelper.putBoolean(context, "TURN_WRIST_LIGHT", isChecked);
                // 同步给手环
                DeviceSyncManager.getInstance().getDeviceHandler().sendBrightScreen(isChecked);

            }
        });
        // Automatic heart-rate monitoring defaults to on. Its listener saves and syncs without
        // checking suppressListeners.
        boolean heartRateMonitor =  PrefsHelper.getBoolean(this, "HEART_RATE_MONITOR", true);
        swbtnAutoHeartRate.setChecked(heartRateMonitor);
        swbtnAutoHeartRate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(DeviceSettingActivity027F.this, "HEART_RATE_MONITOR", isChecked);
                // 同步给手环
                DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitor();
            }
        });
        Boolean timeFormat = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", true);
        // The stored flag selects the label: true shows the 24-hour string and false the 12-hour
        // one.
        tvTimeFormat.setText(timeFormat ? R.string.deviceCenter_time24 : R.string.deviceCenter_time12);
        // From here on, the do-not-disturb and wrist-light switches save and sync user changes.
        suppressListeners = false;
        // The placeholder is the built-in icon for the connected device type, shown while the
        // bound device's icon URL loads into ivDeviceIcon.
        RequestOptions opts2 = new RequestOptions().placeholder(DeviceIconHelper.getDeviceIconRes(DeviceManager.getInstance().getDeviceType()));
        String boundDeviceIconUrl = DeviceIconHelper.getBoundDeviceIconUrl();
        Glide.with(this).load(boundDeviceIconUrl).apply(opts2).into(ivDeviceIcon);

    }


    /**
     * 跳转闹钟列表
     */
    private void openAlarmList() {
        // Alarm editing happens on its own screen; this activity only launches it.
        startActivity(new Intent(this, WatchAlarmListActivity.class));
    }


}
