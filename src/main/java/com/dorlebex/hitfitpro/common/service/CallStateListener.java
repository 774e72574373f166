/*
 * Forwards each incoming call to the connected watch. onCallStateChanged compares every state with
 * the one before it and calls forwardIncomingCall only on the step into ringing. That method gives
 * up when the listener was released, the call switch is off or no watch is connected; otherwise it
 * looks up the contact name, falling back to the number, and sends it over the channel chosen by
 * the current device type. After release the context is null, so any later call stops at the first
 * check.
 */
package com.dorlebex.hitfitpro.common.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.SystemUtil;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationData;

/**
 * 来电监听：手机响铃时把来电人（通讯录名字，没有则号码）转发到已连接的手表，按型号走各自的通道，
 * 与短信转发（SmsObserver）相同。来电开关（PrefKeys.M_CALL）关闭时不转发。
 */
public class CallStateListener extends PhoneStateListener {

    private static final String TAG = "CallStateListener";
    /** 来电在各通道中的类型：与通知转发中来电的编号相同 */
    private static final int CALL_APP_ID = 10001;

    private Context context;
    /**
     * Starts idle so the first ringing report after construction or release is treated as a new
     * call.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // 只在刚开始响铃时转发一次
        if (state == TelephonyManager.CALL_STATE_RINGING && lastState != TelephonyManager.CALL_STATE_RINGING) {
            forwardIncomingCall(phoneNumber);
        }
        // Stored for every state, ringing included, so further ringing reports during the same
        // call fail the check above until the state has left ringing.
        lastState = state;
    }

    private void forwardIncomingCall(String phoneNumber) {
        if (context == null) {
            return;
        }
        // The switch counts as on when it has never been stored.
        if (!PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, true)) {
            return;
        }
        if (!BleManager.getInstance().isAnyConnected()) {
            return;
        }
        // A null number becomes empty so the lookup and the log get a string; with no number, both
        // name and number end up empty.
        String number = phoneNumber == null ? "" : phoneNumber;
        String name = SystemUtil.getContactName(context, number);
        if (FormatUtil.isBlank(name)) {
            name = number;
        }
        Log.d(TAG, "incoming call " + number + " " + name);
        try {
            DeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            // The branches are tried in order and the first match wins: DEVICE_027F is tested
            // before isLegacyDevice, and the legacy test comes before the last two groups. A type
            // that is in none of the groups and is not legacy gets nothing sent.
            if (deviceType == DeviceType.DEVICE_028 || deviceType == DeviceType.DEVICE_027
                    || deviceType == DeviceType.DEVICE_027S || deviceType == DeviceType.DEVICE_019
                    || deviceType == DeviceType.DEVICE_019_PRO) {
                // CALL_APP_ID serves as both message id and app id; the text list carries the name
                // first, then the number.
                NotificationData data = new NotificationData();
                data.setPackageName(context.getPackageName());
                data.setMsgId(CALL_APP_ID);
                data.setAppID(String.valueOf(CALL_APP_ID));
                data.setTickerText(name);
                data.setTextList(new String[]{name, number});
                NotificationController.getInstance(context).sendNotfications(data);
            } else if (deviceType == DeviceType.DEVICE_027F) {
                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(1, 1, name);
            } else if (BleManager.getInstance().isLegacyDevice()) {
                byte[] command = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(0, name);
                KCTBluetoothManager.getInstance().sendCommand_a2d(command);
            } else if (deviceType == DeviceType.DEVICE_019_MINI || deviceType == DeviceType.DEVICE_007B
                    || deviceType == DeviceType.DEVICE_019LITE) {
                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(0, name, number);
            } else if (deviceType == DeviceType.DEVICE_M1 || deviceType == DeviceType.DEVICE_026P
                    || deviceType == DeviceType.DEVICE_019GC || deviceType == DeviceType.DEVICE_019LiteX) {
                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(1, (byte) 1, number, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止监听后调用，之后不再转发。
     */
    public void release() {
        context = null;
        lastState = TelephonyManager.CALL_STATE_IDLE;
    }
}
