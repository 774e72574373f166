/*
 * An Android service that owns one BluetoothGatt link and exposes it through a local binder.
 * initialize must succeed before connect. connect opens a new link or reuses the current one. The
 * GATT callback turns connection changes, service discovery and characteristic reads and
 * notifications into in-app broadcasts. Write completions go straight to the single registered
 * WriteListener, so a writer can chain its next write. getGattService finds nothing until
 * discovery has finished. Unbinding closes the link.
 */
package com.dorlebex.hitfitpro.fota.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * The GATT link used by a firmware update (bound by UpdateService). Link changes and read values
 * are broadcast inside the app as com.example.bluetooth.le.ACTION_*; a read value comes with its
 * characteristic in EXTRA_UUID and its text in EXTRA_INFO.
 */
public class BluetoothLeService extends Service {

    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_UUID = "com.example.bluetooth.le.EXTRA_UUID";
    public static final String EXTRA_INFO = "com.example.bluetooth.le.EXTRA_INFO";

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    /**
     * new Handler() attaches to the looper of the thread that creates the service. setHandler
     * replaces it, and discovery is posted to whichever handler is current.
     */
    private Handler handler = new Handler();
    /**
     * Only one listener is held at a time. Setting another replaces it, and null stops write
     * reports.
     */
    private WriteListener writeListener;

    /** Told when a write to the watch has finished. */
    public interface WriteListener {
        void onWrite(BluetoothGattCharacteristic characteristic, boolean success);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            // Connecting first broadcasts ACTION_GATT_CONNECTED. ACTION_GATT_SERVICES_DISCOVERED
            // follows only after the posted discovery succeeds.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED);
                // Service discovery is started from the handler, not inside the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result of discovery arrives in onServicesDiscovered.
                        gatt.discoverServices();
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // States other than connected and disconnected produce no broadcast.
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // Failed discovery broadcasts nothing, so receivers hear no discovery event for
                // this connection.
                Log.w(TAG, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read broadcasts nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are broadcast in the same form as reads. Receivers can tell them apart
            // only by EXTRA_UUID.
            broadcastData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The field is read once, so a listener cleared between the check and the call cannot
            // cause a null dereference.
            WriteListener listener = writeListener;
            if (listener != null) {
                // Only GATT_SUCCESS counts as success. Every other status is reported as false.
                listener.onWrite(characteristic, status == BluetoothGatt.GATT_SUCCESS);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The link is released when the last client unbinds.
        close();
        return super.onUnbind(intent);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setWriteListener(WriteListener writeListener) {
        this.writeListener = writeListener;
    }

    /**
     * False when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        // initialize returns false when the Bluetooth system service is unavailable.
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        bluetoothAdapter = manager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * Reconnects an existing link to the same address, else opens a new one. The result comes as
     * ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
     */
    public boolean connect(String address) {
        // bluetoothAdapter stays null until initialize has succeeded.
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // For the same address with a live BluetoothGatt, BluetoothGatt.connect reconnects the
        // existing link instead of creating a new one.
        if (address.equals(deviceAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // Any earlier link is closed first, so the service holds at most one BluetoothGatt.
        close();
        // autoConnect is false, which makes this a direct connection attempt rather than a
        // background wait for the device.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        deviceAddress = address;
        return true;
    }

    /**
     * disconnect keeps the BluetoothGatt, so connect with the same address can reuse it. close
     * releases it.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * The service with this UUID, or null before discovery or when the watch lacks it.
     */
    public BluetoothGattService getGattService(String uuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        // UUID.fromString throws IllegalArgumentException on a malformed UUID string.
        return bluetoothGatt.getService(UUID.fromString(uuid));
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return;
        }
        // The result is not returned here. The value arrives later as ACTION_DATA_AVAILABLE.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }
        // Returns false when no link is open or when the stack does not accept the write. A true
        // result is followed by onCharacteristicWrite.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        byte[] value = characteristic.getValue();
        // The bytes are decoded with the platform default charset and trimmed. A characteristic
        // without a value gives "".
        intent.putExtra(EXTRA_INFO, value == null ? "" : new String(value).trim());
        sendBroadcast(intent);
    }
}
