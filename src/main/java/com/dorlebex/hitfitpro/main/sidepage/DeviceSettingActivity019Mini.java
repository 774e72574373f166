/*
 * Shows and edits the settings of the bound wearable on one screen, reading saved values from
 * PrefsHelper and sending changes to the device through DeviceSyncManager, BleManager and SNCMD.
 * Each onStart registers with EventBus and runs refreshSettings, which fills the labels, attaches
 * the switch listeners, loads the device icon and calls initData. initData reads the bound device
 * on a worker thread and hands it to firmwareHandler, which shows the firmware version on the main
 * thread. Row clicks go through onViewClicked, which opens other settings screens or shows dialogs
 * that are built once and then reused. Device replies arrive as EventBus events and show a toast.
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
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.camera.MirrorActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.IndexHolder;
import com.dorlebex.hitfitpro.device2.TextArg;
import com.dorlebex.hitfitpro.device2.TextProvider;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.sidepage.dialog.EditNameDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.DoNotDisturbDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.MessagePushActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.SedentaryTimeDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.CheckFirmware019MiniActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.Sedentary019miniActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.water.Water019MiniActivity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PersonalizedialActivity;
import com.dorlebex.igetfit.R;
import com.mediatek.wearable.DeviceNameListener;
import com.neoon.blesdk.encapsulation.cmd.SNCMD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 产品设置页面
 * */
