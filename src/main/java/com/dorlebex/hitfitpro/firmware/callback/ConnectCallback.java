package com.dorlebex.hitfitpro.firmware.callback;

import android.bluetooth.BluetoothDevice;

/**
 * The GATT link opened for a firmware update.
 */
public interface ConnectCallback {

    /** The watch's firmware revision, read from the Device Information service. */
    void onReceiveInfo(String deviceInfo);

    void onConnectSuccess(BluetoothDevice device);

    void onConnectTimeOut();

    /** The link was lost. */
    void onCancel();
}
