// Stand-in for the neoon BLE SDK's connection manager, which no package registry serves.
// It keeps the device asked for and its listener; no wristband link stands behind it yet, so no
// connection is made and no packet is delivered.
package com.neoon.blesdk.encapsulation.ble;

import com.neoon.blesdk.interfaces.OnDeviceConnectListener;
import com.neoon.blesdk.interfaces.OnDeviceDataReceiveListener;
import com.neoon.blesdk.interfaces.OnDeviceEventListener;

public class SNBLEManager {
    private static final SNBLEManager INSTANCE = new SNBLEManager();

    private String address;
    private OnDeviceConnectListener connectListener;
    private OnDeviceDataReceiveListener dataReceiveListener;
    private OnDeviceEventListener eventListener;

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

    /** Who gets the data the wristband sends (history, live values, device info). */
    public void setOnDeviceDataReceiveListener(OnDeviceDataReceiveListener listener) {
        this.dataReceiveListener = listener;
    }

    /** Who gets the wristband's events (camera, find phone, music keys). */
    public void setOnDeviceEventListener(OnDeviceEventListener listener) {
        this.eventListener = listener;
    }

    /** Sends a command packet built by SNCMD; returns whether it was delivered (never, here). */
    public boolean write(byte[] packet) {
        return false;
    }
}
