// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.notification;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A phone notification as forwarded to the watch. Two are equal when package, tag and id match
 * (the same posted notification).
 */
public class NotificationData implements Serializable {

    private String packageName;
    private String tag;
    private int msgId;
    private String appID;
    private String tickerText;
    private String[] textList;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    /** Title first, then the text lines. */
    public String[] getTextList() {
        return textList;
    }

    public void setTextList(String[] textList) {
        this.textList = textList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationData)) {
            return false;
        }
        NotificationData other = (NotificationData) o;
        return msgId == other.msgId && equal(packageName, other.packageName) && equal(tag, other.tag);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{packageName, tag, msgId});
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
