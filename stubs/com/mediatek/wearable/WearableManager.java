// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import wristband.Wristband;

import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to a MediaTek watch: its state, the connected device, the listeners and the
 * controllers that use the link.
 * <p>
 * This stand-in links to the stand-in wristband ({@link Wristband}) instead of a radio:
 * {@link #connect} reaches state 3 when that wristband is in reach at the address and accepts,
 * a scan reports it to the listeners and as the system's ACTION_FOUND broadcast, and what a controller sends is answered by the watch's side
 * of the text protocol ({@link WatchTextProtocol}) to the controllers with the "KCT_PEDOMETER"
 * receiver tag, one packet each 100 ms. Answers and state changes come on the main thread.
 */
public class WearableManager {

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTED = 3;

    private static WearableManager instance;

    private final List<WearableListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Controller> controllers = new CopyOnWriteArrayList<>();
    private int workingMode;
    private int connectState = STATE_NONE;
    private BluetoothDevice remoteDevice;
    private boolean scanning;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WearableManager() {
    }

    /**
     * Links to the watch at this device's address (the KCT SDK's connect with type 2 comes here).
     */
    public void connect(final BluetoothDevice device) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectState == STATE_CONNECTED || !Wristband.get().connect(device.getAddress())) {
                    return;
                }
                int oldState = connectState;
                connectState = STATE_CONNECTED;
                remoteDevice = device;
                for (Controller controller : controllers) {
                    controller.onConnectionStateChange(STATE_CONNECTED);
                }
                for (WearableListener listener : listeners) {
                    listener.onConnectChange(oldState, STATE_CONNECTED);
                }
                Wristband.get().pressButtons(WearableManager.this::press);
            }
        });
    }

    /**
     * A button pressed on the watch: it sends the text protocol's find-phone request (SET,40,1),
     * shutter (SET,14,2) or AGPS request (GET,19,0), or a music key (3 play/pause, 5 and 6 volume
     * up and down, 7 previous, 8 next) to the music controllers.
     */
    private void press(String event) {
        int i = java.util.Arrays.asList("findPhone", "shutter", "agps", "playPause", "volumeUp", "volumeDown", "previous", "next").indexOf(event);
        if (i < 0) {
            return;
        }
        String packet = i < 3 ? "kct_pedometer KCT_PEDOMETER 0 8 " + new String[]{"SET,40,1", "SET,14,2", "GET,19,0"}[i]
                : "mtk_msctrl msctrl_apk 0 1 " + new int[]{3, 5, 6, 7, 8}[i - 3];
        for (Controller controller : controllers) {
            if (controller.receives(packet.split(" ")[1])) {
                controller.onReceive(packet.getBytes());
            }
        }
    }

    /** The running application (the phone's system sends discovery results through it). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The link carries one packet each this many milliseconds, in the order they were answered. */
    private static final long PACKET_MILLIS = 100;
    private long linkFreeAt;

    /** What a controller sent over the link: the watch's answers go to the pedometer controllers. */
    synchronized void transmit(byte[] data) {
        if (!isAvailable() || data == null) {
            return;
        }
        if (!Wristband.get().isAdvertising()) {
            return; // sent, but the watch is out of reach now: no answer
        }
        for (final String reply : WatchTextProtocol.answer(Wristband.get(), new String(data))) {
            linkFreeAt = Math.max(SystemClock.uptimeMillis(), linkFreeAt) + PACKET_MILLIS;
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    byte[] packet = ("kct_pedometer KCT_PEDOMETER 0 " + reply.length() + " " + reply).getBytes();
                    for (Controller controller : controllers) {
                        if (controller.receives("KCT_PEDOMETER")) {
                            controller.onReceive(packet);
                        }
                    }
                }
            }, linkFreeAt);
        }
    }

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    public void registerWearableListener(WearableListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    /**
     * One of the two link modes, 0 or 1; 0 at start.
     */
    public int getWorkingMode() {
        return workingMode;
    }

    /**
     * Changes to the other link mode and tells the listeners.
     */
    public void switchMode() {
        workingMode = workingMode == 0 ? 1 : 0;
        for (WearableListener listener : listeners) {
            listener.onModeSwitch(workingMode);
        }
    }

    /**
     * Whether a watch is connected.
     */
    public boolean isAvailable() {
        return connectState == STATE_CONNECTED;
    }

    public void scanDevice(boolean start) {
        scanning = start;
        if (start && Wristband.get().isAdvertising()) {
            final BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Wristband.get().address);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (WearableListener listener : listeners) {
                        listener.onDeviceScan(found);
                    }
                    // the SDK's scan is a classic discovery: the system reports what it finds
                    Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
                    intent.putExtra(BluetoothDevice.EXTRA_DEVICE, found);
                    intent.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
                    Context context = application();
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                }
            });
        }
    }

    public void disconnect() {
        if (connectState == STATE_NONE) {
            return;
        }
        int oldState = connectState;
        connectState = STATE_NONE;
        remoteDevice = null;
        Wristband.get().disconnect();
        for (Controller controller : controllers) {
            controller.onConnectionStateChange(STATE_NONE);
        }
        for (WearableListener listener : listeners) {
            listener.onConnectChange(oldState, STATE_NONE);
        }
    }

    /**
     * The connected watch, or null.
     */
    public BluetoothDevice getLERemoteDevice() {
        return remoteDevice;
    }

    /**
     * The connected watch, or null.
     */
    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    /**
     * Renames the connected watch and tells the listener the new name; does nothing while no
     * watch is connected.
     */
    public void modifyDeviceName(String name, DeviceNameListener listener) {
        if (!isAvailable()) {
            return;
        }
        listener.notifyDeviceName(name);
    }

    public void addController(Controller controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
            controller.init();
        }
    }

    public void removeController(Controller controller) {
        if (controllers.remove(controller)) {
            controller.tearDown();
        }
    }

    public List<Controller> getControllers() {
        return Collections.unmodifiableList(controllers);
    }
}
