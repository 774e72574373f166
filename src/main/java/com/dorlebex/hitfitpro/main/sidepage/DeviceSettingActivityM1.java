/*
 * A settings screen for a paired wristband: it shows stored preferences and device details, and
 * sends changed options to the band. On start it registers with EventBus and calls refreshViews,
 * which fills rows from preferences, picks the device icon and shows or hides rows by model. It
 * also calls initData, which reads the bound device on a worker thread and passes it to a
 * main-looper handler that shows and stores the firmware version. Switch and dialog handlers write
 * a preference first, then push a config through the sync manager's device handler. The hand
 * dialog calls refreshViews again when dismissed so the new choice appears on screen.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.IndexHolder;
import com.dorlebex.hitfitpro.device2.TextArg;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.drinkwater.DrinkingWaterM1;
import com.dorlebex.hitfitpro.main.sedentary.SedentaryAlertActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock.ChildClockActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.handwash.WashingHandActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleListLitexActivity;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.mediatek.wearable.DeviceNameListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device-name callbacks store the new name in the session; the alarm refresh callback does nothing
 * in this screen.
 */
public class DeviceSettingActivityM1 extends BaseActivity implements DeviceNameListener, OnAlarmRefreshListener {
    /**
     * Set in onCreate and used by firmwareHandler to write preferences; initData runs only from
     * onStart and onRestart, which come after onCreate, so it is set before any message arrives.
     */
    Context activityContext;
    /**
     * Built anew on each call to showUnbindDialog; its click listeners read this field when
     * clicked, after it has been assigned.
     */
    CustomDialog unbindDialog;
    /**
     * Created once on first use and reused; its listeners are replaced on every call to
     * showHandSelectDialog.
     */
    TimeFormatDialog handSelectDialog;
    /**
     * Rebuilt on each call to showResetDialog, like unbindDialog, and read by its own button
     * listeners.
     */
    private CustomDialog resetDialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_autoHeartRate)
    NormalTextViewHal tvAutoHeartRate;
    @BindView(R.id.tv_syncTime)
    NormalTextView tvSyncTime;
    @BindView(R.id.tv_turnWristLight)
    NormalTextViewHal tvTurnWristLight;
    @BindView(R.id.tv_photo_switch)
    NormalTextView tvPhotoSwitch;
    @BindView(R.id.tv_alertTime)
    NormalTextViewHal tvAlertTime;
    @BindView(R.id.tv_alertTimeValue)
    NormalTextView tvAlertTimeValue;
    @BindView(R.id.tv_leftHand)
    NormalTextView tvLeftHand;
    @BindView(R.id.tv_drinking_water_setting)
    NormalTextView tvDrinkingWaterSetting;
    @BindView(R.id.rlay_unpaird)
    RelativeLayout rlayUnpaird;
    @BindView(R.id.ly_deviceSetting)
    LinearLayout lyDeviceSetting;
    @BindView(R.id.tv_device_mac_address)
    NormalTextView tvDeviceMacAddress;
    @BindView(R.id.firmware_version)
    NormalTextView firmwareVersion;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_washing_hand_setting)
    NormalTextView tvWashingHandSetting;
    @BindView(R.id.rlay_washing_hand_setting)
    RelativeLayout rlayWashingHandSetting;
    @BindView(R.id.swbtn_autoHeartRate)
    SwitchButton swbtnAutoHeartRate;
    @BindView(R.id.iv_alertTime)
    ImageView ivAlertTime;
    @BindView(R.id.iv_drinking_water_setting)
    ImageView ivDrinkingWaterSetting;
    @BindView(R.id.iv_leftHand)
    ImageView ivLeftHand;
    @BindView(R.id.iv_alarm_setting)
    ImageView ivAlarmSetting;
    @BindView(R.id.rlay_autoHeartRate)
    RelativeLayout rlayAutoHeartRate;
    @BindView(R.id.rlay_turnWristLight)
    RelativeLayout rlayTurnWristLight;
    @BindView(R.id.swbtn_turnWristLigh)
    SwitchButton swbtnTurnWristLigh;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_devicInfo)
    LinearLayout tvDevicInfo;
    @BindView(R.id.rlay_leftHand)
    RelativeLayout rlayLeftHand;
    @BindView(R.id.rlay_drinking_water_setting)
    RelativeLayout rlayDrinkingWaterSetting;
    @BindView(R.id.rlay_sedentaryAlert)
    RelativeLayout rlaySedentaryAlert;
    @BindView(R.id.rlay_alarm_setting)
    RelativeLayout rlayAlarmSetting;
    @BindView(R.id.tv_alarm_setting)
    NormalTextView tvAlarmSetting;
    @BindView(R.id.rlay_messagePush)
    RelativeLayout rlayMessagePush;
    @BindView(R.id.rlay_reset)
    RelativeLayout rlayReset;
    @BindView(R.id.rlay_photo_switch)
    RelativeLayout rlayPhotoSwitch;
    @BindView(R.id.iv_photo_switch)
    ImageView ivPhotoSwitch;
    @BindView(R.id.rlay_childLock)
    RelativeLayout rlayChildLock;



    /**
     * Bound to the main looper, so the worker thread in initData can hand over a result that is
     * then applied to views on the UI thread.
     */
    Handler firmwareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message.obj carries the DeviceInfo2 that initData read from DataManager, or null if
            // no device is bound.
            DeviceInfo2 device = (DeviceInfo2) msg.obj;
            // With a null device nothing changes, so the firmware field keeps its previous text
            // and the stored version is left as it was.
            if (device != null) {
                Log.v("XYZ_TEST", "device.getFirmwareVersion() = " + device.getVersion());
                firmwareVersion.setText(DeviceFeatures.removeDevicePrefix(device.getVersion()));
                // The same prefix-stripped version that is shown is also saved under
                // currentFirmwareVersion for later reads.
                PrefsHelper.putString(activityContext, PrefKeys.currentFirmwareVersion, DeviceFeatures.removeDevicePrefix(device.getVersion()));
            }
        }
    };


    /**
     * Shows a two-choice dialog whose first option is labelled left hand and whose second is
     * labelled right hand, then saves the choice and sends it to the band.
     */
    private void showHandSelectDialog() {
        if (handSelectDialog == null) {
            handSelectDialog = new TimeFormatDialog(context, R.style.Dialog, getString(R.string.deviceCenter_leftHand), getString(R.string.deviceCenter_rightHand));
        }
        // A fresh listener is set on every call, so only the latest one is active on the reused
        // dialog.
        handSelectDialog.setListener(new TimeFormatListener() {
            @Override
            public void onChanged(boolean is12) {
                // The boolean is stored under settingHand; refreshViews shows true as left hand
                // and false as right hand.
                PrefsHelper.putBoolean(DeviceSettingActivityM1.this, PrefKeys.settingHand, is12);
                // The preference is written before the config is sent; the config object comes
                // from the wristband manager, not from this activity.
                DeviceSyncManager.getInstance().getDeviceHandler().sendFunctionConfig(WristbandApplication.getWristbandManager().getWristbandConfig());
            }
        });
        // Re-reading preferences on dismiss updates the hand label; refreshViews also resets the
        // other rows and re-attaches the switch listeners.
        handSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshViews();
            }
        });
        handSelectDialog.show();
    }


    /**
     * The dialog is built only when BleManager reports a connected band; with no connection the
     * tap does nothing and gives no message.
     */
    private void showResetDialog() {
        if (BleManager.getInstance().isAnyConnected()) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setTheme(R.style.Dialog);//样式
            customBuilder.setHeightResource(R.dimen.common_dialog_height);//设置dialog的高
            customBuilder.setWidthResource(R.dimen.common_dialog_width);
            customBuilder.setCancelable(false);
            customBuilder.setContentView(R.layout.commondialog);
            customBuilder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
            customBuilder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_resetTip));
            customBuilder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and the screen closed before the reset starts, so
                    // the user is not left on a settings page for a band that is being reset.
                    resetDialog.dismiss();
                    finish();
                    // The reset runs asynchronously; observeOn moves its result to the main
                    // thread, because the success or error Toast must be shown there.
                    WristbandApplication.getWristbandManager().resetWristband()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    Toast.makeText(DeviceSettingActivityM1.this, getString(R.string.deviceCenter_reset) + " " + getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the throwable is logged and an error toast is
                                    // shown; no retry is made.
                                    Toast.makeText(DeviceSettingActivityM1.this, getString(R.string.deviceCenter_reset) + " " + getString(R.string.commonUI_error), Toast.LENGTH_SHORT).show();
                                    Log.e("sample", "", throwable);
                                    Log.d("demoM1", "run: fail setAlarmList");
                                }
                            });
                }
            });

            customBuilder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDialog.dismiss();
                }
            });

            // The field is assigned after the listeners are registered, but the listeners only
            // read it when a button is tapped, and by then it is set.
            resetDialog = customBuilder.create();
            resetDialog.show();
        }
    }


    /**
     * Like showResetDialog, the dialog appears only while a band is connected.
     */
    private void showUnbindDialog() {
        if (BleManager.getInstance().isAnyConnected()) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setTheme(R.style.Dialog);
            customBuilder.setHeightResource(R.dimen.common_dialog_height);//设置dialog的高
            customBuilder.setWidthResource(R.dimen.common_dialog_width);
            customBuilder.setCancelable(false);
            customBuilder.setContentView(R.layout.commondialog);
            customBuilder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
            customBuilder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_msgUnbind));
            customBuilder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, the band is unbound first, then the dialog is closed, the
                    // binding screen is opened, this screen is finished, and a TextArg "upair"
                    // event is posted for other subscribers.
                    BleManager.getInstance().unbindDevice();
                    unbindDialog.dismiss();
                    DeviceListManager.getInstance().startBindingActivity(DeviceSettingActivityM1.this);
                    //关闭自己
                    finish();
                    // This activity subscribes only to IndexHolder events, so it does not handle
                    // the TextArg it posts.
                    EventBus.getDefault().post(new TextArg("upair"));
                }
            });
            customBuilder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                }
            });
            unbindDialog = customBuilder.create();
            unbindDialog.show();
        }

    }

    /**
     * The database query runs on a new thread so it does not block the UI thread. Message.obtain
     * takes a message from the shared pool rather than allocating one. A restart calls onRestart
     * and then onStart, so the query runs twice in that case.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1、Query the device firmware version information
                DeviceInfo2 device = DataManager.getInstance().getBoundDevice();

                //2、Send a message to update the UI
                Message message = Message.obtain();
                message.obj = device;
                firmwareHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while the activity is
     * registered. Index 0 shows the do-not-disturb failure toast, index 1 shows the success toast,
     * and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWristRollScreenOnMsg(IndexHolder tips) {
        int index = tips.getIndex();
        switch (index) {
            case 0:
                Toast.makeText(this, getString(R.string.deviceCenter_noDisturbFail), Toast.LENGTH_SHORT).show();//Do not disturb failed
                break;
            case 1:
                Toast.makeText(this, getString(R.string.deviceCenter_noDisturbOk), Toast.LENGTH_SHORT).show();//Do not disturb success
                break;
            default:
                break;
        }
    }


    /**
     * The name is set on the session object and the session is written back to the application.
     * The runnable posted afterwards has an empty body, so it changes nothing on screen.
     */
    @Override
    public void notifyDeviceName(String name) {
        //设备蓝牙名称更新
        UserProfile session = HitFitApplication.getInstance().getSession();
        session.setBluetoothDeviceName(name);
        HitFitApplication.getInstance().setSession(session);
        firmwareHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_setting_m1);
        ButterKnife.bind(this);
        activityContext = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registration here is matched by unregister in onStop. EventBus throws if an object is
     * registered twice, so the two calls have to stay paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        refreshViews();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by OnAlarmRefreshListener; this screen shows no alarm time to refresh.
     */
    @Override
    public void refreshAlarmTime() {

    }

    /**
     * Maps row taps to actions. The turn-wrist and heart-rate rows are not listed here because
     * their switches handle changes in refreshViews.
     */
    @OnClick({R.id.iv_back, R.id.rlay_unpaird, R.id.rlay_sedentaryAlert, R.id.rlay_leftHand, R.id.rlay_drinking_water_setting,
            R.id.rlay_washing_hand_setting, R.id.rlay_alarm_setting, R.id.rlay_messagePush, R.id.rlay_reset, R.id.rlay_photo_switch,R.id.rlay_childLock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_unpaird:
                showUnbindDialog();
                break;
            case R.id.rlay_sedentaryAlert:
                Intent intent = new Intent(DeviceSettingActivityM1.this, SedentaryAlertActivity.class);
                startActivity(intent);
                break;

            case R.id.rlay_leftHand:
                showHandSelectDialog();
                break;
            case R.id.rlay_drinking_water_setting:
                Intent intent2 = new Intent(DeviceSettingActivityM1.this, DrinkingWaterM1.class);
                startActivity(intent2);
                break;
            case R.id.rlay_washing_hand_setting:
                Intent intent3 = new Intent(DeviceSettingActivityM1.this, WashingHandActivity.class);
                startActivity(intent3);
                break;
            case R.id.rlay_alarm_setting:
                openAlarmSettings();
                break;
            case R.id.rlay_messagePush:
                Intent intent4 = new Intent(DeviceSettingActivityM1.this, MessagePushHTActivity.class);
                startActivity(intent4);
                break;

            case R.id.rlay_reset:
                showResetDialog();
                break;

            case R.id.rlay_photo_switch:
                Intent intent5 = new Intent(DeviceSettingActivityM1.this, CameraTipActivity.class);
                startActivity(intent5);
                break;

            case R.id.rlay_childLock:
                Intent intent6 = new Intent(DeviceSettingActivityM1.this, ChildClockActivity.class);
                startActivity(intent6);
                break;
        }
    }

    /**
     * Rebuilds every row from stored state. It runs on each onStart and after the hand dialog is
     * dismissed, so it must be safe to call repeatedly.
     */
    private void refreshViews() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_title));
        tvSetup.setText("");
        long lastsync = PrefsHelper.getLong(this, PrefKeys.lastSync, 0L);
        // A stored value of 0 means no sync has happened; in that case the sync-time text is left
        // unchanged.
        if (lastsync != 0) {
            tvSyncTime.setText(DateUtils.formatMillis(lastsync, "dd-MM-yyyy HH:mm"));
        }
        // Concatenating with an empty string turns a null device name into the text "null" rather
        // than throwing.
        tvDeviceMacAddress.setText(String.valueOf("" + DeviceManager.getInstance().getDeviceName()));
        if (PrefsHelper.getBoolean(context, PrefKeys.waterSwitch, false)) {
            // Times are stored as half-hour slot indices: slot / 2 gives the hour and (slot % 2) *
            // 30 gives the minutes. The end slot is inclusive, so 1 is added to get its closing
            // boundary. Defaults: start 16 gives 8:00, end 43 becomes 44, giving 22:00; start 17
            // gives 8:30; end 47 becomes 48, giving hour 24.
            int start = PrefsHelper.getInt(context, PrefKeys.waterStartTime, 16);
            int end = PrefsHelper.getInt(context, PrefKeys.waterEndTime, 43) + 1;
            String hydration = DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-" +
                    DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30);
            tvDrinkingWaterSetting.setText(hydration);
        } else {
            tvDrinkingWaterSetting.setText("");
        }

        // settingHand defaults to true, so a user who never chose a hand sees the left-hand label.
        if (PrefsHelper.getBoolean(this, PrefKeys.settingHand, true)) {
            tvLeftHand.setText(getString(R.string.deviceCenter_leftHand));
        } else {
            tvLeftHand.setText(getString(R.string.deviceCenter_rightHand));
        }

        if (PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false)) {
            // Uses the same half-hour slot decoding and defaults as the water reminder, from the
            // sedentary keys.
            int start = PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime, 16);
            int end = PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime, 43) + 1;
            String sedentarytime = DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-" +
                    DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30);
            tvAlertTimeValue.setText(sedentarytime);
        } else {
            tvAlertTimeValue.setText("");
        }

        if(PrefsHelper.getBoolean(context, PrefKeys.washingSwitch, false)){
            // Uses the same slot decoding as above, from the washing keys; this row is visible
            // only on 019GC bands.
            int start = PrefsHelper.getInt(context, PrefKeys.washingStartTime, 16);
            int end = PrefsHelper.getInt(context, PrefKeys.washingEndTime, 43) + 1;
            String washingTime = DateUtils.zeroPadValue(start / 2) + ":" + DateUtils.zeroPadValue((start % 2) * 30) + "-" +
                    DateUtils.zeroPadValue(end / 2) + ":" + DateUtils.zeroPadValue((end % 2) * 30);
            tvWashingHandSetting.setText(washingTime);
        }else {
            tvWashingHandSetting.setText("");
        }

        // The turn-wrist row is made visible for every model; no branch hides it.
        rlayTurnWristLight.setVisibility(View.VISIBLE);

        // Icon choice: M1-group bands show the 027T2 or 027T image; other bands show 019GC, LiteX
        // or, for any other type, the 019GS image.
        if (BleManager.getInstance().isDeviceTypeM1Group()) {
            if (BleManager.getInstance().isModel027T2()) {
                ivDeviceIcon.setImageResource(R.drawable.dw_027t2);
            } else {
                ivDeviceIcon.setImageResource(R.drawable.dw_027t);
            }
        } else {
            if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC) {
                ivDeviceIcon.setImageResource(R.drawable.dw_019gc_igetfit);
            } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX) {
                ivDeviceIcon.setImageResource(R.drawable.igetf10);
            } else {
                ivDeviceIcon.setImageResource(R.drawable.dw_019gs);
            }
        }

        //转腕亮屏
        boolean turnWristRollLightOn = PrefsHelper.getBoolean(this, "TURN_WRIST_LIGHTING", true);
        // The stored state is applied to the switch before the new listener is attached.
        swbtnTurnWristLigh.setChecked(turnWristRollLightOn);
        // When toggled, the listener saves the flag, sends it to the band and shows a success
        // toast at once, without waiting for a reply from the band.
        swbtnTurnWristLigh.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(DeviceSettingActivityM1.this, "TURN_WRIST_LIGHTING", isChecked);
                DeviceSyncManager.getInstance().getDeviceHandler().sendBrightScreen(isChecked);
                Toast.makeText(DeviceSettingActivityM1.this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();//Success
            }

        });


        //心率监测
        boolean heartRateMonitor = PrefsHelper.getBoolean(this, "HEART_RATE_MONITOR", true);
        // The heart-rate flag defaults to on when it has never been stored.
        swbtnAutoHeartRate.setChecked(heartRateMonitor);
        swbtnAutoHeartRate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(DeviceSettingActivityM1.this, "HEART_RATE_MONITOR", isChecked);
                // The preference is saved first, then the heart-rate config from the wristband
                // manager is sent.
                DeviceSyncManager.getInstance().getDeviceHandler().sendHeartRateMonitorConfig(WristbandApplication.getWristbandManager().getWristbandConfig());

                Toast.makeText(DeviceSettingActivityM1.this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();//Success
            }
        });

        //019GC 洗手提醒显示
        boolean model019GC = BleManager.getInstance().isModel019GC();
        // The hand-washing row is shown only for 019GC bands and hidden for all others.
        if (model019GC) {
            rlayWashingHandSetting.setVisibility(View.VISIBLE);
        } else {
            rlayWashingHandSetting.setVisibility(View.GONE);
        }

        boolean modelLiteX = BleManager.getInstance().isModelLiteX();
        boolean model027T2 = BleManager.getInstance().isModel027T2();
        // LiteX hides the alarm row and shows child lock; 027T2 hides both rows; every other model
        // shows the alarm row and hides child lock.
        if (modelLiteX || model027T2) {
            rlayAlarmSetting.setVisibility(View.GONE);
            if (modelLiteX) {
                rlayChildLock.setVisibility(View.VISIBLE);
            } else {
                rlayChildLock.setVisibility(View.GONE);
            }
        } else {
            rlayAlarmSetting.setVisibility(View.VISIBLE);
            rlayChildLock.setVisibility(View.GONE);
        }
    }

    /**
     * The 027T2 model opens the schedule list screen; every other model opens the alarm list
     * screen.
     */
    private void openAlarmSettings() {
        if (BleManager.getInstance().isModel027T2()) {
            startActivity(new Intent(DeviceSettingActivityM1.this, WatchScheduleListLitexActivity.class));
        } else {
            startActivity(new Intent(DeviceSettingActivityM1.this, WatchAlarmListActivity.class));
        }
    }



}
