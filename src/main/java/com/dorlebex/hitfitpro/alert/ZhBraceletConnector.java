/*
 * Connects bands through the ZH bracelet service held by HitFitApplication and handles that
 * service's connection callbacks. connect remembers the device and asks the service to connect by
 * address; when the service is absent, nothing is sent. onConnect then binds that device as the
 * single bound record and notifies BleManager. Failure and disconnect are only logged.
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
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;

public class ZhBraceletConnector implements ConnectorListener {
    static ZhBraceletConnector instance;
    BluetoothDevice device;

    public static ZhBraceletConnector getInstance() {
        if (instance == null) {
            instance = new ZhBraceletConnector();
        }
        return instance;
    }

    /**
     * Unbinds any other bound address, then loads or creates this address's record, binds it and
     * saves it before DeviceManager and DeviceSyncManager are refreshed.
     */
    private void saveConnectedDevice() {
        //先把之前绑定的设备改为未绑定
        DeviceInfo2 bindDevice = DataManager.getInstance().getBoundDevice();
        if (bindDevice != null && !bindDevice.getDeviceId().equals(device.getAddress())) {
            //目前只保留一个设备绑定
            bindDevice.setBindStatus(false);
            DataManager.getInstance().saveDevice(bindDevice);
        }

        DeviceInfo2 deviceInfo = DataManager.getInstance().getDeviceByMac(device.getAddress());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo2(device.getAddress(), DataManager.getInstance().getUserId(), device.getName(), "DorlebexWatch", DeviceFeatures.getModelCodePrefix(), true,
                    null, null, "", 0, 0, 0);
        }

        deviceInfo.setBindStatus(true);

        // Names are compared with a "" prefix, so a null on either side compares as the text
        // "null". Any exception here is printed, and the record is still saved.
        try {
            if (!FormatUtil.isBlank(device.getName()) && !((("" + deviceInfo.getName())).equals("" + device.getName()))) {
                //旧名字与设备广播的名字不同，则更新设备名
                deviceInfo.setName(device.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataManager.getInstance().saveDevice(deviceInfo);

        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    @Override
    public void onConnect() {
        // Without a prior connect there is no device to save, but BleManager is still notified.
        if (device != null) {
            saveConnectedDevice();
        }

        BleManager.getInstance().onConnected();
        Log.d("fitbandzh", "onConnect: ");
    }

    @Override
    public void onConnectFailed() {
        Log.d("fitbandzh", "onConnectFailed: ");
    }

    @Override
    public void onDisconnect() {
        Log.d("fitbandzh", "onDisconnect: ");
    }

    public void connect(BluetoothDevice device) {
        this.device = device;
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().connectDevice(device.getAddress());
        }
        Log.d("fitbandzh", "connect: ");
    }
}
