package com.dorlebex.hitfitpro.bluetooth.controller;

import android.content.Intent;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.mediatek.wearable.Controller;

import java.util.HashSet;
import java.util.Set;

/**
 * The MediaTek channel of the watch's text protocol ("GET,10", "SET,45,...", "RET,..."). Packets
 * go out with the tag "KCT_PEDOMETER kct_pedometer 0 0 &lt;length&gt; "; every packet the watch
 * sends back is broadcast as ACTION_SYNC_DATA with the raw bytes in EXTRA_DATA, which MainService
 * hands to DeviceSyncManager.
 */
public class BluetoothController extends Controller {

    public static final String ACTION_SYNC_DATA = "com.dorlebex.hitfitpro.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA";
    public static final String EXTRA_DATA = "EXTRA_DATA";

    private static BluetoothController instance;

    private BluetoothController() {
        super("BluetoothController", 9);
        Set<String> tags = new HashSet<>();
        tags.add("KCT_PEDOMETER");
        setReceiverTags(tags);
    }

    public static synchronized BluetoothController getInstance() {
        if (instance == null) {
            instance = new BluetoothController();
        }
        return instance;
    }

    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        if (data == null) {
            return;
        }
        Log.d("acmefit_bt", "onReceive: " + new String(data));
        HitFitApplication app = HitFitApplication.getInstance();
        Intent intent = new Intent(ACTION_SYNC_DATA);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_DATA, data);
        app.sendBroadcast(intent);
    }
}
