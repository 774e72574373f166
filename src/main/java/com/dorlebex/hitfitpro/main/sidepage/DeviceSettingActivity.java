/*
 * Shows and edits the settings of the bound wearable device: it reads saved values from
 * PrefsHelper, formats them into the screen's rows, and shows or hides rows by device type.
 * Tapping a row opens a dialog or another activity. The firmware version is loaded from
 * DataManager on a worker thread and handed to a main-looper Handler, which writes it to the view
 * and to preferences. Dialogs that change values call refreshSettings or refreshAlarmTime when
 * done, so the rows are re-read from preferences. EventBus registration lasts from onStart to
 * onStop, and rename results come back through notifyDeviceName, which shows a confirmation whose
 * confirm button copies the new name into the header.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.Empty;
import com.dorlebex.hitfitpro.device2.IndexHolder;
import com.dorlebex.hitfitpro.device2.TextArg;
import com.dorlebex.hitfitpro.device2.TextProvider;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DataSyncManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.main.sidepage.dialog.EditNameDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.ReminderModeDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.ReminderModeListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.DoNotDisturbDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.GestureSettingActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.HeartRateDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.MessagePushActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.SedentaryDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.SedentaryTimeDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.CheckFirewareActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.Sedentary020Activity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.water.WaterActivity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PersonalizedialActivity;
import com.dorlebex.igetfit.R;
import com.mediatek.wearable.DeviceNameListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备设置
 */
public class DeviceSettingActivity extends BaseActivity implements DeviceNameListener, OnAlarmRefreshListener {

    /**
     * Unbind confirmation dialog. It is kept in a field because its own button listeners dismiss
     * it, and showUnbindDialog replaces it with a new instance on each call.
     */
    CustomDialog normalDialog;
    @BindView(R.id.ly_deviceSetting)
    LinearLayout lyDeviceSetting;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    NormalTextView tvDeviceName;
    /**
     * Rename confirmation dialog. initDialog creates it once and reuses it, but resets its message
     * and confirm listener on every call.
     */
    TipDialog commonDialog;
    @BindView(R.id.tv_device_mac_address)
    NormalTextView tvDeviceMacAddress;
    @BindView(R.id.iv_edtBlueTooth)
    ImageView ivEdtBlueTooth;
    @BindView(R.id.rlay_edtBlueTooth)
    RelativeLayout rlayEdtBlueTooth;
    @BindView(R.id.iv_brightScreen)
    ImageView ivBrightScreen;
    @BindView(R.id.tv_brightScreen)
    NormalTextView tvBrightScreen;
    @BindView(R.id.tv_brightScreenValue)
    NormalTextView tvBrightScreenValue;
    @BindView(R.id.tv_brightScreenUnit)
    NormalTextView tvBrightScreenUnit;
    @BindView(R.id.rlay_brightScreen)
    RelativeLayout rlayBrightScreen;
    @BindView(R.id.iv_alertTime)
    ImageView ivAlertTime;
    @BindView(R.id.tv_alertTime)
    NormalTextView tvAlertTime;
    @BindView(R.id.tv_alertTimeValue)
    NormalTextView tvAlertTimeValue;
    @BindView(R.id.tv_alertTimeUnit)
    NormalTextView tvAlertTimeUnit;
    @BindView(R.id.rlay_sedentaryAlert)
    RelativeLayout rlaySedentaryAlert;
    @BindView(R.id.iv_noDisturb)
    ImageView ivNoDisturb;
    @BindView(R.id.tv_noDisturb)
    NormalTextView tvNoDisturb;
    @BindView(R.id.tv_noDisturbValue)
    NormalTextView tvNoDisturbValue;
    @BindView(R.id.tv_noDisturbUnit)
    NormalTextView tvNoDisturbUnit;
    @BindView(R.id.rlay_noDisturb)
    RelativeLayout rlayNoDisturb;
    @BindView(R.id.iv_alarm_setting)
    ImageView ivAlarmSetting;
    @BindView(R.id.tv_alarm_setting)
    NormalTextView tvAlarmSetting;
    @BindView(R.id.rlay_alarm_setting)
    RelativeLayout rlayAlarmSetting;
    @BindView(R.id.iv_gesture_setting)
    ImageView ivGestureSetting;
    @BindView(R.id.tv_gesture_setting)
    NormalTextView tvGestureSetting;
    @BindView(R.id.rlay_gesture_setting)
    RelativeLayout rlayGestureSetting;
    @BindView(R.id.iv_heart_rate_setting)
    ImageView ivHeartRateSetting;
    @BindView(R.id.tv_heart_rate_setting)
    NormalTextView tvHeartRateSetting;
    @BindView(R.id.rlay_heart_rate_setting)
    RelativeLayout rlayHeartRateSetting;
    @BindView(R.id.iv_drinking_water_setting)
    ImageView ivDrinkingWaterSetting;
    @BindView(R.id.tv_drinking_water_setting)
    NormalTextView tvDrinkingWaterSetting;
    @BindView(R.id.rlay_drinking_water_setting)
    RelativeLayout rlayDrinkingWaterSetting;
    @BindView(R.id.iv_photo_switch)
    ImageView ivPhotoSwitch;
    @BindView(R.id.tv_photo_switch)
    NormalTextView tvPhotoSwitch;
    @BindView(R.id.rlay_photo_switch)
    RelativeLayout rlayPhotoSwitch;
    @BindView(R.id.iv_reminder_mode)
    ImageView ivReminderMode;
    @BindView(R.id.tv_reminder_mode)
    NormalTextView tvReminderMode;
    @BindView(R.id.rlay_reminder_mode)
    RelativeLayout rlayReminderMode;
    @BindView(R.id.firmware_version)
    NormalTextView firmwareVersion;

