/*
 * Connects to bands through the wristband SDK's WristbandManager and turns its connection streams
 * into app state. getInstance builds the single instance and subscribes once to the state and
 * error streams. A CONNECTED state binds the device from the last connect call and notifies
 * BleManager. DISCONNECTED notifies BleManager, and any other state marks the connector as
 * connecting. Authentication errors schedule a reconnect after two seconds, while timeout and GATT
 * errors close the manager. Scanning runs through the shared RxBleClient and posts each newly seen
 * ScanResult to EventBus.
 */
package com.dorlebex.hitfitpro.alert;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.ConnectionError;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.exceptions.AuthenticatedException;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.polidea.rxandroidble2.scan.ScanResult;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleGattException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class WristbandConnector {
    static WristbandConnector instance;
    private WristbandManager wristband;
    /**
     * True only while the delayed reconnect is inside connect. It is passed to wristband.connect
     * as its third argument, and it keeps a second reconnect from being scheduled during that
     * window.
     */
    boolean retrying = false;
    /**
     * Set for every state other than CONNECTED and DISCONNECTED, and cleared by those two; read
     * through isConnecting.
     */
    boolean connecting = false;
    /**
     * Set by connect and read when CONNECTED arrives, so connect must run before a CONNECTED state
     * is handled.
     */
    BluetoothDevice device;
    /**
     * Name the device advertised at connect time; it replaces the stored name when the two differ.
     */
    private String deviceName;

    Disposable scanSubscription;
    /**
     * MAC addresses already posted in the current scan; the list is cleared when a scan starts.
     */
    List<String> scannedAddresses = new ArrayList<>();

    public static WristbandConnector getInstance() {
        if (instance == null) {
            instance = new WristbandConnector();
            // Subscribing right after construction, inside the null check, gives one pair of
            // subscriptions however often getInstance is called.
            instance.observeConnection();
        }
        return instance;
    }

    public WristbandConnector() {
        wristband = WristbandApplication.getWristbandManager();
    }

    private void observeConnection() {
        wristband.observerConnectionState().subscribe(new Consumer<ConnectionState>() {
            @Override
            public void accept(ConnectionState connectionState) throws Exception {
                Log.d("fitbandM1", "accept: "+connectionState);
                if(connectionState == ConnectionState.DISCONNECTED){
                    BleManager.getInstance().notifyDisconnected();

                    connecting = false;
                }else if(connectionState == ConnectionState.CONNECTED){
                    // The record is saved before BleManager hears of the connection.
                    saveConnectedDevice();

                    connecting = false;

                    BleManager.getInstance().onConnected();
                } else {
                    //连接中
                    connecting = true;
                }
            }
        });

        wristband.observerConnectionError().subscribe(new Consumer<ConnectionError>() {
            @Override
            public void accept(ConnectionError connectionError) throws Exception {
                Log.d("fitbandM1", "accept: connectionError ");
                if(connectionError.getThrowable() instanceof AuthenticatedException){
                    // Reconnects to the last device on the main thread after 2000 ms, with
                    // retrying set only for the duration of that connect call.
                    if (!retrying) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retrying = true;
                                connect(device);
                                retrying = false;
                            }
                        }, 2000);
                    }

                    Log.d("fitbandM1", "accept: Band error ");
                }else if(connectionError.getThrowable() instanceof TimeoutException){
                    // Timeout and GATT errors close the link without a retry; other error types
                    // are only logged.
                    disconnect();
                    Log.d("fitbandM1", "accept: connect Time out ");
                }else if(connectionError.getThrowable() instanceof BleGattException){
                    disconnect();
                    Log.d("fitbandM1", "accept: gatt Error ");
                }
                Log.w("fitband moled", "Connect Error occur and retry:"+connectionError.isRetry(), connectionError.getThrowable() );
            }
        });

    }

    /**
     * Keeps a single bound device. Another bound address is unbound first. This address's record
     * is then loaded or created, bound and saved before DeviceManager and DeviceSyncManager are
     * refreshed.
     */
    private void saveConnectedDevice() {
        //先把之前绑定的设备改为未绑定
        DeviceInfo2 bindDevice = DataManager.getInstance().getBoundDevice();
        if(bindDevice!=null && !bindDevice.getDeviceId().equals(device.getAddress())) {
            //目前只保留一个设备绑定
            bindDevice.setBindStatus(false);
            DataManager.getInstance().saveDevice(bindDevice);
        }

        DeviceInfo2 deviceInfo = DataManager.getInstance().getDeviceByMac(device.getAddress());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo2(device.getAddress(), DataManager.getInstance().getUserId(), device.getName()+"", "DorlebexWatch", DeviceFeatures.getModelCodePrefix(), true,
                    null, null, "", 0, 0, 0);
        }
        deviceInfo.setBindStatus(true);

        // The stored name is concatenated with "" so a null stored name compares as the text
        // "null" instead of throwing.
        if (!FormatUtil.isBlank(deviceName) && !deviceName.equals(deviceInfo.getName() + "")) {
            //旧名字与设备广播的名字不同，则更新设备名
            deviceInfo.setName(deviceName);
        }

        DataManager.getInstance().saveDevice(deviceInfo);

        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void startScan() {
        scannedAddresses.clear();

        RxBleClient rxBleClient = WristbandApplication.getRxBleClient();
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(2);
        builder.setCallbackType(2);

        scanSubscription = rxBleClient.scanBleDevices(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<ScanResult>() {
                            @Override
                            public void accept(ScanResult result) throws Exception {
                                // Only the first result for each MAC in this scan is posted, as
                                // the ScanResult itself.
                                if(!scannedAddresses.contains(result.getBleDevice().getMacAddress())) {
                                    scannedAddresses.add(result.getBleDevice().getMacAddress());

                                    org.greenrobot.eventbus.EventBus.getDefault().post(result);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any scan error disposes the subscription, which ends the scan.
                                stopScan();
                            }
                        }
                );
    }

    public void stopScan() {
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
    }

    /**
     * Sends the current user's gender, age computed from birthday, height and weight with the
     * connect; without a user it uses fixed values (true, 20, 170.0, 68.0).
     */
    public void connect(BluetoothDevice device) {
        User user = DataManager.getInstance().getCurrentUser();
        this.device = device;
        this.deviceName = device.getName();
        if (user == null) {
            wristband.connect(device, "temp_user_id", retrying, true, 20, 170.0f, 68.0f);
        } else {
            int age = DateUtils.getYearsSince(user.getBirthday());
            wristband.connect(device, "temp_user_id", retrying, user.getGender(), age, user.getHeight(), user.getWeight());
        }
    }

    public void disconnect() {
        Log.d("fitbandM1", "disconnect: ");
        // Closing the manager is also how timeout and GATT errors end a connection.
        wristband.close();
    }
}
