/*
 * Joins the fields of one command into comma-separated text and sends it through the
 * BluetoothController channel, behind a header that carries the payload length.
 */
package com.dorlebex.hitfitpro.ble.command;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;

/**
 * Sends a command given as its fields ({"SET", "37", "2", ...}) to a MediaTek watch: the fields
 * are joined with commas into one text packet.
 */
public class BleCommandSender {

    private static BleCommandSender instance;
    private Context context;

    private BleCommandSender() {
    }

    public static synchronized BleCommandSender getInstance() {
        if (instance == null) {
            instance = new BleCommandSender();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void send(String[] fields) {
        // A null or empty field list sends nothing.
        if (fields == null || fields.length == 0) {
            return;
        }
        String command = TextUtils.join(",", fields);
        Log.d("dorlebex_bt", "send " + command);
        // The length in the header is the byte count: {"GET", "10"} becomes "GET,10", six bytes,
        // so the header ends "0 0 6 ".
        byte[] payload = command.getBytes();
        BluetoothController.getInstance().send("KCT_PEDOMETER kct_pedometer 0 0 " + payload.length + " ",
                payload, true, false, 0);
    }
}