public class DeviceSettingActivity019Mini extends BaseActivity implements DeviceNameListener, OnAlarmRefreshListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so no field in this group may
     * be used before that call returns.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.firmware_version)
    NormalTextView firmwareVersion;
    @BindView(R.id.swbtn_turnWristLigh)
    SwitchButton swbtnTurnWristLigh;
    @BindView(R.id.swbtn_autoHeartRate)
    SwitchButton swbtnAutoHeartRate;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.rlay_turnWristLight)
    RelativeLayout rlayTurnWristLight;

    @BindView(R.id.rlay_autoHeartRate)
    RelativeLayout rlayAutoHeartRate;
    @BindView(R.id.rlay_brightScreen)
    RelativeLayout rlayBrightScreen;
    @BindView(R.id.rlay_noDisturb)
    RelativeLayout rlayNoDisturb;
    @BindView(R.id.rlay_timeFormat)
    RelativeLayout rlayTimeFormat;
    @BindView(R.id.rlay_checkFirmwareVersion)
    RelativeLayout rlayCheckFirmwareVersion;
    @BindView(R.id.rlay_unpaird)
    RelativeLayout rlayUnpaird;
    @BindView(R.id.rlay_reset)
    RelativeLayout rlayReset;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_device_name)
    NormalTextView tvDeviceName;
    @BindView(R.id.tv_device_mac_address)
    NormalTextView tvDeviceMacAddress;
    @BindView(R.id.tv_syncTime)
    NormalTextView tvSyncTime;
    @BindView(R.id.tv_autoHeartRate)
    NormalTextView tvAutoHeartRate;
    @BindView(R.id.tv_turnWristLight)
    NormalTextView tvTurnWristLight;
    @BindView(R.id.rlay_temperatary)
    RelativeLayout rlayTemperatary;
    @BindView(R.id.tv_temp)
    NormalTextView tvTemp;
    @BindView(R.id.rlay_alarm_setting)
    RelativeLayout rlayAlarmSetting;
    @BindView(R.id.tv_alarm_setting)
    NormalTextView tvAlarmSetting;
    @BindView(R.id.tv_alertTime)
    NormalTextView tvAlertTime;
    @BindView(R.id.tv_alertTimeUnit)
    NormalTextView tvAlertTimeUnit;
    @BindView(R.id.tv_brightScreen)
    NormalTextView tvBrightScreen;
    @BindView(R.id.tv_brightScreenUnit)
    NormalTextView tvBrightScreenUnit;
    @BindView(R.id.tv_brightScreenValue)
    NormalTextView tvBrightScreenValue;
    @BindView(R.id.tv_noDisturb)
    NormalTextView tvNoDisturb;
    @BindView(R.id.tv_noDisturbUnit)
    NormalTextView tvNoDisturbUnit;
    @BindView(R.id.tv_noDisturbValue)
    NormalTextView tvNoDisturbValue;
    @BindView(R.id.iv_alertTime)
    ImageView ivAlertTime;
    @BindView(R.id.iv_brightScreen)
    ImageView ivBrightScreen;
    @BindView(R.id.iv_noDisturb)
    ImageView ivNoDisturb;
    @BindView(R.id.iv_temperature)
    ImageView ivTemperature;
    @BindView(R.id.iv_alarm_setting)
    ImageView ivAlarmSetting;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.rlay_drinking_water_setting)
    RelativeLayout rlayDrinkingWaterSetting;
    @BindView(R.id.rlay_schedule_setting)
    RelativeLayout rlayScheduleSetting;
    @BindView(R.id.tv_drinking_water_setting)
    NormalTextView tvDrinkingWaterSetting;
    @BindView(R.id.iv_drinking_water_setting)
    ImageView ivDrinkingWaterSetting;
    @BindView(R.id.iv_schedule_setting)
    ImageView ivScheduleSetting;
    @BindView(R.id.tv_schedule_setting)
    NormalTextView tvScheduleSetting;
    @BindView(R.id.tv_timeFormat)
    NormalTextView tvTimeFormat;
    @BindView(R.id.iv_timeFormat)
    ImageView ivTimeFormat;
    @BindView(R.id.tv_devicInfo)
    LinearLayout tvDevicInfo;
    @BindView(R.id.rlay_sedentaryAlert)
    RelativeLayout rlaySedentaryAlert;
    @BindView(R.id.rlay_findWatch)
    RelativeLayout rlayFindWatch;
    @BindView(R.id.rlay_personalizeDial)
    RelativeLayout rlayPersonalizeDial;
    @BindView(R.id.rlay_messagePush)
    RelativeLayout rlayMessagePush;

    @BindView(R.id.rlay_edtBlueTooth)
    RelativeLayout rlayEdtBlueTooth;
    @BindView(R.id.iv_edtBlueTooth)
    ImageView ivEdtBlueTooth;
    @BindView(R.id.rlay_photo_switch)
    RelativeLayout rlayPhotoSwitch;
    @BindView(R.id.iv_photo_switch)
    ImageView ivPhotoSwitch;
    @BindView(R.id.tv_photo_switch)
    NormalTextView tvPhotoSwitch;
    @BindView(R.id.ly_deviceSetting)
    LinearLayout lyDeviceSetting;

    /**
     * When true, the wrist-light switch listener returns without saving or sending anything;
     * refreshSettings sets it to false, and it only gates that one listener.
     */
    private boolean ignoreSwitchEvents;
    /**
     * The dialogs below are built on first use and then reused, except unbindDialog, which is
     * rebuilt on each unpair click so that its button handlers can dismiss it.
     */
    EditNameDialog editNameDialog;
    TimeFormatDialog timeFormatDialog;
    CustomDialog unbindDialog;
    /**
     * Set to this activity in onCreate; firmwareHandler uses it as the context for saving the
     * firmware version.
     */
    Context activityContext;
    SedentaryTimeDialog brightScreenDialog;
    DoNotDisturbDialog noDisturbDialog;

    /**
     * The view binding must come right after setContentView, because every later lifecycle step
     * reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting_019_mini);
        ButterKnife.bind(this);
        activityContext = this;
    }

    /**
     * Runs before onStart when the screen comes back into view; it shows the firmware row again
     * after onStop hid it and reloads the version, and onStart then reloads it a second time
     * through refreshSettings.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        rlayCheckFirmwareVersion.setVisibility(View.VISIBLE);
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registration is paired with the unregister call in onStop, so each visible period registers
     * once, because EventBus rejects a second registration of the same subscriber.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        refreshSettings();
    }

    /**
     * Unregistering here stops device-reply toasts while the screen is hidden, and the firmware
     * row stays hidden until onRestart shows it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        rlayCheckFirmwareVersion.setVisibility(View.GONE);
    }


    /**
     * Opens the list of watch alarms; that screen handles all alarm editing.
     */
    private void openAlarmList() {
        final Intent intent = new Intent(this, WatchAlarmListActivity.class);
        startActivity(intent);
    }

    /**
     * Callback from OnAlarmRefreshListener, which this activity hands to the bright-screen dialog;
     * it rereads the saved values and updates the bright-screen duration and the no-disturb time
     * range.
     */
    @Override
    public void refreshAlarmTime() {
        // 亮灭屏
        int brightScreenTime = PrefsHelper.getInt(context, PrefKeys.brightDuration, 0);
        // The saved duration is shown with 3 added, so a stored 0 shows "3" and a stored 5 shows
        // "8".
        tvBrightScreenValue.setText(String.valueOf(brightScreenTime + 3));

        int brightScreenStartTime = PrefsHelper.getInt(context, PrefKeys.brightStartTime1, 0);
        // Times are stored as half-hour slot numbers, and the end slot is stored one lower than
        // the time shown, so 1 is added back; start 15 and stored end 43 become slots 15 and 44,
        // shown as "07:30-22:00".
        int brightScreenEndTime = PrefsHelper.getInt(context, PrefKeys.brightEndTime1, 0) + 1;

        // Slot / 2 gives the hour and slot % 2 * 30 gives the minutes; the % 24 wraps the hour, so
        // a stored end of 47 becomes slot 48, hour 0, shown as "00:00".
        String brightScreenTimeStr = DateUtils.zeroPadValue(brightScreenStartTime / 2 % 24) + ":" +
                DateUtils.zeroPadValue(brightScreenStartTime % 2 * 30) + "-" +
                DateUtils.zeroPadValue(brightScreenEndTime / 2 % 24) + ":" +
                DateUtils.zeroPadValue(brightScreenEndTime % 2 * 30);
        tvNoDisturbValue.setText(brightScreenTimeStr);

        // 心率
        int heartRateStartTime = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime, 0);
        int heartRateEndTime = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime, 0) + 1;

        String heartRateTimeStr = DateUtils.zeroPadValue(heartRateStartTime / 2) + ":" +
                DateUtils.zeroPadValue(heartRateStartTime % 2 * 30) + "-" +
                DateUtils.zeroPadValue(heartRateEndTime / 2) + ":" +
                DateUtils.zeroPadValue(heartRateEndTime % 2 * 30);
    }

    /**
     * A single click handler serves every row listed here, and the switch below chooses what to do
     * from the clicked view's id.
     */
    @OnClick({R.id.iv_back,
            R.id.rlayTemperararyMini, R.id.rlay_alarm_setting, R.id.rlay_checkFirmwareVersion, R.id.rlay_brightScreen, R.id.rlay_noDisturb
            , R.id.rlay_unpaird, R.id.rlay_reset, R.id.rlay_drinking_water_setting, R.id.rlay_schedule_setting, R.id.rlay_messagePush,
            R.id.rlay_edtBlueTooth, R.id.rlay_personalizeDial, R.id.rlay_sedentaryAlert, R.id.rlay_photo_switch, R.id.rlay_timeFormat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlay_photo_switch:

                // DEVICE_007B only gets a tip screen; other devices are first told to enter camera
                // mode and then the mirror screen opens.
                if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B) {
                    Intent intent = new Intent(this, CameraTipActivity.class);
                    startActivity(intent);
                } else {

                    DeviceSyncManager.getInstance().getDeviceHandler().sendCameraMode(true);

                    Intent mirrorIntent = new Intent(this, MirrorActivity.class);
                    startActivity(mirrorIntent);
                }
                break;

            case R.id.rlay_personalizeDial:
                startActivity(new Intent(this, PersonalizedialActivity.class));
                break;

            case R.id.rlay_sedentaryAlert:
                startActivity(new Intent(this, Sedentary019miniActivity.class));
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.rlay_messagePush:
                startActivity(new Intent(this, MessagePushActivity.class));
                break;

            case R.id.rlay_edtBlueTooth:
                showDeviceNameDialog();
                break;

            case R.id.rlay_timeFormat:
                showTimeFormatDialog();
                break;

            case R.id.rlay_alarm_setting:
                openAlarmList();
                break;

            case R.id.rlay_unpaird:
                // Nothing happens on this click unless a device is connected. The dialog cannot be
                // cancelled, so it closes only through its confirm or cancel button.
                if (BleManager.getInstance().isAnyConnected()) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTheme(R.style.Dialog);
                    builder.setWidthResource(R.dimen.common_dialog_width);
                    builder.setHeightResource(R.dimen.common_dialog_height);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.commondialog);
                    builder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
                    builder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_msgUnbind));
                    builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unbinds first, then dismisses the dialog, opens the binding flow and
                            // closes this screen, and last posts a TextArg event so that other
                            // subscribers can react to the unpairing.
                            BleManager.getInstance().unbindDevice();
                            unbindDialog.dismiss();
                            DeviceListManager.getInstance().startBindingActivity(DeviceSettingActivity019Mini.this);
                            DeviceSettingActivity019Mini.this.finish();
                            EventBus.getDefault().post(new TextArg("upair"));
                        }
                    });
                    builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unbindDialog.dismiss();
                        }
                    });
                    unbindDialog = builder.create();
                    unbindDialog.show();
                }
                break;

            // This row is listed in the click annotation but does nothing when clicked.
            case R.id.rlayTemperararyMini:
                break;

            case R.id.rlay_reset:
                final MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setTitle("System hints");
                messageDialog.setMessage(getString(R.string.deviceCenter_resetTip));
                messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the restart command before unbinding, and then closes this screen
                        // without opening the binding flow.
                        SNCMD.getInstance().setDeviceRestart();
                        messageDialog.dismiss();

                        BleManager.getInstance().unbindDevice();
                        DeviceSettingActivity019Mini.this.finish();
                    }
                });
                messageDialog.show();
                break;

            case R.id.rlay_checkFirmwareVersion:
                Intent intent = new Intent(this, CheckFirmware019MiniActivity.class);
                // The target screen receives its title through the "title" extra.
                intent.putExtra("title", getString(R.string.firm_title));

                startActivity(intent);
                break;

            case R.id.rlay_brightScreen:
                showBrightScreenDialog();
                break;

            case R.id.rlay_noDisturb:
                showNoDisturbDialog();
                break;

            case R.id.rlay_drinking_water_setting:
                startActivity(new Intent(this, Water019MiniActivity.class));
                break;

            case R.id.rlay_schedule_setting:
                startActivity(new Intent(this, WatchScheduleListActivity.class));
                break;
        }
    }

    /**
     * The dialog is created once with this activity as its refresh listener and is shown again on
     * later clicks.
     */
    private void showBrightScreenDialog() {
        Log.d("watch_device", "bright");
        if (brightScreenDialog == null) {
            brightScreenDialog = new SedentaryTimeDialog(this, R.style.Dialog, this);
        }
        brightScreenDialog.show();
    }

    /**
     * The dismiss listener is set again on every show, so closing the dialog always rereads the
     * settings; the try/catch keeps an error during that refresh from escaping the dismiss
     * callback.
     */
    private void showNoDisturbDialog() {
        Log.d("watch_device", "disturb");
        if (noDisturbDialog == null) {
            noDisturbDialog = new DoNotDisturbDialog(this, R.style.Dialog, true, this);
        }

        // Refresh the displayed settings once the dialog is closed
        noDisturbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    refreshSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noDisturbDialog.show();
    }


    /**
     * Names longer than 7 characters are cut to their first 7, so "ABCDEFGHIJ" becomes "ABCDEFG";
     * a blank name is passed through unchanged.
     */
    public void showEditDialog(String defaultName) {
        if (!FormatUtil.isBlank(defaultName) && defaultName.length() > 7) {
            defaultName = defaultName.substring(0, 7);
        }
        // The first call builds the dialog with the name and a confirm handler; later calls only
        // replace the shown name, and the handler is kept.
        if (editNameDialog == null) {
            editNameDialog = new EditNameDialog(this, R.style.Dialog, defaultName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditText editText = (EditText) editNameDialog.findViewById(R.id.edt_userName);
                    if (editText != null) {
                        // The entered name is trimmed, and a blank result sends nothing; a name
                        // that is kept goes to the device with this activity as its
                        // DeviceNameListener, so the reply arrives in notifyDeviceName.
                        String name = editText.getText().toString().trim();
                        if (!FormatUtil.isBlank(name)) {
                            DeviceSyncManager.getInstance().setDeviceName(name, DeviceSettingActivity019Mini.this);
                        }
                    }
                }
            });
        } else {
            editNameDialog.setName(defaultName);
        }
        editNameDialog.show();
    }

    /**
     * Fills the name dialog with the device's current display name.
     */
    private void showDeviceNameDialog() {
        showEditDialog(DeviceManager.getInstance().getDeviceDisplayName());
    }

    /**
     * The dialog is built once with the 24-hour and 12-hour labels, but its listener is set again
     * on each show.
     */
    private void showTimeFormatDialog() {
        if (timeFormatDialog == null) {
            timeFormatDialog = new TimeFormatDialog(context, R.style.Dialog,
                    getResources().getString(R.string.deviceCenter_time24),
                    getResources().getString(R.string.deviceCenter_time12));
        }
        timeFormatDialog.setListener(new TimeFormatListener() {
            @Override
            public void onChanged(boolean type) {
                // true means 24-hour format; it is stored under the same "TIMEFORMAT" key that
                // refreshSettings reads, then sent to the device with the user info, and then the
                // label is updated.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", type);
                DeviceSyncManager.getInstance().getDeviceHandler().sendUserInfo("");
                tvTimeFormat.setText(type ? R.string.deviceCenter_time24 : R.string.deviceCenter_time12);
            }
        });
        timeFormatDialog.show();
    }

    /**
     * Rebuilds every label and switch from the saved preferences; it runs on each onStart and when
     * the no-disturb dialog closes.
     */
    private void refreshSettings() {

        tvTitle.setText(getResources().getString(R.string.deviceCenter_title));
        tvSetup.setText("");
        tvDeviceName.setText(DeviceManager.getInstance().getDeviceDisplayName());
        long lastSyncTimestamp = PrefsHelper.getLong(DeviceSettingActivity019Mini.this, PrefKeys.lastSync, 0L);
        // A stored 0 means there has been no sync yet, and the sync time label then keeps whatever
        // text it had before.
        if (lastSyncTimestamp != 0) {
            tvSyncTime.setText(DateUtils.formatMillis(lastSyncTimestamp, "dd-MM-yyyy HH:mm"));
        }
        // Applies the same +3 display offset as refreshAlarmTime.
        tvBrightScreenValue.setText(String.valueOf(PrefsHelper.getInt(context, PrefKeys.brightDuration, 0) + 3));
        tvDeviceMacAddress.setText(String.valueOf("" + DeviceManager.getInstance().getDeviceName()));
        // The no-disturb range is shown only while brightSwitch is on, and it is hidden when
        // brightSwitch is off or was never saved.
        if (PrefsHelper.getBoolean(context, PrefKeys.brightSwitch, false)) {

            int brightScreenStartTime = PrefsHelper.getInt(context, PrefKeys.brightStartTime1, 0);
            int brightScreenEndTime = PrefsHelper.getInt(context, PrefKeys.brightEndTime1, 0) + 1;

            // Unlike refreshAlarmTime, the hour is not wrapped here, so a stored end of 47 gives
            // slot 48 and an hour value of 24.
            String brightScreenTimeStr = DateUtils.zeroPadValue(brightScreenStartTime / 2) + ":" +
                    DateUtils.zeroPadValue(brightScreenStartTime % 2 * 30) + "-" +
                    DateUtils.zeroPadValue(brightScreenEndTime / 2) + ":" +
                    DateUtils.zeroPadValue(brightScreenEndTime % 2 * 30);
            tvNoDisturbValue.setVisibility(View.VISIBLE);
            tvNoDisturbValue.setText(brightScreenTimeStr);
        } else {
            tvNoDisturbValue.setVisibility(View.GONE);
        }

        // The heart-rate range is read only while heartRateSwitch is on, which is the default when
        // nothing is saved.
        if (PrefsHelper.getBoolean(context, PrefKeys.heartRateSwitch, true)) {
            int heartRateStartTime = PrefsHelper.getInt(context, PrefKeys.heartRateStartTime, 0);
            int heartRateEndTime = PrefsHelper.getInt(context, PrefKeys.heartRateEndTime, 0) + 1;

            String heartRateTimeStr = DateUtils.zeroPadValue(heartRateStartTime / 2) + ":" +
                    DateUtils.zeroPadValue(heartRateStartTime % 2 * 30) + "-" +
                    DateUtils.zeroPadValue(heartRateEndTime / 2) + ":" +
                    DateUtils.zeroPadValue(heartRateEndTime % 2 * 30);
        }

        // Both switches default to on when no value is saved. The switch state is set before the
        // new listener is attached, and each change is saved and then sent to the device as the
        // full device config.
        boolean isTurnWristLight = PrefsHelper.getBoolean(context, "TURN_WRIST_LIGHT", true);
        swbtnTurnWristLigh.setChecked(isTurnWristLight);
        swbtnTurnWristLigh.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (ignoreSwitchEvents) {
                    return;
                }
                PrefsHelper.putBoolean(context, "TURN_WRIST_LIGHT", isChecked);
                DeviceSyncManager.getInstance().getDeviceHandler().sendDeviceConfig();
            }
        });
        // Defaults to 24-hour format when nothing is saved, which matches how the time-format
        // dialog stores true.
        boolean isTimeFormat24 = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", true);
        tvTimeFormat.setText(isTimeFormat24 ? R.string.deviceCenter_time24 : R.string.deviceCenter_time12);

        ignoreSwitchEvents = false;
        boolean isAutoHeartRate = PrefsHelper.getBoolean(DeviceSettingActivity019Mini.this, "HEART_RATE_MONITOR", true);
        swbtnAutoHeartRate.setChecked(isAutoHeartRate);
        swbtnAutoHeartRate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(DeviceSettingActivity019Mini.this, "HEART_RATE_MONITOR", isChecked);
                DeviceSyncManager.getInstance().getDeviceHandler().sendDeviceConfig();
            }
        });

        // The type-based icon is shown as a placeholder until the image from the bound device's
        // icon URL has loaded.
        RequestOptions options = new RequestOptions()
                .placeholder(DeviceIconHelper.getDeviceIconRes(DeviceManager.getInstance().getDeviceType()));
        Glide.with(this)
                .load(DeviceIconHelper.getBoundDeviceIconUrl())
                .apply(options)
                .into(ivDeviceIcon);

        // Both calls run last, so the firmware version is loaded again on every refresh.
        saveDefaultSetting();
        initData();
    }

    private void saveDefaultSetting() {
        PrefsHelper.getBoolean(this, PrefKeys.settingReminder, true);
    }

    /**
     * Bound to the main looper, so handleMessage can update views even though initData posts to it
     * from a worker thread.
     */
    Handler firmwareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DeviceInfo2 deviceInfo = (DeviceInfo2) msg.obj;
            // A null message object means no bound device was found, and the version label and
            // stored version are then left unchanged.
            if (deviceInfo == null) {
                return;
            }
            // The version has its device prefix removed, and the same text is shown and saved as
            // the current firmware version.
            firmwareVersion.setText(DeviceFeatures.removeDevicePrefix(deviceInfo.getVersion()));
            PrefsHelper.putString(activityContext, PrefKeys.currentFirmwareVersion, DeviceFeatures.removeDevicePrefix(deviceInfo.getVersion()));
        }
    };

    /**
     * The bound device is read on a new thread, away from the UI thread, and the result reaches
     * the UI only through firmwareHandler.
     */
    private void initData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo2 deviceInfo = DataManager.getInstance().getBoundDevice();
                Message msg = Message.obtain();
                msg.obj = deviceInfo;
                firmwareHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Receives the reply to the rename sent from the name dialog; it writes the new name into the
     * user session and stores that session again.
     */
    @Override
    public void notifyDeviceName(String deviceName) {
        UserProfile session = HitFitApplication.getInstance().getSession();
        session.setBluetoothDeviceName(deviceName);
        HitFitApplication.getInstance().setSession(session);
        firmwareHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Receives TextProvider events while the screen is visible and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSedntaryMessage(TextProvider textProvider) {

    }

    /**
     * Receives the device's reply to a settings command: index 0 shows the failure toast, index 1
     * shows the success toast, and any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWristRollScreenOnMsg(IndexHolder holder) {
        switch (holder.getIndex()) {
            case 0:
                Toast.makeText(DeviceSettingActivity019Mini.this, getString(R.string.deviceCenter_noDisturbFail), Toast.LENGTH_SHORT).show();

                break;
            case 1:
                Toast.makeText(DeviceSettingActivity019Mini.this, getString(R.string.deviceCenter_noDisturbOk), Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
