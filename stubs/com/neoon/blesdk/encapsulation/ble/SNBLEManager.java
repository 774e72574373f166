// Stand-in for the neoon BLE SDK's connection manager, which no package registry serves.
// It keeps the device asked for and its listener; no wristband link stands behind it yet, so no
// connection is made and no packet is delivered.
package com.neoon.blesdk.encapsulation.ble;

import com.neoon.blesdk.interfaces.OnDeviceConnectListener;

public class SNBLEManager {
    private static final SNBLEManager INSTANCE = new SNBLEManager();

    private String address;
    private OnDeviceConnectListener connectListener;

    public static SNBLEManager getInstance() {
        return INSTANCE;
    }

    public void connect(String address, OnDeviceConnectListener listener) {
        this.address = address;
        this.connectListener = listener;
    }

    public void disconnect() {
        address = null;
        connectListener = null;
    }

    /** Sends a command packet built by SNCMD; returns whether it was delivered (never, here). */
    public boolean write(byte[] packet) {
        return false;
    }
}
