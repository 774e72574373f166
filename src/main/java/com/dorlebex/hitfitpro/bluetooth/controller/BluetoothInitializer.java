/*
 * Follows the wearable link and keeps at most one GATT connection to the watch, held in a static
 * field that every method shares. When the link reports the connected state a GATT connection is
 * opened, and when it leaves that state the connection is closed. Once services are found, battery
 * notifications are switched on and the level is read, with each value going to the single
 * registered listener. sendFindMeStatus writes over the same connection. init must run first,
 * because without the stored context no connection is opened.
 */
package com.dorlebex.hitfitpro.bluetooth.controller;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.mediatek.leprofiles.bas.BatteryChangeListener;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import java.util.UUID;

/**
 * The standard LE profiles of a MediaTek watch: battery level (Battery Service) and find-me
 * (Immediate Alert). A GATT link is opened to the watch each time the wearable link comes up;
 * the battery level is read on connect and on every notification and handed to the listener.
 */
public class BluetoothInitializer {

    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID IMMEDIATE_ALERT_SERVICE = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    /**
     * Client Characteristic Configuration descriptor; writing the enable value to it is what makes
     * the watch send battery notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Compared with the link states reported to linkListener; only this value opens a GATT
     * connection.
     */
    private static final int STATE_CONNECTED = 3;

    private static Context appContext;
    private static BatteryChangeListener batteryListener;
    private static BluetoothGatt gatt;

    private static final WearableListener linkListener = new WearableListener() {
        @Override
        public void onConnectChange(int oldState, int newState) {
            // Only moves into or out of the connected state matter; every other transition is
            // ignored.
            if (newState == STATE_CONNECTED) {
                openGatt(WearableManager.getInstance().getLERemoteDevice());
            } else if (oldState == STATE_CONNECTED) {
                closeGatt();
            }
        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {
        }

        @Override
        public void onDeviceScan(BluetoothDevice device) {
        }

        @Override
        public void onModeSwitch(int mode) {
        }
    };

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are discovered only once the GATT connection is up. On disconnect this
                // callback does nothing, because the link listener closes the connection.
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic level = characteristic(BATTERY_SERVICE, BATTERY_LEVEL);
            if (level == null) {
                // A watch without the Battery Service is reported as -1 with supported set to
                // false.
                notifyBattery(-1, false);
                return;
            }
            g.setCharacteristicNotification(level, true);
            BluetoothGattDescriptor config = level.getDescriptor(CLIENT_CONFIG);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Android's GATT client runs one request at a time. If the descriptor write
                // starts, the first read waits for onDescriptorWrite. If there is no descriptor or
                // the write is refused, the level is read at once.
                if (g.writeDescriptor(config)) {
                    return;
                }
            }
            g.readCharacteristic(level);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CLIENT_CONFIG.equals(d.getUuid())) {
                g.readCharacteristic(d.getCharacteristic());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (BATTERY_LEVEL.equals(c.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                // The level is the first byte read as an unsigned number, 0 to 255. A failed read
                // is dropped and the listener is not told.
                notifyBattery(c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0), true);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (BATTERY_LEVEL.equals(c.getUuid())) {
                notifyBattery(c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0), true);
            }
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        WearableManager.getInstance().registerWearableListener(linkListener);
    }

    public static void registerBatteryListener(BatteryChangeListener listener) {
        batteryListener = listener;
    }

    public static void unregisterBatteryListener() {
        batteryListener = null;
    }

    /**
     * Writes the find-me alert level: 0 off, 1 mild, 2 high. Nothing is sent while no GATT link
     * is open.
     */
    public static void sendFindMeStatus(int level) {
        // characteristic() returns null both when no GATT connection is open and when the watch
        // lacks the service, so this one check covers both cases.
        BluetoothGattCharacteristic alert = characteristic(IMMEDIATE_ALERT_SERVICE, ALERT_LEVEL);
        if (alert == null) {
            Log.d("wearlog1", "sendFindMeStatus: no alert service, level " + level);
            return;
        }
        alert.setValue(new byte[]{(byte) level});
        // No-response writes do not wait for an acknowledgement from the watch.
        alert.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // The static field is read once, so the null check and the write use the same connection
        // even if it closes in between.
        BluetoothGatt current = gatt;
        if (current != null) {
            current.writeCharacteristic(alert);
        }
    }

    private static BluetoothGattCharacteristic characteristic(UUID service, UUID uuid) {
        BluetoothGatt current = gatt;
        if (current == null) {
            return null;
        }
        BluetoothGattService s = current.getService(service);
        return s == null ? null : s.getCharacteristic(uuid);
    }

    private static void notifyBattery(int value, boolean supported) {
        // The static field is read once here too; with no listener registered the value is
        // dropped.
        BatteryChangeListener listener = batteryListener;
        if (listener != null) {
            listener.onBatteryValueChanged(value, supported);
        }
    }

    private static void openGatt(BluetoothDevice device) {
        if (device == null || appContext == null) {
            return;
        }
        // Closing first means a reconnect never leaves an earlier connection open.
        closeGatt();
        // autoConnect false asks for a direct connection attempt now, rather than waiting in the
        // background for the watch to appear.
        gatt = device.connectGatt(appContext, false, gattCallback);
    }

    private static void closeGatt() {
        if (gatt != null) {
            gatt.close();
            // Cleared so that characteristic() and sendFindMeStatus see no connection after a
            // disconnect.
            gatt = null;
        }
    }
}
