// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Told by {@link WearableManager} of link changes.
 */
public interface WearableListener {

    /** States: 0 none, 3 connected. */
    void onConnectChange(int oldState, int newState);

    void onDeviceChange(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    void onModeSwitch(int newMode);
}
