// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.notification;

/**
 * Told of what the watch's user does with forwarded notifications.
 */
public interface NotificationEventListener {

    /** An action of a notification was chosen on the watch. */
    void notifyNotificationActionOperate(String msgId, String actionId);

    /** The watch changed its list of blocked apps. */
    void notifyBlockListChanged(String blockList);

    void notifyNotificationDeleted(String msgId);

    void clearAllNotificationData();
}
