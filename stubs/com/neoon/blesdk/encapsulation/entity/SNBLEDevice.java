// Stand-in for the neoon BLE SDK's scanned-device entity, which no package registry serves.
package com.neoon.blesdk.encapsulation.entity;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class SNBLEDevice {
    public BluetoothDevice mDevice;
    public int mRssi;
    public String mDeviceName;
    public String mDeviceAddress;
    public ParsedAd mParsedAd = new ParsedAd();

    /** The parsed advertisement. */
    public static class ParsedAd {
        /** Manufacturer ids found in the advertisement. */
        public List<Integer> manufacturers;
    }
}
