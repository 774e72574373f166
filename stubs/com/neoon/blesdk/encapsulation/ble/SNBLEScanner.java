// Stand-in for the neoon BLE SDK's scanner, which no package registry serves. There is no radio
// behind it, so a scan reports its start and stop and finds no device.
package com.neoon.blesdk.encapsulation.ble;

import com.neoon.blesdk.interfaces.OnDeviceLeScanListener;

public class SNBLEScanner {
    private static OnDeviceLeScanListener scanListener;

    public static void startScan(OnDeviceLeScanListener listener) {
        scanListener = listener;
        if (listener != null) {
            listener.onScanStart();
        }
    }

    public static void stopScan() {
        OnDeviceLeScanListener listener = scanListener;
        scanListener = null;
        if (listener != null) {
            listener.onScanStop();
        }
    }
}
