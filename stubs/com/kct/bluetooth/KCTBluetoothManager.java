// Stand-in for the KCT Bluetooth SDK, which no package registry serves. It keeps the connection
// state and the listeners; no wristband link stands behind its own packets yet, so nothing is
// delivered. A connect with type 2 (a MediaTek watch) goes to the MediaTek stand-in's link.
package com.kct.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.kct.bluetooth.callback.IConnectListener;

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
        }
    }

    /** Ends a connection or attempt: listeners hear 4 (lost). */
    public void disConnect_a2d() {
        device = null;
        if (state == STATE_CONNECTING || state == STATE_CONNECTED) {
            setState(STATE_LOST);
        }
    }

    /** 0 none, 2 connecting, 3 connected, 4 lost. */
    public int getConnectState() {
        return state;
    }

    /** Returns whether the packet was delivered; without a wristband link it never is. */
    public boolean sendCommand_a2d(byte[] packet) {
        return false;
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
