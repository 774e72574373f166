package com.dorlebex.hitfitpro.bluetooth.controller;

import android.util.Log;

import com.dorlebex.hitfitpro.alert.WearableAdapter;
import com.mediatek.wearable.WearableManager;

/**
 * Sets up the MediaTek wearable link when the app starts: the link listener is registered once
 * (MainService removes it when it stops).
 */
public class BluetoothController2 {

    private static BluetoothController2 instance;
    private boolean initialized;

    private BluetoothController2() {
    }

    public static synchronized BluetoothController2 getInstance() {
        if (instance == null) {
            instance = new BluetoothController2();
        }
        return instance;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        WearableManager.getInstance().registerWearableListener(WearableAdapter.getInstance());
        Log.d("acmefit_bt", "wearable link ready, mode " + WearableManager.getInstance().getWorkingMode());
    }
}
