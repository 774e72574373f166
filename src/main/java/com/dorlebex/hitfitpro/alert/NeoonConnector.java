/*
 * Drives band connections through the SNBLEManager SDK, with this singleton acting as the connect
 * listener. connect stores the device, and onConnected sets the connected flag. Binding waits for
 * onNotifyEnable, which saves the device as the single bound record and then tells BleManager it
 * is connected. onDisconnected clears the flag and notifies BleManager. autoReconnect is set from
 * outside and cleared on every onConnected; while it is set, onFailed retries the last device.
 * startScan posts each non-null scanned SNBLEDevice to the default EventBus.
 */
package com.dorlebex.hitfitpro.alert;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.event.MessageEvent;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.neoon.blesdk.encapsulation.ble.SNBLEManager;
import com.neoon.blesdk.encapsulation.ble.SNBLEScanner;
import com.neoon.blesdk.encapsulation.entity.SNBLEDevice;
import com.neoon.blesdk.interfaces.OnDeviceConnectListener;
import com.neoon.blesdk.interfaces.OnDeviceLeScanListener;

/**
 * Connects through SNBLEManager. While the pref "UPDATE_019MINI_ING" is true, connect does not
 * connect and the callbacks do not bind the device.
 */
public class NeoonConnector implements OnDeviceConnectListener {
    /**
     * Last device passed to connect; onFailed reuses it and onNotifyEnable binds it.
     */
    BluetoothDevice device;
    boolean connected;
    boolean autoReconnect;

    /**
     * Keeps a single bound device. Any other bound address is unbound first. The record for this
     * address is then loaded or created, marked bound and saved. DeviceManager and
     * DeviceSyncManager are refreshed only after that save.
     */
    private void saveConnectedDevice(BluetoothDevice device) {
        //先把之前绑定的设备改为未绑定
        DeviceInfo2 bindDevice = DataManager.getInstance().getBoundDevice();
        if(bindDevice!=null && !bindDevice.getDeviceId().equals(device.getAddress())) {
            //目前只保留一个设备绑定
            bindDevice.setBindStatus(false);
            DataManager.getInstance().saveDevice(bindDevice);
        }

        DeviceInfo2 deviceInfo = DataManager.getInstance().getDeviceByMac(device.getAddress());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo2(device.getAddress(), DataManager.getInstance().getUserId(), device.getName(), "DorlebexWatch", DeviceFeatures.getModelCodePrefix(), true,
                    null, null, "", 0, 0, 0);
        }

        // A model code lacking the prefix is replaced by the bare prefix here, so the appendAppTag
        // call below finds the prefix already present.
        if(!(deviceInfo.getModelCode().contains(DeviceFeatures.getModelCodePrefix()))){
            deviceInfo.setModelCode(DeviceFeatures.getModelCodePrefix());
        }
        deviceInfo.setBindStatus(true);

        // A blank advertised name keeps the stored name.
        if (!FormatUtil.isBlank(device.getName())) {
            deviceInfo.setName(device.getName());
        }

        appendAppTag(deviceInfo);

        DataManager.getInstance().saveDevice(deviceInfo);

        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }


    static NeoonConnector instance;


    public static NeoonConnector getInstance() {
        if (instance == null) {
            instance = new NeoonConnector();
        }
        return instance;
    }

    public void connect(BluetoothDevice device) {
        this.device = device;
        Log.d("fitband019", "connect: " + device.getAddress());

        // During the update the device is still stored above, so a later onFailed retry targets
        // it.
        if(!PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false)) {
            SNBLEManager.getInstance().connect(device.getAddress(), this);
        }
    }

    @Override
    public void onConnected() {
        // Any successful link cancels auto-reconnect, even while the update flag is set.
        autoReconnect = false;
        if(!PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false)) {
            connected = true;

            Log.d("fitband019", "onConnected: 019 connected");
        } else {
            // While the update flag is set, the link is reported on EventBus as a "Connected"
            // MessageEvent and the connected flag stays unchanged.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("Connected"));
        }
    }

    @Override
    public void onDisconnected() {
        connected = false;
        BleManager.getInstance().notifyDisconnected();

        Log.d("fitband019", "onDisconnected: 019 onDisconnected");
    }

    @Override
    public void onFailed(int i) {
        Log.d("fitband019", "onFailed: 019 onFailed  error= "+i);
        // Retries the last device only when auto-reconnect is on and BleManager reports its mode
        // as unavailable; connect itself still checks the update flag.
        if (autoReconnect && !BleManager.getInstance().isModeAvailable()) {
            connect(device);
        }
    }

    @Override
    public void onNotifyEnable() {
        if(!PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false)) {
            if (device != null) {
                saveConnectedDevice(device);
            }

            BleManager.getInstance().onConnected();

            Log.d("fitband019", "onNotifyEnable: 019 onNotifyEnable");
        }
    }

    /**
     * Prepends the model-code prefix when it is absent; with prefix P, a code "X1" becomes "PX1".
     */
    private void appendAppTag(DeviceInfo2 deviceInfo) {
        if(!(deviceInfo.getModelCode().contains(DeviceFeatures.getModelCodePrefix()))){
            deviceInfo.setModelCode(DeviceFeatures.getModelCodePrefix()+ deviceInfo.getModelCode());
        }
    }

    public void startScan() {
        SNBLEScanner.startScan(new OnDeviceLeScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
                Log.d("fitband1", "onScanning---- onScanStop: " );
            }

            @Override
            public void onScanTimeout() {

            }

            @Override
            public void onScanning(SNBLEDevice device) {
                // No de-duplication happens here, so repeated callbacks for one band are all
                // posted.
                if (device != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(device);

                    Log.d("fitband1", "onScanning: " + device.mDeviceName + " " + device.mDeviceAddress + device.mRssi);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void stopScan() {
        SNBLEScanner.stopScan();
    }
}
