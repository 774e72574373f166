package com.dorlebex.hitfitpro;

import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.kct.bluetooth.KCTBluetoothManager;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Completable;

/**
 * The tests' end of the watch link: the MediaTek link (and, with {@link Kct} and {@link Wristband},
 * the KCT and htsmart ones) counts as up while {@link #connected} is set, and every payload sent
 * over it is kept in {@link #sent} as text (KCT packets as their bytes read as UTF-8, htsmart
 * messages as "type|name|content").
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

    @Implements(KCTBluetoothManager.class)
    public static class Kct {
        @Implementation
        protected int getConnectState() {
            return connected ? 3 : 0;
        }

        @Implementation
        protected boolean sendCommand_a2d(byte[] packet) {
            sent.add(new String(packet, StandardCharsets.UTF_8));
            return true;
        }
    }

    @Implements(WristbandManager.class)
    public static class Wristband {
        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected Completable sendWristbandNotification(WristbandNotification notification) {
            sent.add(ReflectionHelpers.getField(notification, "type") + "|" + ReflectionHelpers.getField(notification, "name")
                    + "|" + ReflectionHelpers.getField(notification, "content"));
            return Completable.complete();
        }
    }
}
