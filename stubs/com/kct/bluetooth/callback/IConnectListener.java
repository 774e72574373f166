// Stand-in for the KCT Bluetooth SDK's connection listener, which no package registry serves.
package com.kct.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.kct.bluetooth.bean.BluetoothLeDevice;

public interface IConnectListener {
    void onConnectState(int state);

    void onConnectDevice(BluetoothDevice device);

    void onCommand_d2a(byte[] data);

    void onScanDevice(BluetoothLeDevice device);
}