    SedentaryDialog sedentaryDialog;
    DoNotDisturbDialog disturbDialog;

    /**
     * Main-looper handler, so the view and preference writes below run on the UI thread even
     * though initData loads on a worker thread. notifyDeviceName also posts Runnables here; those
     * run as callbacks and do not pass through handleMessage, so the DeviceInfo2 cast only sees
     * messages from initData.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceInfo2 device = (DeviceInfo2) msg.obj;
            // getBoundDevice may return null when no device is stored. In that case the version
            // label and the saved version keep their previous values.
            if (device != null) {
                //硬件版本号
                firmwareVersion.setText(DeviceFeatures.removeDevicePrefix(device.getVersion()));
                //设置当前版本号
                PrefsHelper.putString(activityContext, PrefKeys.currentFirmwareVersion, DeviceFeatures.removeDevicePrefix(device.getVersion()));
            }
        }
    };
    HeartRateDialog heartRateDialog;
    @BindView(R.id.rlay_checkFirmwareVersion)
    RelativeLayout rlayCheckFirmwareVersion;
    @BindView(R.id.rlay_personalizeDial)
    RelativeLayout rlayPersonalizeDial;
    EditNameDialog editNameDialog;
    @BindView(R.id.rlay_messagePush)
    RelativeLayout rlayMessagePush;
    @BindView(R.id.rlay_unpaird)
    RelativeLayout rlayUnpaird;
    @BindView(R.id.tv_devicInfo)
    LinearLayout tvDevicInfo;
    @BindView(R.id.tv_syncTime)
    NormalTextView tvSyncTime;
    /**
     * Tip shown when the photo-switch row is tapped while a sync is running. It is created once,
     * with its message, on first use.
     */
    TipDialog syncTipDialog;

    /**
     * Set in onCreate, which runs before onStart can start initData, so the handler has a context
     * when it saves the firmware version.
     */
    Context activityContext;

    /**
     * Created on first use and then reused; its result listener is replaced each time the dialog
     * is shown.
     */
    ReminderModeDialog reminderModeDialog;


