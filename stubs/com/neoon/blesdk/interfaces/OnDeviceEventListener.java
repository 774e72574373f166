// Stand-in for the neoon BLE SDK's device event listener, which no package registry serves.
package com.neoon.blesdk.interfaces;

public interface OnDeviceEventListener {
    void onDeviceEventChanged(int event);
}
