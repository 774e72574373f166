package com.dorlebex.hitfitpro;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tests' end of the MediaTek watch link: the link counts as up while {@link #connected} is
 * set, and every payload a controller sends is kept in {@link #sent} as text.
 */
public class ShadowWatchLink {

    public static volatile boolean connected;
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void reset(boolean up) {
        connected = up;
        sent.clear();
    }

    /** Whether any payload sent so far contains the text. */
    public static boolean sentContaining(String text) {
        for (String payload : sent) {
            if (payload.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Implements(WearableManager.class)
    public static class Manager {
        @Implementation
        protected boolean isAvailable() {
            return connected;
        }
    }

    @Implements(Controller.class)
    public static class Link {
        @Implementation
        protected void send(String tag, byte[] data, boolean complete, boolean success, int errorCode) {
            sent.add(new String(data, StandardCharsets.UTF_8));
        }
    }
}
