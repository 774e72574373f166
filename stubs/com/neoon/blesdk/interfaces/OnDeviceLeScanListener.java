// Stand-in for the neoon BLE SDK's scan listener, which no package registry serves.
package com.neoon.blesdk.interfaces;

import com.neoon.blesdk.encapsulation.entity.SNBLEDevice;

public interface OnDeviceLeScanListener {
    void onScanStart();

    void onScanStop();

    void onScanTimeout();

    void onScanning(SNBLEDevice device);
}
