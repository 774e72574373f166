/*
 * Mutable record of one Bluetooth device, a connected flag and a BleEventType state; each setter
 * changes only its own field, so callers must keep connected and state consistent themselves.
 */
package com.dorlebex.hitfitpro.device2;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnection {
    private BluetoothDevice device;
    /**
     * Starts false, while device and state start null until their setters run.
     */
    private boolean connected = false;
    private BleEventType state;

    public void setState(BleEventType state) {
        this.state = state;
    }


    public BleEventType getState() {
        return state;
    }

    public boolean isConnected() {

        return connected;
    }


    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }


}
