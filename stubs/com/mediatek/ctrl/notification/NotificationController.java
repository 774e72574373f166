// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.notification;

import android.content.Context;

import com.mediatek.wearable.Controller;

import java.nio.charset.Charset;

/**
 * Forwards notifications and SMS to the watch and reports the watch's notification events to the
 * listener.
 * <p>
 * Payloads (this stand-in's own format) are UTF-8 text, fields separated by newlines:
 * "NOTI" msgId appID tickerText text..., "DEL" msgId, and "SMS" senderName body.
 */
public class NotificationController extends Controller {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static NotificationController instance;
    private static NotificationEventListener listener;

    private final Context context;

    private NotificationController(Context context) {
        super("NotificationController", 6);
        this.context = context;
    }

    public static synchronized NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController(context);
        }
        return instance;
    }

    /**
     * @param eventListener null to stop listening
     */
    public static void setListener(NotificationEventListener eventListener) {
        listener = eventListener;
    }

    public void sendNotfications(NotificationData data) {
        StringBuilder text = new StringBuilder("NOTI\n").append(data.getMsgId())
                .append('\n').append(data.getAppID())
                .append('\n').append(data.getTickerText());
        if (data.getTextList() != null) {
            for (String line : data.getTextList()) {
                text.append('\n').append(line);
            }
        }
        sendText(text.toString());
    }

    public void sendDelNotfications(int msgId) {
        sendText("DEL\n" + msgId);
    }

    public void sendSmsMessage(String body, String senderName) {
        sendText("SMS\n" + senderName + "\n" + body);
    }

    private void sendText(String text) {
        byte[] payload = text.getBytes(UTF_8);
        send("mtk_noti noti_apk 0 0 " + payload.length + " ", payload, true, false, 0);
    }
}
