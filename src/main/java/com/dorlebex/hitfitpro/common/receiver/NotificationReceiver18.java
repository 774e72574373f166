/*
 * Receives notifications posted and removed on the phone, filters out repeats, and forwards the
 * text of approved apps to a connected wristband. onNotificationPosted first runs shouldDisplay
 * and the user toggles, then classifies the package into the shared fields appName, appId,
 * pushType and sourceType. It then sends through the path chosen by BleManager's device mode, and
 * the forward methods read those fields, so classification must finish before forwarding in the
 * same call. Forwarded data kept in NotificationHelper is later deleted by onNotificationRemoved
 * or by the main-looper handler, which receives the start intents from onStartCommand.
 */
package com.dorlebex.hitfitpro.common.receiver;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.igetfit.R;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The classification fields are instance state and are not reset per notification, so a branch
 * that does not assign one leaves the value from an earlier notification in place.
 */
public class NotificationReceiver18 extends NotificationListenerService {

    /**
     * Builds the same NotificationData shape for posted and removed notifications, which lets the
     * removal path compare the two.
     */
    private NotificationDataBuilder dataBuilder = null;

    public NotificationReceiver18() {
        super();
        dataBuilder = new NotificationDataBuilder(this);
    }
    /**
     * Default label, replaced by whichever branch matches a package.
     */
    String appName = "App Push";
    DeviceFeatures deviceFeatures =  new DeviceFeatures();
    private int appId;
    private byte pushType;
    private int sourceType;
    /**
     * Post time of the previous notification checked by shouldDisplay; 0 makes the first
     * notification fall outside the repeat window.
     */
    private long lastPostTime=0;
    /**
     * Text plus title of the previous notification inside the repeat window, used by shouldDisplay
     * to drop repeats.
     */
    String lastContent = "";

