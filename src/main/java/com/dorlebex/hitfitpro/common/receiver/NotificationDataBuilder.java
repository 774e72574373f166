package com.dorlebex.hitfitpro.common.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mediatek.ctrl.notification.NotificationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a posted phone notification into the NotificationData forwarded to the watch: package,
 * tag and id of the posted notification, its ticker, and the text list (title first, then the
 * text, then any further lines). The list always holds at least the title and the text; a missing
 * title is replaced by the app's name, missing text by "".
 */
public class NotificationDataBuilder {

    private final Context context;

    public NotificationDataBuilder(Context context) {
        this.context = context;
    }

    public NotificationData build(Notification notification, String packageName, String tag, int id) {
        NotificationData data = new NotificationData();
        data.setPackageName(packageName);
        data.setTag(tag);
        data.setMsgId(id);
        data.setTickerText(notification.tickerText == null ? "" : notification.tickerText.toString());

        String title = null;
        String text = null;
        List<String> lines = new ArrayList<>();
        Bundle extras = notification.extras;
        if (extras != null) {
            title = toText(extras.getCharSequence(Notification.EXTRA_TITLE));
            text = toText(extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
            if (text == null) {
                text = toText(extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (text == null) {
                text = toText(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
            }
            CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (textLines != null) {
                for (CharSequence line : textLines) {
                    String value = toText(line);
                    if (value != null && !value.equals(text)) {
                        lines.add(value);
                    }
                }
            }
        }
        if (title == null) {
            title = getAppName(packageName);
        }
        if (text == null) {
            text = data.getTickerText();
        }

        List<String> textList = new ArrayList<>();
        textList.add(title);
        textList.add(text);
        textList.addAll(lines);
        data.setTextList(textList.toArray(new String[0]));
        return data;
    }

    private static String toText(CharSequence value) {
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * The label the phone shows for the app, or the package name when it has none.
     */
    private String getAppName(String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName == null ? "" : packageName;
    }
}
