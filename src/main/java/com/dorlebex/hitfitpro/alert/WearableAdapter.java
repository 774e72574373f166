/*
 * Provides a shared WearableListener whose device, scan and connection callbacks do nothing; only
 * mode switches are logged.
 */
package com.dorlebex.hitfitpro.alert;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import com.mediatek.wearable.WearableListener;

public class WearableAdapter implements WearableListener {

    static WearableAdapter instance;

    public WearableAdapter() {
        new Handler();
    }

    /**
     * Creates the instance lazily on the first call and returns that same one afterwards.
     */
    public static WearableAdapter getInstance() {
        if (instance == null) {
            instance = new WearableAdapter();
        }
        return instance;
    }

    @Override
    public void onDeviceChange(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onDeviceScan(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onConnectChange(int i, int i1) {

    }

    /**
     * newMode is only written to the log; no state changes.
     */
    @Override
    public void onModeSwitch(int newMode) {
        Log.d("ContentValues", "onModeSwitch newMode = " + newMode);
    }
}
