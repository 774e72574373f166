// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to a MediaTek watch: its state, the connected device, the listeners and the
 * controllers that use the link.
 * <p>
 * This stand-in has no radio: it never connects, a scan finds nothing, and the link state stays 0
 * (none) until a watch link is added.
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

    private WearableManager() {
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
    }

    public void disconnect() {
        if (connectState == STATE_NONE) {
            return;
        }
        int oldState = connectState;
        connectState = STATE_NONE;
        remoteDevice = null;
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
