// Stand-in for the neoon BLE SDK's connection listener, which no package registry serves.
package com.neoon.blesdk.interfaces;

public interface OnDeviceConnectListener {
    void onConnected();

    void onDisconnected();

    void onFailed(int error);

    void onNotifyEnable();
}
