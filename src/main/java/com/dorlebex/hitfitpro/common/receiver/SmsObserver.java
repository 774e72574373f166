/*
 * Watches the SMS provider and pushes the newest inbox message to the paired wearable when it is
 * recent and unread. The send path is picked by the current device type, so different device
 * families receive sender name, body or both. An instance key built from sender, body and
 * timestamp stops the same row from being sent twice across repeated onChange calls.
 */
package com.dorlebex.hitfitpro.common.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.SystemUtil;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mediatek.ctrl.notification.NotificationController;

public class SmsObserver extends ContentObserver {
    private Context context;

    /**
     * Key of the last row examined, built as address + body + date. It is stored before the
     * freshness and read checks, so a row that was too old or already read is also never looked at
     * again.
     */
    String lastMessageKey = "";

    /**
     * The handler decides which thread onChange runs on. The context is kept for the provider
     * query and the contact-name lookup.
     */
    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    // Forwards the newest unread inbox SMS to the connected device
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        try {
            System.out.println("Observer onchange" + uri);
            // The M_SMS preference acts as the on/off switch for SMS forwarding, and it defaults
            // to on when it was never saved.
            if(!PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, true)){
                return;
            }
            Uri smsInboxUri = Uri.parse("content://sms/inbox");

            if (context != null) {
                // The limit is appended to the sort clause, so only the single newest inbox row
                // (all columns) comes back.
                Cursor cursor = context.getContentResolver().query(smsInboxUri, null, null, null, " date desc LIMIT 1");
                if (cursor != null) {
                    try {
                    if (cursor.moveToNext()) {
                        String phoneNumber = cursor.getString(cursor.getColumnIndex("address"));
                        String body = cursor.getString(cursor.getColumnIndex("body"));
                        int read = cursor.getInt(cursor.getColumnIndex("read"));
                        long createTime = cursor.getLong(cursor.getColumnIndex("date"));
                        long curTime = System.currentTimeMillis();

                        // The same sender, text and timestamp as the previous call means this row
                        // was already handled. The cursor is closed and nothing is sent.
                        if(lastMessageKey.equals(phoneNumber + body + createTime)) {
                            cursor.close();
                            return;
                        }

                        lastMessageKey = phoneNumber + body + createTime;

                        // Only unread rows at most 30 seconds old are forwarded. For example, with
                        // date 10:00:00.000, a change seen at 10:00:25 is sent, but one seen at
                        // 10:00:31 is dropped.
                        if (createTime + 30000 >= curTime && read != 1) {
                            String message = "";
                            // The display name is the contact name for the address, falling back
                            // to the raw address. It stays empty when the address is blank or
                            // equals the excluded number.
                            if (!FormatUtil.isBlank(phoneNumber) && !phoneNumber.equals("705224124")) {
                                message = SystemUtil.getContactName(context, phoneNumber);
                                if (FormatUtil.isBlank(message)) {
                                    message = phoneNumber;
                                }
                            }
                            System.out.println("pushMsg by observer.");

                            // The branches are tested in order and the first match wins. Because
                            // the legacy-device check sits before the 019_MINI/007B/019LITE and
                            // M1/026P/019GC/019LiteX checks, a device that reports legacy goes
                            // down the legacy path even if its type is listed later. Types
                            // matching no branch get nothing.
                            if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028
                                    ||
                            DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027 ||
                                    DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S||
                            DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019 ||
                                    DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_PRO) {
                                Log.v("YHF_TEST", "1_phoneNumber =" + phoneNumber + " ,body=" + body + " message =" + message);
                                // This family receives both the message body and the display name
                                // through the notification controller.
                                NotificationController.getInstance(context).sendSmsMessage(body, message);
                            } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F ){
                                Log.v("YHF_TEST", "2_phoneNumber =" + phoneNumber + " ,body=" + body + " message =" + message);
                                // 027F receives only the body; the sender name is not sent.
                                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(1,4,body);

                            } else if (BleManager.getInstance().isLegacyDevice()) {
                                // The legacy command packs only the display name, not the message
                                // body.
                                final byte[] command = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(1,message);
                                KCTBluetoothManager.getInstance().sendCommand_a2d(command);
                            } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_MINI
                                    || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B
                                    || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LITE){
                                // These types receive the display name followed by the body.
                                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(1,message,body);
                            } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1
                                    || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P
                                    || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC
                                    || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX) {
                                Log.v("YHF_TEST", "3_phoneNumber =" + phoneNumber + " ,body=" + body + " message =" + message);
                                // These types receive the body followed by the display name, with
                                // the type passed as a byte.
                                DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(1,(byte)4, body, message);
                            }
                        }

                    }

                    } finally {
                    // Runs on every exit from the try, including exceptions thrown while reading
                    // columns or sending.
                    cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so one bad row or failed send does not propagate
            // out of the observer callback.
            e.printStackTrace();
        }
    }

}