    /**
     * Matches package names not in the running-app store against a fixed list by case-insensitive
     * substring and sets appName and pushType for the first hit, leaving appId unchanged. It
     * returns false for any device mode except 4 and 16. Each toggle defaults to true except the
     * last group's switch, which defaults to false.
     */
    private boolean matchKnownApp(String name) {
        if (BleManager.getInstance().getDeviceMode() != 4 && BleManager.getInstance().getDeviceMode() != 16)
            return false;

        boolean instagramEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.instagramKey, true);
        boolean linkedinEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.linkedinKey, true);
        boolean snapchatEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.snapchatKey, true);
        boolean lineEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.lineKey, true);
        boolean kakaoEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.kakaoKey, true);
        boolean telegramEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.telegramKey, true);
        boolean messageViber = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageViber, true);
        boolean messageOther = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageOther, false);

        // 1. APP（instagram）
        if(instagramEnable && name.toLowerCase().contains("instagram")){
            pushType = 10;
            appName = "Instagram";
            return true;
        }

        // 2. APP（Linkedin）
        if(linkedinEnable && name.toLowerCase().contains("linkedin")){
            appName = "Linkedin";
            pushType = 9;
            return true;
        }

        // 3. APP（snapchat）
        if(snapchatEnable && name.toLowerCase().contains("snapchat")){
            pushType = 21;
            appName = "snapchat";
            return true;
        }

        // 4. APP（line）
        if(lineEnable && name.toLowerCase().contains("line.android")) {
            pushType = 13;
            appName = "Line";
            return true;
        }

        // 5. APP（kakao）
        if(kakaoEnable && name.toLowerCase().contains("kakao")) {
            pushType = 15;
            appName = "Kakao";
            return true;
        }

        // 6. APP（Telegram）
        if(telegramEnable && name.toLowerCase().contains("telegram")){
            pushType = 18;
            appName = "Telegram";
            return true;
        }

        // 7. APP（Viber）
        if(messageViber && name.toLowerCase().contains("viber.voip")){
            pushType = 19;
            appName = "Viber";
            return true;
        }

        // Every app checked below this point is forwarded only when the "other" switch is on, and
        // each one gets pushType -1.
        if(!messageOther){
            return false;
        }

        // 8. APP（tiktok）
        if(name.toLowerCase().contains("tiktok")){
            appName = "Tiktok";
            pushType = -1;
            return true;
        }
        // 9. APP（sykpe）
        if(name.toLowerCase().contains("sykpe")){
            appName = "Skype Lite";
            pushType = -1;
            return true;
        }
        // 10. APP（discord）
        if(name.toLowerCase().contains("com.discord")){
            appName = "Discord";
            pushType = -1;
            return true;
        }

        // 11. APP（twitch）
        if(name.toLowerCase().contains("twitch.android")){
            appName = "Twitch";
            pushType = -1;
            return true;
        }
        // 12. APP（Uber）
        if(name.toLowerCase().contains("uber")){
            appName = "Uber";
            pushType = -1;
            return true;
        }
        // 13. APP（Wolt）
        if(name.toLowerCase().contains("com.wolt")){
            appName = "Wolt";
            pushType = -1;
            return true;
        }
        // 14. APP（Signal）
        if(name.toLowerCase().contains("org.thoughtcrime.securesms")){
            appName = "Signal";
            pushType = -1;
            return true;
        }
        // No substring matched, so onNotificationPosted sends nothing.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        // The handler is created here and is used by onStartCommand, so a start command arriving
        // before onCreate would find it null.
        looper = Looper.getMainLooper();
        handler = new NotificationHandler(looper);
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notification listener callbacks require API 18, so earlier versions ignore everything.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }

        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }

        Log.i("dorlebex1","onNotificationPosted:****  "+notification.toString()+"   ****"+sbn.getPackageName());

        // shouldDisplay runs before the CLOSE_ALL check, so it still updates lastPostTime and
        // lastContent for notifications that are then dropped.
        if(!shouldDisplay(notification)){
            return;
        }

        if (PrefsHelper.getBoolean(HitFitApplication.getInstance(),"CLOSE_ALL",false)){
            return;
        }

        // Capability flags are reloaded only in modes 4 and 16. Other modes read whatever the
        // DeviceFeatures object already holds when the branches below test them.
        if (BleManager.getInstance().getDeviceMode() == 4 || BleManager.getInstance().getDeviceMode() == 16) {
            deviceFeatures.loadWristbandCapabilities();
        }


        // 获取默认APP开关值
        boolean mCall = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, true);
        boolean mSms = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, true);
        // Only branches that set this true lead to a send. The unmatched-package branch takes its
        // value from matchKnownApp.
        boolean defaultSupport = false;
        // 手环端的应用类型，默认 6
        int bandAppType = 6;

        // These two blocks are not part of the chain below, which always runs afterwards. The last
        // two chain branches overwrite pushType and sourceType, and appId 10001 survives only when
        // the package is not in the running-app store.
        if (mCall && sbn.getPackageName().contains("com.android.incallui")) {
            appId = 10001;
            pushType =  1;
            sourceType = 1;
        }
        if (mSms && sbn.getPackageName().contains("com.google.android.apps.messaging")) {
            appName = getResources().getString(R.string.msgPush_Messages);
            appId =  10011;
            pushType =  4;
            sourceType = 4;
        }

        // 获取支持的APP开关值
        boolean facebookEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, true);
        boolean twitterEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, true);
        boolean whatsappEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, true);
        boolean skypeEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, true);
        boolean qqEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, true);
        boolean wechatKey = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, true);
        boolean mailKey = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, true);

        // First matching branch wins. The wechat branch leaves sourceType at its previous value.
        if (facebookEnable && (sbn.getPackageName().contains("com.facebook.katana")
                || sbn.getPackageName().contains("com.facebook.orca"))) {
            appName = getResources().getString(R.string.msgPush_clientFacebook);
            appId = 10002;
            pushType = 7;
            sourceType = 7;
            defaultSupport = true;
            bandAppType = 4;
        }else if (twitterEnable && sbn.getPackageName().contains("com.twitter.android") && deviceFeatures.ancsExtra1Supported) {
            appName = getResources().getString(R.string.msgPush_clientTwitter);
            appId =  10003;
            pushType =  8;
            sourceType = 9;
            defaultSupport = true;
        } else if (whatsappEnable && sbn.getPackageName().contains("com.whatsapp")) {
            appName = getResources().getString(R.string.msgPush_clientWhatsApp);
            appId =  10004;
            pushType =  12;
            sourceType = 6;
            defaultSupport = true;
            bandAppType = 7;
        } else if (skypeEnable && (sbn.getPackageName().contains("com.skype")
                || sbn.getPackageName().contains("com.skype.raider")) && deviceFeatures.ancsExtra1Supported) {
            appName = getResources().getString(R.string.msgPush_clientSkype);
            appId =  10005;
            pushType =  16;
            sourceType = 5;
            defaultSupport = true;
            bandAppType = 10;
        } else if (qqEnable &&(sbn.getPackageName().contains("com.tencent.mobileqq")
                || sbn.getPackageName().contains("com.tencent.qqlite"))) {
            appName = getResources().getString(R.string.msgPush_clientQQ);
            appId =  10006;
            pushType =  5;
            sourceType = 2;
            defaultSupport = true;
            bandAppType = 2;
        } else if (wechatKey && sbn.getPackageName().contains("com.tencent.mm")) {
            appName = getResources().getString(R.string.msgPush_clientWeChat);
            appId =  10007;
            pushType =  6;
            defaultSupport = true;
            bandAppType = 3;
        }else if (mailKey && (sbn.getPackageName().contains("com.google.android.gm")
                ||sbn.getPackageName().contains("com.microsoft.office.outlook")
                || sbn.getPackageName().toLowerCase().contains("mail")) && deviceFeatures.ancsEmailSupported) {
            appName = getResources().getString(R.string.msgPush_clientGmail);
            appId =  10008;
            pushType =  17;
            sourceType = 4;
            defaultSupport = true;
            bandAppType = 10;
        } else if (!RunningAppStore.containsName(this, sbn.getPackageName())) {
            pushType =  -1;
            sourceType = 4;
            defaultSupport = matchKnownApp(sbn.getPackageName());
            bandAppType = 10;
        } else {
            appName = "App Push";
            // Ids are offset by the package's store index, for example index 0 gives 10009 and
            // index 3 gives 10012.
            appId = 10009 + RunningAppStore.indexOf(this, sbn.getPackageName());
            pushType =  -1;
            sourceType = 4;
            defaultSupport = true;
            bandAppType = 10;
        }

        if (defaultSupport) {
            try {
                // Any exception from building or sending is caught below, so one bad notification
                // does not stop the listener.
                NotificationData notificationData = dataBuilder.build(notification, sbn.getPackageName(), sbn.getTag(), sbn.getId());
                notificationData.setAppID(String.valueOf(appId));
                Log.i("dorlebex1","onNotificationPosted: push "+notificationData);
                // isNewNotification runs first and records the notification even when no band is
                // connected.
                if (isNewNotification(notificationData) && BleManager.getInstance().isAnyConnected()) {
                    // Device mode picks the band protocol: a raw text command, name-based,
                    // push-type-based or source-type-based messages, or the controller path.
                    switch (BleManager.getInstance().getDeviceMode()) {
                        case 1:
                        case 3:
                        case 10:
                        case 11:
                        case 14:
                            sendToBand(bandAppType, notificationData);
                            break;
                        case 2:
                        case 15:
                            forwardByApp(notificationData);
                            break;
                        case 4:
                        case 16:
                            forwardByType(notificationData);
                            break;
                        case 5:
                            forwardByGroup(notificationData);
                            break;
                        default:
                            // Only this path stores the data in NotificationHelper, which the
                            // removal and handler paths later search.
                            NotificationController.getInstance(HitFitApplication.getInstance()).sendNotfications(notificationData);
                            NotificationHelper.getInstance().add(notificationData);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 按推送类型转发
     */
    private void forwardByType(NotificationData notificationData){
        // Joins every text entry with a trailing space and prefixes the app label. For example,
        // appName "App Push" with texts ["Bob", "hi"] sends "App Push:Bob hi ". A null list sends
        // just the label.
        String msg ="";
        String messageType = appName+":";
        if (notificationData.getTextList()!=null) {
            for (int i = 0; i < notificationData.getTextList().length; i++) {
                msg+= notificationData.getTextList()[i] + " ";
            }
        }
        DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(0, pushType,messageType+msg,""+appName);
    }

    /**
     * 按来源类型转发
     */
    private void forwardByGroup(NotificationData notificationData){
        // Same message format as forwardByType, but sends sourceType instead of pushType and
        // passes no separate name.
        String msg = "";
        String messageType = "";
        messageType = appName+":";
        if (notificationData.getTextList()!=null) {
            for (int i = 0; i < notificationData.getTextList().length; i++) {
                msg+= notificationData.getTextList()[i] + " ";
            }
        }
        DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(0, sourceType, messageType + msg);
    }

    /**
     * 按应用名转发，来电不转发
     */
    private void forwardByApp(NotificationData notificationData){
        // The message type is fixed at 2. The check below skips sending when appId still holds
        // 10001, the id set for call-screen notifications.
        String APPType = "";
        String msg = "";
        int type = 2;
        APPType = appName;
        if (notificationData.getTextList()!=null) {
            for (int i = 0; i < notificationData.getTextList().length; i++) {
                msg += notificationData.getTextList()[i] + " ";
            }
        }
        if (appId != 10001) DeviceSyncManager.getInstance().getDeviceHandler().sendNotification(type, APPType, msg);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Rebuilds data for the removed notification and looks for an equal stored entry. On a
        // match it tells the controller to delete that message id, then removes and saves the
        // entry.
        if (sbn == null)
            return;

        if (Build.VERSION.SDK_INT < 18){
            return;
        }
        try {
            Notification notification = sbn.getNotification();
            if (notification == null) {
                return;
            }
            NotificationData notificationData = dataBuilder.build(notification, sbn.getPackageName(), sbn.getTag(), sbn.getId());
            ArrayList<NotificationData> notifyList = NotificationHelper.getInstance().getNotifications();
            Iterator<NotificationData> iterator = notifyList.iterator();
            while (iterator.hasNext()) {
                NotificationData data = iterator.next();
                if (data.equals(notificationData)) {
                    NotificationController.getInstance(getBaseContext()).sendDelNotfications(notificationData.getMsgId());
                    notifyList.remove(notificationData);
                    NotificationHelper.getInstance().save();
                    // Stopping right after removing the entry avoids advancing the iterator over
                    // the changed list.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Handles start intents on the main looper. It finds the stored notification whose id equals
     * the intent's "msgid" extra, removes and saves it, then cancels the system notification.
     */
    private final class NotificationHandler extends Handler {

        public NotificationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            int msgId = -1;
            if (intent != null) {
                // A null intent or a missing extra leaves -1, which matches only a stored entry
                // whose id is -1.
                msgId = intent.getIntExtra("msgid", -1);
            }

            ArrayList<NotificationData> notifyList = NotificationHelper.getInstance().getNotifications();
            for (NotificationData data : notifyList) {
                if (data.getMsgId() == msgId) {
                    NotificationHelper.getInstance().removeByMsgId(String.valueOf(msgId));
                    NotificationHelper.getInstance().save();
                    // Cancels the system notification after the stored copy is removed, using the
                    // fields kept in that copy.
                    cancelNotification(data.getPackageName(), data.getTag(), data.getMsgId());
                    break;
                }
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Sends the ticker text and the first two text entries as one string. Fewer than two entries
     * throws, and the caller's catch absorbs the error. A null ticker is concatenated as "null".
     */
    private void sendToBand(int type, NotificationData notificationData) {
        String text = notificationData.getTickerText() + notificationData.getTextList()[0] + notificationData.getTextList()[1];
        byte[] flag = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(
                type,
                text.length() > 60 ? text.substring(0, 60) : text);
        KCTBluetoothManager.getInstance().sendCommand_a2d(flag);
    }

    /**
     * Last notification accepted by isNewNotification. Only a newer accepted one replaces it.
     */
    NotificationData lastNotification;

    /**
     * Treats a notification as a repeat when its package and second text entry equal the previous
     * accepted one. If the comparison throws, for example on a null list or one with a single
     * entry, the notification counts as new and lastNotification is not updated.
     */
    public boolean isNewNotification(NotificationData notification) {
        if (lastNotification != null) {
            try {
                if (lastNotification.getPackageName().equals(notification.getPackageName())) {
                    if (lastNotification.getTextList()[1].equals(notification.getTextList()[1])) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        lastNotification = notification;
        return true;
    }

    private Looper looper;
    private NotificationHandler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Hands the start intent to the main-looper handler, which does the lookup and cancel
        // there instead of in this callback.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Accepts only notifications whose visibility is 0 (VISIBILITY_PRIVATE) and that carry a post
     * time. Notifications spaced more than 3000 ms apart always pass. Closer ones pass only when
     * their text and title differ from the previous pair.
     */
    private boolean shouldDisplay(Notification notification) {

        if (notification.visibility != 0) {
            return false;
        }

        if (notification.when == 0)
            return false;

        if (notification.when == 0) return false;

        long nowTime = System.currentTimeMillis();

        // Both branches store the current time, so a steady stream 2 s apart never leaves the
        // window. For example, a last post at 10000 and now 12500 goes to the content check, while
        // now 13500 passes directly.
        if (nowTime - lastPostTime > 3000) {
            lastPostTime = nowTime;
            return true;
        } else {
            lastPostTime = nowTime;
            Bundle extras = notification.extras;
            if (extras != null && !extras.isEmpty()) {
                String title = extras.getString(Notification.EXTRA_TITLE);
                CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                if (text == null) {
                    // Falls back to summary text when the main text is missing. A null text or
                    // title is concatenated as "null" in the key below.
                    text = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
                }
                // A matching pair inside the window is treated as a repeat and dropped.
                if (lastContent.equals(text + title)) {
                    lastContent = text + title;
                    return false;
                } else {
                    lastContent = text + title;
                    return true;
                }
            }
            // Inside the window, a notification with no extras cannot be compared and is dropped.
            return false;
        }

    }
}
