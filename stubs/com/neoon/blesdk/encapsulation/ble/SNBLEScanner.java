// Stand-in for the neoon BLE SDK's scanner, which no package registry serves. There is no radio
// behind it: a scan reports its start and then the stand-in wristband (wristband.Wristband) when
// it is in reach, its advertisement naming manufacturer 51481 when it is a 007B.
package com.neoon.blesdk.encapsulation.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.neoon.blesdk.encapsulation.entity.SNBLEDevice;
import com.neoon.blesdk.interfaces.OnDeviceLeScanListener;

import java.util.ArrayList;

import wristband.Wristband;

public class SNBLEScanner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OnDeviceLeScanListener scanListener;

    public static void startScan(final OnDeviceLeScanListener listener) {
        scanListener = listener;
        if (listener == null) {
            return;
        }
        listener.onScanStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Wristband band = Wristband.get();
                if (scanListener != listener || !band.isAdvertising()) {
                    return;
                }
                SNBLEDevice device = new SNBLEDevice();
                device.mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band.address.toUpperCase());
                device.mRssi = -60;
                device.mDeviceName = band.name;
                device.mDeviceAddress = band.address;
                device.mParsedAd.manufacturers = new ArrayList<>();
                if ("007B".equalsIgnoreCase(band.model)) {
                    device.mParsedAd.manufacturers.add(51481);
                }
                listener.onScanning(device);
            }
        });
    }

    public static void stopScan() {
        OnDeviceLeScanListener listener = scanListener;
        scanListener = null;
        if (listener != null) {
            listener.onScanStop();
        }
    }
}
