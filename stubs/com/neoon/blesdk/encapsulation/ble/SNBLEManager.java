// Stand-in for the neoon BLE SDK's connection manager, which no package registry serves. It links
// to the stand-in wristband (wristband.Wristband) instead of a radio: a connect reaches it when it
// is in reach at that address and accepts (onConnected, then onNotifyEnable), else onFailed(133)
// once the radio's own timeout (5 s) has passed;
// a connect to the watch already linked changes nothing. Command packets built by SNCMD are
// answered by com.neoon.blesdk.encapsulation.cmd.NeoonWatch, one reply each 100 ms, on the main
// thread; a watch gone out of reach answers nothing.
package com.neoon.blesdk.encapsulation.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.neoon.blesdk.encapsulation.cmd.NeoonWatch;
import com.neoon.blesdk.interfaces.OnDeviceConnectListener;
import com.neoon.blesdk.interfaces.OnDeviceDataReceiveListener;
import com.neoon.blesdk.interfaces.OnDeviceEventListener;

import wristband.Wristband;

public class SNBLEManager {
    private static final SNBLEManager INSTANCE = new SNBLEManager();
    private static final long PACKET_MILLIS = 100;
    /** How long the radio tries before it reports a link that did not come. */
    private static final long FAIL_MILLIS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String address;
    private boolean linked;
    private long linkFreeAt;
    private OnDeviceConnectListener connectListener;
    private OnDeviceDataReceiveListener dataReceiveListener;
    private OnDeviceEventListener eventListener;

    public static SNBLEManager getInstance() {
        return INSTANCE;
    }

    public void connect(final String address, final OnDeviceConnectListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (SNBLEManager.this) {
                    if (linked && address != null && address.equalsIgnoreCase(SNBLEManager.this.address)) {
                        return;
                    }
                    SNBLEManager.this.address = address;
                    connectListener = listener;
                    linked = address != null && Wristband.get().connect(address);
                }
                if (listener == null) {
                    return;
                }
                if (linked) {
                    listener.onConnected();
                    listener.onNotifyEnable();
                    Wristband.get().pressButtons(SNBLEManager.this::press);
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(133);
                        }
                    }, FAIL_MILLIS);
                }
            }
        });
    }

    /**
     * A button pressed on the watch, reported to the event listener: camera shutter 2097152, find
     * phone 2097159, play/pause 2097161, next 2097168, previous 2097169.
     */
    private void press(String event) {
        int i = java.util.Arrays.asList("shutter", "findPhone", "playPause", "next", "previous").indexOf(event);
        OnDeviceEventListener listener = eventListener;
        if (i >= 0 && listener != null) {
            listener.onDeviceEventChanged(new int[]{2097152, 2097159, 2097161, 2097168, 2097169}[i]);
        }
    }

    /** Ends the link; the connect listener hears onDisconnected. */
    public void disconnect() {
        final OnDeviceConnectListener listener;
        synchronized (this) {
            if (!linked) {
                return;
            }
            linked = false;
            address = null;
            listener = connectListener;
            Wristband.get().disconnect();
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }
    }

    /** Who gets the data the wristband sends (history, live values, device info). */
    public void setOnDeviceDataReceiveListener(OnDeviceDataReceiveListener listener) {
        this.dataReceiveListener = listener;
    }

    /** Who gets the wristband's events (camera, find phone, music keys). */
    public void setOnDeviceEventListener(OnDeviceEventListener listener) {
        this.eventListener = listener;
    }

    /** Sends a command packet built by SNCMD; returns whether it was sent: only while linked. */
    public synchronized boolean write(byte[] packet) {
        if (!linked) {
            return false;
        }
        if (!Wristband.get().isAdvertising()) {
            return true; // sent, but the watch is out of reach now: no answer
        }
        for (final Object[] reply : NeoonWatch.answer(Wristband.get(), packet)) {
            linkFreeAt = Math.max(SystemClock.uptimeMillis(), linkFreeAt) + PACKET_MILLIS;
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    OnDeviceDataReceiveListener listener = dataReceiveListener;
                    if (listener != null) {
                        Object[] values = new Object[reply.length - 1];
                        System.arraycopy(reply, 1, values, 0, values.length);
                        listener.onDeviceDataChanged((Integer) reply[0], values);
                    }
                }
            }, linkFreeAt);
        }
        return true;
    }
}