    /**
     *
     * 设置界面刷新
     */
    private void refreshSettings() {
        //标题
        tvTitle.setText(getResources().getString(R.string.deviceCenter_title));
        // refreshSettings rebuilds every row from preferences. It runs in onStart and again when
        // the do-not-disturb or sedentary dialogs close. The subtitle is cleared on each refresh.
        tvSetup.setText("");
        //显示蓝牙设备名称
        tvDeviceName.setText(DeviceManager.getInstance().getDeviceDisplayName());
        //上次同步时间
        long lastTime = PrefsHelper.getLong(this, PrefKeys.lastSync, 0L);
        // 0 is both the default for a missing key and the "never synced" case, so the label keeps
        // its layout text until a sync time is saved.
        if (lastTime != 0) {
            tvSyncTime.setText(DateUtils.formatMillis(lastTime, "dd-MM-yyyy HH:mm"));
        }

        // Row visibility by device type is set first. The sedentary blocks below then overwrite
        // the visibility of the alert value and unit, so their result decides what those two views
        // show.
        refreshFeatureVisibility();
        updateReminderModeText();
        // Starts the background firmware-version load; the result arrives later through handler.
        initData();
        // Appending to an empty string turns a null name into the text "null" instead of passing
        // null to setText.
        String DeviceName = "" ;
        DeviceName += DeviceManager.getInstance().getDeviceName();
        tvDeviceMacAddress.setText(String.valueOf(DeviceName));

        //手环亮屏刷新设置
        if(PrefsHelper.getBoolean(context, PrefKeys.brightSwitch,false)){
            // The shown value is the stored duration plus 3, so a stored 2 shows 5 and an unset
            // key shows 3.
            tvBrightScreenValue.setText(String.valueOf(PrefsHelper.getInt(context, PrefKeys.brightDuration,0)+3));
            // Times here are half-hour slots: hour = slot / 2 and minute = slot % 2 * 30. Start
            // slot 15 gives hour 7, minute 30. The end is stored one slot short, so a stored 15
            // becomes 16, which gives hour 8, minute 0. The range string goes into the
            // do-not-disturb value label.
            int bsStart=PrefsHelper.getInt(context, PrefKeys.brightStartTime1,0);
            int bsEnd=PrefsHelper.getInt(context, PrefKeys.brightEndTime1,0)+1;
            String brightScreen = DateUtils.zeroPadValue(bsStart/2 ) +":"+ DateUtils.zeroPadValue(bsStart%2*30 ) + "-" + DateUtils.zeroPadValue(bsEnd/2) + ":" + DateUtils.zeroPadValue(bsEnd%2*30);
            tvNoDisturbValue.setText(brightScreen);
        }else {
            // With the switch off, both labels are emptied but keep their current visibility.
            tvBrightScreenValue.setText("");
            tvNoDisturbValue.setText("");
        }

        //久坐设置刷新
        if(PrefsHelper.getBoolean(context, PrefKeys.sedentaryTimeOpen,false)){
            // Interval in minutes. It falls back to AppConfig.defaultSedentaryIntervalMinutes when
            // nothing has been saved.
            String sedentaryAlarm = String.valueOf(PrefsHelper.getInt(context, PrefKeys.sedentaryTime,AppConfig.defaultSedentaryIntervalMinutes));
            tvAlertTimeValue.setText(sedentaryAlarm);
            tvAlertTimeValue.setVisibility(View.VISIBLE);
            tvAlertTimeUnit.setVisibility(View.VISIBLE);
        }else {
            tvAlertTimeValue.setText("");
            // INVISIBLE keeps the views' layout space, so the row does not shift when the switch
            // toggles.
            tvAlertTimeValue.setVisibility(View.INVISIBLE);
            tvAlertTimeUnit.setVisibility(View.INVISIBLE);
        }

        // Legacy devices store the sedentary range in whole hours, and this block overwrites the
        // text set above. With nothing saved, start 0 and end 23 + 1 give hours 0 and 24.
        // Visibility follows sedentaryOpen020, not sedentaryTimeOpen.
        if(BleManager.getInstance().isLegacyDevice()) {
            boolean sedentaryOpen = PrefsHelper.getBoolean(context, PrefKeys.sedentaryOpen020,false);
            int sedentaryStart = PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime020Part1,0);
            int sedentaryEnd = PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime020,23)+1;
            String sedentaryValueStr = (DateUtils.zeroPadValue(sedentaryStart)  + ":" + DateUtils.zeroPadValue(0) ) + "-" + (DateUtils.zeroPadValue(sedentaryEnd) + ":" + DateUtils.zeroPadValue(0));
            tvAlertTimeValue.setText(sedentaryValueStr);
            if (sedentaryOpen) {
                tvAlertTimeValue.setVisibility(View.VISIBLE);
                tvAlertTimeUnit.setVisibility(View.VISIBLE);
            } else{
                tvAlertTimeValue.setVisibility(View.GONE);
                tvAlertTimeUnit.setVisibility(View.GONE);
            }
        }
        // 心率设置刷新
        if (PrefsHelper.getBoolean(context, PrefKeys.heartRateSwitch, true)) {
            int heartRateSwitch_start = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime, 0);
            int heartRateSwitch_end = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime, 0) + 1;
            String heartRateStr = (DateUtils.zeroPadValue(heartRateSwitch_start / 2) + ":" + DateUtils.zeroPadValue(heartRateSwitch_start % 2 * 30)) + "-" + (DateUtils.zeroPadValue(heartRateSwitch_end / 2) + ":" + DateUtils.zeroPadValue(heartRateSwitch_end % 2 * 30));
            tvHeartRateSetting.setText(heartRateStr);
        } else {
            tvHeartRateSetting.setText("");
        }

        // Water reminders exist only on legacy devices and also use whole hours. The end is stored
        // one hour short, so the default 23 is shown as 24.
        if(BleManager.getInstance().isLegacyDevice()) {
            // 喝水设置刷新
            int waterStart = PrefsHelper.getInt(context, PrefKeys.waterStartTime020,0);
            int waterEnd = PrefsHelper.getInt(context, PrefKeys.waterEndTime020,23);
            String drinkWaterStr = (DateUtils.zeroPadValue(waterStart) + ":" + DateUtils.zeroPadValue(0)) + "-" + (DateUtils.zeroPadValue(waterEnd+1) + ":" + DateUtils.zeroPadValue(0));
            tvDrinkingWaterSetting.setText(drinkWaterStr);

            // 喝水设置状态
            boolean waterSwitch = PrefsHelper.getBoolean(context, PrefKeys.waterSwitch,false);
            // When the water switch is off, the range is hidden with GONE rather than emptied, so
            // the text stays ready if the switch turns on.
            if (waterSwitch) {
                tvDrinkingWaterSetting.setVisibility(View.VISIBLE);
            } else {
                tvDrinkingWaterSetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动闹钟列表
     */
    private void startAlarmList() {
        Intent intent = new Intent(this, WatchAlarmListActivity.class);
        startActivity(intent);
    }

    /**
     * 显示提醒模式窗口
     */
    private void showReminderModeDialog() {
        // The three labels are passed only when the dialog is first built. Later calls reuse that
        // instance but attach a fresh listener.
        if (reminderModeDialog == null) {
            reminderModeDialog = new ReminderModeDialog(context, R.style.Dialog,
                    getResources().getString(R.string.deviceCenter_Both),
                    getResources().getString(R.string.deviceCenter_lightUpScreen),
                    getResources().getString(R.string.deviceCenter_reminderShock));
        }
        reminderModeDialog.setReminderModeListener(new ReminderModeListener() {
            @Override
            public void onCallBack(int params) {
                // The order matters here: the choice is saved first because updateReminderModeText
                // reads it back from preferences. It is then sent to the device, the label is
                // refreshed, and a success toast is shown.
                PrefsHelper.putInt(DeviceSettingActivity.this, PrefKeys.settingReminder020, params);

                DeviceSyncManager.getInstance().getDeviceHandler().sendReminderMode(params);

                updateReminderModeText();

                Toast.makeText(DeviceSettingActivity.this,getString(R.string.commonUI_success),Toast.LENGTH_SHORT).show();
            }
        });
        reminderModeDialog.show();
    }

    private void updateReminderModeText() {
        // Saved codes: 3 means both, 1 means light up the screen, 2 means vibrate. With nothing
        // saved the code is 3.
        int reminder = PrefsHelper.getInt(DeviceSettingActivity.this, PrefKeys.settingReminder020, 3);
        switch (reminder) {
            case 3:
                tvReminderMode.setText(getString(R.string.deviceCenter_Both));
                break;
            case 1:
                tvReminderMode.setText(getString(R.string.deviceCenter_lightUpScreen));
                break;
            case 2:
                tvReminderMode.setText(getString(R.string.deviceCenter_reminderShock));
                break;
            // Any other saved code leaves the label with whatever text it already had.
            default:
                break;
        }
    }

    /**
     * Loads the device icon and picks the visible rows for three device groups: legacy devices,
     * the 027/019/027S group, and everything else. Two type checks after the branches adjust the
     * result further.
     */
    private void refreshFeatureVisibility() {
        // 加载设备图标
        RequestOptions options = new RequestOptions().placeholder(DeviceIconHelper.getDeviceIconRes(DeviceManager.getInstance().getDeviceType()));
        // The type-based placeholder resource is shown until Glide finishes loading the bound
        // device's icon URL, and it stays if the load fails.
        Glide.with(this).load(DeviceIconHelper.getBoundDeviceIconUrl()).apply(options).into(ivDeviceIcon);
        if (  BleManager.getInstance().isLegacyDevice() ) {
            rlayPhotoSwitch.setVisibility(View.VISIBLE);
            rlayAlarmSetting.setVisibility(View.VISIBLE);
            // Within the legacy group, type 020 has no gesture row.
            rlayGestureSetting.setVisibility(BleManager.getInstance().isDeviceType020() ? View.GONE : View.VISIBLE);
            rlayHeartRateSetting.setVisibility(View.VISIBLE);
            rlayDrinkingWaterSetting.setVisibility(View.VISIBLE);
            rlayReminderMode.setVisibility(View.VISIBLE);
            rlayEdtBlueTooth.setVisibility(View.GONE);
            tvAlertTimeValue.setVisibility(View.GONE);
            tvAlertTimeUnit.setVisibility(View.GONE);
            rlayCheckFirmwareVersion.setVisibility(View.GONE);
        } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027 || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019 ||DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S){
            rlayEdtBlueTooth.setVisibility(View.VISIBLE);
            tvAlertTimeValue.setVisibility(View.VISIBLE);
            tvAlertTimeUnit.setVisibility(View.VISIBLE);
            rlayPhotoSwitch.setVisibility(View.GONE);
            rlayAlarmSetting.setVisibility(View.GONE);
            rlayGestureSetting.setVisibility(View.GONE);
            rlayHeartRateSetting.setVisibility(View.GONE);
            rlayDrinkingWaterSetting.setVisibility(View.GONE);
            rlayReminderMode.setVisibility(View.GONE);
            rlayCheckFirmwareVersion.setVisibility(View.GONE);
            // Only this group hides the do-not-disturb row. No branch here makes it visible, so
            // for other devices it keeps its layout visibility.
            rlayNoDisturb.setVisibility(View.GONE);
        } else {
            rlayEdtBlueTooth.setVisibility(View.VISIBLE);
            tvAlertTimeValue.setVisibility(View.VISIBLE);
            tvAlertTimeUnit.setVisibility(View.VISIBLE);
            rlayPhotoSwitch.setVisibility(View.GONE);
            rlayAlarmSetting.setVisibility(View.GONE);
            rlayGestureSetting.setVisibility(View.GONE);
            rlayHeartRateSetting.setVisibility(View.GONE);
            rlayDrinkingWaterSetting.setVisibility(View.GONE);
            rlayReminderMode.setVisibility(View.GONE);
            rlayCheckFirmwareVersion.setVisibility(View.VISIBLE);
        }
        // This check runs after the branches, so 027S also loses the sedentary row.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S) {
            rlaySedentaryAlert.setVisibility(View.GONE);
        }
         // Type 020 shows the alert value and unit again after the legacy branch hid them.
         if (BleManager.getInstance().isDeviceType020()) {
            tvAlertTimeValue.setVisibility(View.VISIBLE);
            tvAlertTimeUnit.setVisibility(View.VISIBLE);
         }
    }

    /**
     * 显示心率窗口
     */
    private void showHeartRateDialog() {
        Log.d("watchapp0418device", "heart rate");
        // The dialog is created once. Its dismiss listener is replaced on each call and shows the
        // success toast whenever the dialog closes, however it was closed.
        if (heartRateDialog == null) {
            heartRateDialog = new HeartRateDialog(this, R.style.Dialog, this);
        }
        heartRateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Toast.makeText(DeviceSettingActivity.this,getString(R.string.commonUI_success),Toast.LENGTH_SHORT).show();
            }
        });
        heartRateDialog.show();
    }

    private void initData() {
        // The DataManager read runs off the UI thread. Its result, which may be null, is carried
        // back in a pooled Message to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo2 deviceInfo = DataManager.getInstance().getBoundDevice();
                Message msg = Message.obtain();
                msg.obj = deviceInfo;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        // Views must be bound before onStart, because refreshSettings writes to them there.
        ButterKnife.bind(this);
        activityContext = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The firmware version is reloaded here, and onStart, which follows, also reaches initData
        // through refreshSettings.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so the @Subscribe methods
        // receive events only while the screen is started.
        EventBus.getDefault().register(this);

        refreshSettings();

        // Builds the rename confirmation ahead of time so notifyDeviceName can reuse it.
        initDialog();

    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.rlay_edtBlueTooth,
            R.id.rlay_sedentaryAlert, R.id.rlay_noDisturb, R.id.rlay_alarm_setting, R.id.rlay_gesture_setting, R.id.rlay_heart_rate_setting,
            R.id.rlay_drinking_water_setting, R.id.rlay_photo_switch, R.id.rlay_reminder_mode, R.id.rlay_checkFirmwareVersion, R.id.rlay_messagePush, R.id.rlay_unpaird,
            R.id.rlay_brightScreen, R.id.rlay_personalizeDial})
    public void onViewClicked(View view) {
        // Each row ID is routed to its dialog or activity. The back button finishes this screen.
        switch (view.getId()) {
            //退出
            case R.id.iv_back:
                finish();
                break;

            //设置蓝牙设备名
            case R.id.rlay_edtBlueTooth:
                showEditDialog(DeviceManager.getInstance().getDeviceDisplayName());
                break;

            // 久坐
            case R.id.rlay_sedentaryAlert:
                // Legacy devices open a separate sedentary screen, and the listed types open
                // SedentaryDialog. For any other type the tap does nothing.
                if (BleManager.getInstance().isLegacyDevice()) {
                    Intent intent = new Intent(this, Sedentary020Activity.class);
                    startActivity(intent);
                } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028 ||DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027 ||DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019 || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_PRO || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S) {
                    showSedentaryDialog();
                }
                break;

            // 免打扰
            case R.id.rlay_noDisturb:
                showDisturbDialog();
                break;

            // 拍照开关
            case R.id.rlay_photo_switch:
                // While DataSyncManager reports a sync in progress, the sync tip is shown and
                // nothing is sent. Otherwise the device is told to enter camera mode.
                if (isPhotoSwitchOn()) {
                    showSyncTip();
                    return;
                } else{
                    DeviceSyncManager.getInstance().getDeviceHandler().sendCameraMode(true);
                }
                break;

            // 提醒模式
            case R.id.rlay_reminder_mode:
                showReminderModeDialog();
                break;

            // 闹钟设置
            case R.id.rlay_alarm_setting:
                startAlarmList();
                break;

            // 手势设置
            case R.id.rlay_gesture_setting:
                Intent i = new Intent(this, GestureSettingActivity.class);
                startActivity(i);
                break;

            // 心率设置
            case R.id.rlay_heart_rate_setting:
                showHeartRateDialog();
                break;

            // 喝水设置
            case R.id.rlay_drinking_water_setting:
                startActivity(new Intent(this, WaterActivity.class));
                break;

            case R.id.rlay_checkFirmwareVersion:
                Intent intent = new Intent(this, CheckFirewareActivity.class);
                // The target screen receives its title as the "title" extra.
                intent.putExtra("title", getString(R.string.deviceCenter_firmCheck));
                startActivity(intent);
                break;
            case R.id.rlay_messagePush:
                startActivity(new Intent(this, MessagePushActivity.class));
                break;

            // 亮屏时长
            case R.id.rlay_brightScreen:
                // The bright-screen row opens SedentaryTimeDialog with this activity passed as its
                // third argument. A new dialog is created on each tap.
                new SedentaryTimeDialog(this, R.style.Dialog, this).show();
                break;

            // 个性表盘
            case R.id.rlay_personalizeDial:
                startActivity(new Intent(this, PersonalizedialActivity.class));
                break;

            case R.id.rlay_unpaird:
                // Unbinding is offered only while some device is connected; otherwise the tap is
                // ignored.
                if (BleManager.getInstance().isAnyConnected()) {
                    showUnbindDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 自定多少分钟刷新界面
     */
    @Override
    public void refreshAlarmTime() {

        // Listener callback that re-reads only the sedentary, bright-screen and heart-rate rows.
        // The interval is written first, so the label holds a value even when the switch is off
        // and it becomes INVISIBLE.
        int alarmTimeStart = PrefsHelper.getInt(this, PrefKeys.sedentaryTime, AppConfig.defaultSedentaryIntervalMinutes);

        tvAlertTimeValue.setText(String.valueOf(alarmTimeStart));
        if (   PrefsHelper.getBoolean(context, PrefKeys.sedentaryTimeOpen,false)){
            String sedentaryAlarm = String.valueOf(PrefsHelper.getInt(context, PrefKeys.sedentaryTime,AppConfig.defaultSedentaryIntervalMinutes));
            tvAlertTimeValue.setText(sedentaryAlarm);
            tvAlertTimeValue.setVisibility(View.VISIBLE);
            tvAlertTimeUnit.setVisibility(View.VISIBLE);
        }else {
            tvAlertTimeValue.setVisibility(View.INVISIBLE);
            tvAlertTimeUnit.setVisibility(View.INVISIBLE);
        }

        //手环亮屏刷新设置
        if(PrefsHelper.getBoolean(context, PrefKeys.brightSwitch,false)){
            tvBrightScreenValue.setText(String.valueOf(PrefsHelper.getInt(context, PrefKeys.brightDuration,0)+3));
            int bsStart=PrefsHelper.getInt(context, PrefKeys.brightStartTime1,0);
            int bsEnd=PrefsHelper.getInt(context, PrefKeys.brightEndTime1,0)+1;
            // Unlike refreshSettings, hours here are taken mod 24. An end slot stored as 47
            // becomes 48, and 48 / 2 % 24 gives hour 0, not 24.
            String brightScreen = DateUtils.zeroPadValue(bsStart/2 %24) +":"+ DateUtils.zeroPadValue(bsStart%2*30 ) + "-" + DateUtils.zeroPadValue(bsEnd/2%24) + ":" + DateUtils.zeroPadValue(bsEnd%2*30);
            tvNoDisturbValue.setText(brightScreen);
            tvBrightScreenValue.setVisibility(View.VISIBLE);
            tvNoDisturbValue.setVisibility(View.VISIBLE);
        }else {
            tvBrightScreenValue.setText("");
            tvNoDisturbValue.setText("");
            // With the switch off, this path hides the labels with GONE as well as clearing them,
            // while refreshSettings only clears them.
            tvBrightScreenValue.setVisibility(View.GONE);
            tvNoDisturbValue.setVisibility(View.GONE);
        }

        // 心率设置刷新
        if (PrefsHelper.getBoolean(context, PrefKeys.heartRateSwitch, true)) {
            int heartRateSwitch_start = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime, 0);
            int heartRateSwitch_end = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime, 0) + 1;
            String heartRateStr = (DateUtils.zeroPadValue(heartRateSwitch_start / 2) + ":" + DateUtils.zeroPadValue(heartRateSwitch_start % 2 * 30)) + "-" + (DateUtils.zeroPadValue(heartRateSwitch_end / 2) + ":" + DateUtils.zeroPadValue(heartRateSwitch_end % 2 * 30));
            tvHeartRateSetting.setText(heartRateStr);
        } else {
            tvHeartRateSetting.setText("");
        }
    }

    /**
     * 蓝牙设备重命名
     */
    public void showEditDialog(String userName) {
        //limit to seven characters for device name length
        if (!FormatUtil.isBlank(userName) && userName.length() > 7) {
            userName = userName.substring(0, 7);
        }
        // The dialog and its click listener are built once. Later calls only replace the prefilled
        // name.
        if (editNameDialog == null) {
            editNameDialog = new EditNameDialog(this, R.style.Dialog, userName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the button is clicked. A name that is blank after
                    // trimming sends nothing.
                    EditText edt = editNameDialog.findViewById(R.id.edt_userName);
                    if (edt != null) {
                        String uName = edt.getText().toString().trim();
                        if (FormatUtil.isBlank(uName)) {
                            return;
                        }
                        // This activity is passed as the DeviceNameListener, so the result comes
                        // back through notifyDeviceName.
                        DeviceSyncManager.getInstance().setDeviceName(uName, DeviceSettingActivity.this);

                    }
                }
            });
        } else {
            editNameDialog.setName(userName);
        }
        editNameDialog.show();
    }

    /**
     * 确认是否解除配对
     */

    private void showUnbindDialog() {
        // A new dialog is built on each call and stored in normalDialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        // The dialog is not cancelable, so only the confirm or cancel button closes it.
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_msgUnbind));

        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm first unbinds the device, then closes the dialog, opens the device-list
                // screen, finishes this screen, and posts a TextArg event for other subscribers.
                BleManager.getInstance().unbindDevice();
                normalDialog.dismiss();
                //设备列表画面
                DeviceListManager.getInstance().startBindingActivity(DeviceSettingActivity.this);
                finish();
                EventBus.getDefault().post(new TextArg("upair"));
            }
        });

        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();

            }
        });

        // normalDialog is assigned before show, and the listeners read the field only when
        // clicked, so they dismiss this dialog.
        normalDialog = builder.create();
        normalDialog.show();
    }


    /**
     * 免打扰提示窗口
     */
    private void showDisturbDialog() {
        Log.d("watchapp_device", "disturb");
        // A new dialog is created on each call. When it closes, all rows are refreshed, and any
        // exception from the refresh is printed instead of being thrown out of the dismiss
        // callback.
        disturbDialog = new DoNotDisturbDialog(this, R.style.Dialog, this);
        disturbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    refreshSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        disturbDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSedntaryMessage(TextProvider message) {
        // Sedentary text events are only logged.
        Log.d("watchapp_device", "sedentaryMessage\t" + message.fetchText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWristRollScreenOnMsg(IndexHolder index) {
        Log.d("watchapp_device_wrist", "wrist\t" + index.getIndex());
        // Index 0 shows the failure toast and index 1 shows the success toast. Other values only
        // reach the log above.
        switch (index.getIndex()) {
            //设置失败
            case 0:
                Toast.makeText(DeviceSettingActivity.this, R.string.deviceCenter_noDisturbFail, Toast.LENGTH_SHORT).show();
                break;
            //设置成功
            case 1:
                Toast.makeText(DeviceSettingActivity.this, R.string.deviceCenter_noDisturbOk, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 设备名称设定
     */
    public TipDialog initDialog() {
        // The dialog is created once, but its message and confirm listener are reset on each call.
        // It is returned so notifyDeviceName can show it.
        if (commonDialog == null) {
            commonDialog = new TipDialog(this);
        }
        commonDialog.setMessage(getString(R.string.deviceCenter_successEditDeviceName));
        commonDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deviceName is read when the button is clicked, so the header shows the latest
                // name received by notifyDeviceName. The dialog is hidden with hide, not
                // dismissed.
                tvDeviceName.setText(deviceName);
                commonDialog.hide();
            }
        });
        return commonDialog;
    }

    /**
     * The last name reported to notifyDeviceName. The rename dialog's confirm button reads it.
     */
    String deviceName;

    @Override
    public void notifyDeviceName(String name) {
        // The new name is saved into the session, and the session is set back on the application.
        UserProfile session = HitFitApplication.getInstance().getSession();
        session.setBluetoothDeviceName(name);
        HitFitApplication.getInstance().setSession(session);
        deviceName = name;
        // Posting to the main-looper handler keeps the dialog work on the UI thread, whichever
        // thread delivers this callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("watchapp0417device", "device name changed.");
                initDialog().show();
            }
        });
    }


    /**
     * 久坐提醒设置
     */
    private void showSedentaryDialog() {
        // The dialog is reused, and all rows are refreshed when it closes. Exceptions from the
        // refresh are printed instead of thrown.
        if (sedentaryDialog == null) {
            sedentaryDialog = new SedentaryDialog(this, R.style.Dialog, this);
        }
        sedentaryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    refreshSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sedentaryDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSetting(Empty message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Returns whether DataSyncManager reports a sync in progress. The photo-switch tap is blocked
     * while this is true.
     */
    boolean isPhotoSwitchOn() {
        return DataSyncManager.getInstance().isSyncing();
    }

    void showSyncTip() {
        // Created with its message on first use, then shown again as is.
        if (syncTipDialog == null) {
            syncTipDialog = new TipDialog(this);
            syncTipDialog.setMessage(getString(R.string.mainPage_syncTip));
        }
        syncTipDialog.show();

    }


}
