// Stand-in for the neoon BLE SDK's data listener, which no package registry serves.
package com.neoon.blesdk.interfaces;

public interface OnDeviceDataReceiveListener {
    void onDeviceDataChanged(int type, Object... values);
}
