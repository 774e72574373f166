// Stand-in for the KCT Bluetooth SDK, which no package registry serves. It keeps the connection
// state and the listeners and links to the stand-in wristband (wristband.Wristband) instead of a
// radio: a connect reaches 3 when that wristband is in reach at the address and accepts, else 4;
// packets sent are answered by com.kct.command.KctWatch, one each 100 ms, on the main thread.
// A connect with type 2 (a MediaTek watch) goes to the MediaTek stand-in's link.
package com.kct.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kct.bluetooth.callback.IConnectListener;
import com.kct.command.KctWatch;

import wristband.Wristband;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KCTBluetoothManager {
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_LOST = 4;

    private static final KCTBluetoothManager INSTANCE = new KCTBluetoothManager();

    private final List<IConnectListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private BluetoothDevice device;
    private int connectType;
    private int state = STATE_NONE;
    private static final long PACKET_MILLIS = 100;
    private long linkFreeAt;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static KCTBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Starts connecting to the device: the state becomes 2 (connecting). */
    public void connect(BluetoothDevice device, int type) {
        this.device = device;
        this.connectType = type;
        setState(STATE_CONNECTING);
        if (type == 2 && device != null) {
            com.mediatek.wearable.WearableManager.getInstance().connect(device);
            return;
        }
        final BluetoothDevice target = device;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null && Wristband.get().connect(target.getAddress())) {
                    for (IConnectListener listener : listeners) {
                        listener.onConnectDevice(target);
                    }
                    setState(STATE_CONNECTED);
                    Wristband.get().pressButtons(KCTBluetoothManager.this::press);
                } else {
                    setState(STATE_LOST);
                }
            }
        });
    }

    /** A button pressed on the watch: the packet it then sends, to the listeners. */
    private void press(String event) {
        byte[] packet = KctWatch.press(event);
        if (packet == null) {
            return;
        }
        for (IConnectListener listener : listeners) {
            listener.onCommand_d2a(packet);
        }
    }

    /** Ends a connection or attempt: listeners hear 4 (lost). */
    public void disConnect_a2d() {
        device = null;
        if (connectType != 2) {
            Wristband.get().disconnect();
        }
        if (state == STATE_CONNECTING || state == STATE_CONNECTED) {
            setState(STATE_LOST);
        }
    }

    /** 0 none, 2 connecting, 3 connected, 4 lost. */
    public int getConnectState() {
        return state;
    }

    /** Returns whether the packet was delivered: only while linked to the wristband. */
    public synchronized boolean sendCommand_a2d(byte[] packet) {
        if (state != STATE_CONNECTED || connectType == 2) {
            return false;
        }
        if (!Wristband.get().isAdvertising()) {
            return true; // sent, but the watch is out of reach now: no answer
        }
        for (final byte[] reply : KctWatch.answer(Wristband.get(), packet)) {
            linkFreeAt = Math.max(SystemClock.uptimeMillis(), linkFreeAt) + PACKET_MILLIS;
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    for (IConnectListener listener : listeners) {
                        listener.onCommand_d2a(reply);
                    }
                }
            }, linkFreeAt);
        }
        return true;
    }

    public void registerListener(IConnectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(IConnectListener listener) {
        listeners.remove(listener);
    }

    private void setState(int newState) {
        state = newState;
        for (IConnectListener listener : listeners) {
            listener.onConnectState(newState);
        }
    }
}
