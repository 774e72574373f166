package com.dorlebex.hitfitpro.common.receiver;

import android.content.Intent;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.mediatek.ctrl.notification.NotificationData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The notifications forwarded to the MediaTek watch, kept in prefs so a notification removed on
 * the phone, or dismissed on the watch, can be removed on the other side too.
 */
public class NotificationHelper {

    private static final String KEY_NOTIFICATIONS = "MTK_NOTIFICATION_LIST";

    private static NotificationHelper instance;

    private ArrayList<NotificationData> notifications;

    private NotificationHelper() {
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * The stored list itself; callers change it and then call save.
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<NotificationData> getNotifications() {
        if (notifications == null) {
            Object stored = PrefsHelper.getObject(HitFitApplication.getInstance(), KEY_NOTIFICATIONS);
            notifications = stored instanceof ArrayList ? (ArrayList<NotificationData>) stored : new ArrayList<NotificationData>();
        }
        return notifications;
    }

    /**
     * Remembers a notification sent to the watch; one already in the list is replaced.
     */
    public synchronized void add(NotificationData data) {
        ArrayList<NotificationData> list = getNotifications();
        list.remove(data);
        list.add(data);
        save();
    }

    public synchronized void save() {
        PrefsHelper.putObject(HitFitApplication.getInstance(), KEY_NOTIFICATIONS, getNotifications());
    }

    public synchronized void removeByMsgId(String msgId) {
        Iterator<NotificationData> iterator = getNotifications().iterator();
        while (iterator.hasNext()) {
            if (String.valueOf(iterator.next().getMsgId()).equals(msgId)) {
                iterator.remove();
            }
        }
    }

    public synchronized void clearAll() {
        getNotifications().clear();
        save();
    }

    /**
     * The watch's user acted on a forwarded notification: the notification listener is asked to
     * take it off the phone as well.
     */
    public void handleAction(String msgId, String actionId) {
        Log.d("NotificationHelper", "action " + actionId + " on " + msgId);
        try {
            Intent intent = new Intent(HitFitApplication.getInstance(), NotificationReceiver18.class);
            intent.putExtra("msgid", Integer.parseInt(msgId));
            HitFitApplication.getInstance().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
