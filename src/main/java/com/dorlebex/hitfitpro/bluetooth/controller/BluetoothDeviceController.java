package com.dorlebex.hitfitpro.bluetooth.controller;

import android.util.Log;

import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.mediatek.wearable.Controller;

import java.util.HashSet;
import java.util.Set;

/**
 * The MediaTek message-control channel ("mtk_msctrl msctrl_apk"): when the watch link comes up
 * the watch is told that the app is running, so it sends its data to the phone.
 */
public class BluetoothDeviceController extends Controller {

    private static final int STATE_CONNECTED = 3;

    private static BluetoothDeviceController instance;

    private BluetoothDeviceController() {
        super("BluetoothDeviceController", 9);
        Set<String> tags = new HashSet<>();
        tags.add("msctrl_apk");
        setReceiverTags(tags);
    }

    public static synchronized BluetoothDeviceController getInstance() {
        if (instance == null) {
            instance = new BluetoothDeviceController();
        }
        return instance;
    }

    @Override
    public void onConnectionStateChange(int state) {
        super.onConnectionStateChange(state);
        Log.d("acmefit_bt", "msctrl state " + state);
        if (state == STATE_CONNECTED) {
            DeviceSyncManager.getInstance().getDeviceHandler().setApkStatus(true);
        }
    }
}
