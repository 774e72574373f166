package com.dorlebex.hitfitpro.firmware;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the firmware update broadcasts between UpdateService and the firmware screens, kept
 * inside the app (the intents name this package).
 */
public class BroadcastHelper {

    public static void send(Context context, String action) {
        context.sendBroadcast(intent(context, action));
    }

    public static void sendInt(Context context, String key, int value, String action) {
        Intent intent = intent(context, action);
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    public static void sendString(Context context, String key, String value, String action) {
        Intent intent = intent(context, action);
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
