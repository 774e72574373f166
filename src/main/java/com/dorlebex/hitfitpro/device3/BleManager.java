/*
 * Central Bluetooth dispatcher that keeps one integer device mode and routes connect, disconnect,
 * scan and availability checks to one of several vendor SDKs by that mode. updateDeviceMode
 * derives the mode from DeviceManager's device type, and the other methods switch on it, so it
 * must run before connecting or scanning. Connection callbacks from the SDKs (onConnectChange,
 * onConnectState) funnel into onConnected or notifyDisconnected, which post a BluetoothConnection
 * event on EventBus. After a connect, a delayed sync is started on the shared Handler, and on some
 * connects the device record is saved as bound in DataManager.
 */
package com.dorlebex.hitfitpro.device3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DataSyncManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.alert.NeoonConnector;
import com.dorlebex.hitfitpro.alert.WristbandConnector;
import com.dorlebex.hitfitpro.alert.ZhBraceletConnector;
import com.dorlebex.hitfitpro.alert.task.WorkerHolder;
import com.dorlebex.hitfitpro.device2.BleEventType;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.htsmart.wristband2.WristbandApplication;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;
import com.kct.command.KCTBluetoothCommand;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.neoon.blesdk.encapsulation.ble.SNBLEManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Set;

/**
 * Acts as listener for the wearable SDK, for Android profile proxies and for the KCT SDK at once,
 * so the callbacks below come from three different sources.
 */
public class BleManager implements WearableListener, BluetoothProfile.ServiceListener, IConnectListener {
    private static BleManager instance;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance; that thread must have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Shared runnable so that stopScan can cancel the restart that startScan schedules for
     * wristband modes.
     */
    private final Runnable wristbandScanRunnable = new Runnable() {
        @Override
        public void run() {
            WristbandConnector.getInstance().startScan();
        }
    };
    private Context context;

    /**
     * Set only by onConnectDevice and read by saveConnectedDevice; it stays null until the KCT SDK
     * reports a device.
     */
    BluetoothDevice device;
    /**
     * Starts at 0, which the switches below handle as a wearable mode until updateDeviceMode or
     * setDeviceMode changes it.
     */
    int deviceMode = 0;
    int subState;

    /**
     * Registers for wearable callbacks and calls switchMode when the working mode is not 0. The
     * context comes from the application singleton, not from a caller.
     */
    private BleManager() {
        WearableManager.getInstance().registerWearableListener(this);
        if (WearableManager.getInstance().getWorkingMode() != 0) {
            WearableManager.getInstance().switchMode();
        }
        context = HitFitApplication.getInstance();
    }

    /**
     * Lazy singleton: the first call runs the constructor, with its listener registration and
     * Handler creation.
     */
    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Unpairs each bonded device whose address matches the getDeviceName() value, ignoring case;
     * reconnectLastDevice also uses that value as a MAC address.
     */
    private void removeBondedDevice() {
        Log.d("BLEManager", "removeBondDevice: ");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> bondDevices = adapter.getBondedDevices();
            if (bondDevices.size() > 0) {
                for (BluetoothDevice d : bondDevices) {
                    if (d.getAddress().toUpperCase().equals(DeviceManager.getInstance().getDeviceName().toUpperCase())) {
                        FormatUtil.unpairDevice(d);
                        Log.d("BLEManager", "removeBondDevice: success");
                    }
                }
            }
        }
    }

    /**
     * Marks a previously bound device with another address as unbound, then saves the connected
     * device as bound. It reads the device field, so it depends on onConnectDevice having run
     * first.
     */
    private void saveConnectedDevice() {
        DeviceInfo2 deviceInfo2 = DataManager.getInstance().getBoundDevice();
        if (deviceInfo2 != null && !deviceInfo2.getDeviceId().equals(device.getAddress())) {
            deviceInfo2.setBindStatus(false);
            DataManager.getInstance().saveDevice(deviceInfo2);
        }
        // check selected device exist
        DeviceInfo2 selectedDeviceInfo2 = DataManager.getInstance().getDeviceByMac(device.getAddress());
        // The model prefix follows the mode, for example mode 11 gives "DW_027P_", and any mode
        // not listed, such as 1, gives "DW_020_".
        String deviceModel = "";
        if (getInstance().getDeviceMode() == 3) {
            deviceModel = "DW_026_";
        } else if (getInstance().getDeviceMode() == 10) {
            deviceModel = "DW_027C_";
        } else if (getInstance().getDeviceMode() == 11) {
            deviceModel = "DW_027P_";
        } else if (getInstance().getDeviceMode() == 14) {
            deviceModel = "DW_028G_";
        } else {
            deviceModel = "DW_020_";
        }
        // Only an address not yet in the database gets a new record; an existing record keeps its
        // fields except bind status and model.
        if (selectedDeviceInfo2 == null) {
            selectedDeviceInfo2 = new DeviceInfo2(device.getAddress(), DataManager.getInstance().getUserId(), device.getName(), "DorlebexWatch"
                    , deviceModel, true, null, null, "", 0L, 0L, 0L);
        }
        selectedDeviceInfo2.setBindStatus(true);
        selectedDeviceInfo2.setDeviceModel(deviceModel);
        DataManager.getInstance().saveDevice(selectedDeviceInfo2);
        // The binding data is reloaded before the sync handler is chosen, so the handler choice
        // sees the newly bound device.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }
    //Unbind device
    public void unbindDevice()
    {
        // The order matters: disconnectDevice may unpair by the stored MAC, so the MAC is cleared
        // only after disconnecting and deleting the record. The + "" turns a null MAC into the
        // string "null" instead of throwing.
        PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(),
                PrefKeys.mainBubbleMessage, null);
        // The bubble message preference is cleared before disconnecting.
        disconnectDevice();
        DataManager.getInstance().deleteUnpairedDevice(DeviceManager.getInstance().getDeviceName() + "");
        DeviceManager.getInstance().resetBinding();
        DeviceManager.getInstance().setDeviceName("");
    }

    //check whether the device of the current mode is connected
    public boolean isModeAvailable() {
        // Each case uses the SDK that connectDevice and disconnectDevice use for the same mode.
        // KCT counts as available at state 2 or 3, while isAnyConnected and onConnectChange count
        // only 3.
        switch (deviceMode) {
            case 0:
            case 8:
            case 9:
            case 12:
                return WearableManager.getInstance().isAvailable();
            case 1:
            case 3:
            case 10:
            case 11:
            case 13:
            case 14:
                return KCTBluetoothManager.getInstance() != null && (KCTBluetoothManager.getInstance().getConnectState() == 3 || KCTBluetoothManager.getInstance().getConnectState() == 2);
            case 2:
            case 15:
                return false;
            case 4:
            case 16:
                // A wristband that is still connecting already counts as available.
                return WristbandApplication.getWristbandManager().isConnected() || WristbandConnector.getInstance().isConnecting();
            case 5:
                if (HitFitApplication.getInstance().getZhBraceletService() != null) {
                    return HitFitApplication.getInstance().getZhBraceletService().getBleConnectState();
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * A null device is not logged but is still passed to the SDK chosen by deviceMode.
     */
    public void connectDevice(BluetoothDevice device) {
        if (device != null) {
            Log.i("BLEManager", "connect: " + device.getName() + " " + device.getAddress() + " " + getInstance().getDeviceMode());
        }
        switch (deviceMode) {
            case 3:
            case 1:
            case 11:
            case 14:
            case 10:
            case 13:
                // KCT modes use connect argument 1.
                KCTBluetoothManager.getInstance().connect(device, 1);
                break;
            case 0:
            case 12:
            case 8:
            case 9:
                // These wearable modes also connect through KCTBluetoothManager, but with argument
                // 2, while isModeAvailable and disconnectDevice use WearableManager for them.
                KCTBluetoothManager.getInstance().connect(device, 2);
                break;
            case 4:
            case 16:
                WristbandConnector.getInstance().connect(device);
                break;
            case 5:
                ZhBraceletConnector.getInstance().connect(device);
                break;
            case 2:
            case 15:
                // While the "UPDATE_019MINI_ING" preference is true, Neoon modes skip the connect,
                // so a call during that state does nothing.
                boolean b = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false);
                if (!b) {
                    NeoonConnector.getInstance().connect(device);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Clears the syncing flag, posts a CONNECT_RESULT event with connected false, then runs the
     * WorkerHolder task.
     */
    public void notifyDisconnected() {
        DataSyncManager.getInstance().setSyncing(false);
        BluetoothConnection bluetoothConnection = new BluetoothConnection();
        bluetoothConnection.setState(BleEventType.CONNECT_RESULT);
        bluetoothConnection.setConnected(false);
        EventBus.getDefault().post(bluetoothConnection);
        WorkerHolder.getInstance().runTask();
    }

    /**
     * No reply came within the sync timeout: the watch is taken as out of reach and reported
     * disconnected, so the 15 s check in MainService reconnects it.
     */
    public void onSyncTimeout() {
        Log.d("BLEManager", "onSyncTimeout: no reply from " + DeviceManager.getInstance().getDeviceName());
        notifyDisconnected();
    }

    //disconnect device
    public void disconnectDevice() {
        // The guard checks every SDK through isAnyConnected, but the branch taken follows
        // deviceMode; when nothing is connected, no SDK is called.
        if (isAnyConnected()) {
            switch (deviceMode) {
                case 0:
                case 12:
                case 8:
                case 9:
                    WearableManager.getInstance().disconnect();
                    // The wearable group also unpairs the stored address after disconnecting.
                    removeBondedDevice();
                    break;
                case 1:
                case 3:
                case 10:
                case 11:
                case 13:
                case 14:
                    KCTBluetoothManager.getInstance().disConnect_a2d();
                    break;
                case 4:
                case 16:
                    WristbandConnector.getInstance().disconnect();
                    break;
                case 5:
                    // The connect state flag is cleared right away instead of waiting for a
                    // callback.
                    HitFitApplication.getInstance().getZhBraceletService().disconnectDevice();
                    HitFitApplication.getInstance().getZhBraceletService().setBleConnectState(false);
                    break;
                case 2:
                case 15:
                    SNBLEManager.getInstance().disconnect();
                default:break;
            }
        }
    }

    /**
     * Asks for a proxy only for A2DP or HEADSET profiles that are connected or connecting. The
     * proxy arrives later in onServiceConnected, with this object as listener.
     */
    public void connectProfiles() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(context, this, BluetoothProfile.A2DP);
        }
        if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(context, this, BluetoothProfile.HEADSET);
        }
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public int getSubState() {
        return subState;
    }

    //judge device model
    public void updateDeviceMode() {
        // Maps each device type to a mode; types not listed fall to mode 0. For example
        // DEVICE_026B, DEVICE_019GC and DEVICE_019LiteX all give 16.
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_020:
                deviceMode = 1;
                break;
            case DEVICE_026:
                deviceMode = 3;
                break;
            case DEVICE_026P:
            case DEVICE_026B:
                deviceMode = 16;
                break;
            case DEVICE_019GC:
                deviceMode = 16;
                break;
            case DEVICE_019LiteX:
                deviceMode = 16;
                break;
            case DEVICE_019_MINI:
            case DEVICE_019LITE:
                deviceMode = 2;
                break;
            case DEVICE_019_PRO:
                deviceMode = 9;
                break;
            case DEVICE_027:
                deviceMode = 8;
                break;
            case DEVICE_027P:
                deviceMode = 11;
                break;
            case DEVICE_027C:
                deviceMode = 10;
                break;
            case DEVICE_027S:
                deviceMode = 12;
                break;
            case DEVICE_028G:
                deviceMode = 14;
                break;
            case DEVICE_028:
                deviceMode = 0;
                break;
            case DEVICE_M1:
                deviceMode = 4;
                break;
            case DEVICE_027F:
                deviceMode = 5;
                // Mode 5 paths read getZhBraceletService, so the service is opened here when that
                // mode is chosen.
                HitFitApplication.getInstance().openBleService();
                break;
            case DEVICE_007B:
                deviceMode = 15;
                break;

            default:
                deviceMode = 0;
        }
    }

    public boolean isModel019GC() {
        // Reads the stored "DEVICE_INFO" object; the result is false when none is stored, and true
        // only for the exact name "019GC".
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 devInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(),
                "DEVICE_INFO");
        if (devInfo != null) {
            return devInfo.getName().equals("019GC");
        }else {
            return false;
        }

    }

    public boolean isModel019G() {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 devInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        // Substring match, so "019GC" and "019Lite2" both give true here.
        return devInfo != null && (devInfo.getName().contains("019G") || devInfo.getName().contains("019Lite2"));
    }

    public boolean isModelLiteX() {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 devInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(),
                "DEVICE_INFO");
        if (devInfo != null) {
            return devInfo.getName().equals("019LiteX");
        }
        return false;
    }

    //check 020 model
    public boolean isDeviceType020() {
        return DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_020;
    }

    //check 020 or 026 or 027C or 028G
    public boolean isLegacyDevice() {
        return (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_020 ||
                DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026 ||
                DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027C ||
                DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028G);
    }

    public boolean isMode16() {
        return getDeviceMode() == 16;
    }

    public boolean isMode12() {
        return getDeviceMode() == 12;
    }

    @Override
    public void onCommand_d2a(byte[] data) {
        // A reply has arrived, so the pending timeout in DeviceSyncManager is cancelled before the
        // raw bytes are parsed into DataSyncManager.
        DeviceSyncManager.getInstance().removeTimeout();
        KCTBluetoothCommand.getInstance().d2a_command_Parse(context, data, DataSyncManager.getInstance());
    }

    @Override
    public void onConnectChange(int prev, int state) {
        Log.e("BLEManager", "onConnectChange oldState = " + prev + " new = " + state);
        // Edge-triggered on state 3. For example 2 to 3 runs the connect path, 3 to 0 runs the
        // disconnect path, and 2 to 0 does nothing.
        if (prev != 3 && state == 3) {
            // The "UPDATE_FIRMWARE" flag is cleared on every new connection.
            PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_FIRMWARE", false);
            onConnected();
            DeviceSyncManager.getInstance().selectDeviceHandler();

        } else if (prev == 3 && state != 3) {
            notifyDisconnected();
        }
    }

    @Override
    public void onConnectDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public void onConnectState(int state) {
        Log.d("dorlebex1", "onConnectState: " + state);
        Log.d("dorlebex1", "onConnectState: " + getInstance().getDeviceMode());
        // Only KCT modes 1, 3, 10, 11 and 14 react here. State 3 connects and saves the device as
        // bound, and state 4 reports a disconnect.
        if (getInstance().getDeviceMode() == 3 ||
                getInstance().getDeviceMode() == 1 ||
                getInstance().getDeviceMode() == 11 ||
                getInstance().getDeviceMode() == 14 || getInstance().getDeviceMode() == 10) {
            if (state == 3) {
                onConnected();
                saveConnectedDevice();
            }
            if (state == 4) {
                notifyDisconnected();

            }
        }
    }

    @Override
    public void onDeviceChange(BluetoothDevice device) {

    }

    @Override
    public void onDeviceScan(BluetoothDevice device) {
        Log.d("BLEManager", "onDeviceScan");
    }

    @Override
    public void onModeSwitch(int mode) {
        Log.d("BLEManager", "onModeSwitch");
    }

    @Override
    public void onScanDevice(BluetoothLeDevice device) {

    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Proceeds when the wearable is not available, or when the wearable's LE remote device is
        // not disconnected on this profile.
        if (proxy != null && (!WearableManager.getInstance().isAvailable() ||
                (WearableManager.getInstance().getLERemoteDevice() != null
                        && proxy.getConnectionState(WearableManager.getInstance().getLERemoteDevice()) != BluetoothProfile.STATE_DISCONNECTED))) {
            List<BluetoothDevice> devices = proxy.getConnectedDevices();
            if (devices != null && devices.size() > 0) {
                // Each device connected on the profile is posted as a SCAN_RESULT event.
                for (BluetoothDevice device : devices) {
                    BluetoothConnection bluetoothConnection = new BluetoothConnection();
                    bluetoothConnection.setDevice(device);
                    bluetoothConnection.setState(BleEventType.SCAN_RESULT);
                    EventBus.getDefault().post(bluetoothConnection);
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(int i) {
        Log.d("BLEManager", "onServiceDisconnected.");
    }

    /**
     * True only for the exact stored name "027T2"; false when no "DEVICE_INFO" object is stored.
     */
    public boolean isModel027T2() {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 devInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (devInfo != null) {
            return devInfo.getName().equals("027T2");
        }
        return false;
    }

    /**
     * True only for the exact stored name "iGET F85"; false when no "DEVICE_INFO" object is
     * stored.
     */
    public boolean isModelF85() {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 devInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (devInfo != null) {
            return devInfo.getName().equals("iGET F85");
        }
        return false;
    }

    //judge any device is connected
    public boolean isAnyConnected() {
        Log.d("BLEManager", "isConnected: " + WearableManager.getInstance().isAvailable());
        // Checks all SDKs regardless of deviceMode, and true means at least one reports a
        // connection.
        return WearableManager.getInstance().isAvailable() ||
                (KCTBluetoothManager.getInstance() != null && KCTBluetoothManager.getInstance().getConnectState() == 3) ||
                WristbandApplication.getWristbandManager().isConnected() || HitFitApplication.getInstance().getZhBraceletService() != null && HitFitApplication.getInstance().getZhBraceletService().getBleConnectState() ||
                NeoonConnector.getInstance().isConnected();
    }

    public boolean isExtGuiSupported() {
        // Returns false when the wristband manager or its config is missing.
        if (WristbandApplication.getWristbandManager() != null && WristbandApplication.getWristbandManager().getWristbandConfig() != null) {
            return WristbandApplication.getWristbandManager().getWristbandConfig().getWristbandVersion().isExtGUI();
        }

        return false;
    }

    /**
     * Modes 4 and 16 are the group that startScan and stopScan handle with WristbandConnector.
     */
    public boolean isWristbandMode() {
        return getDeviceMode() == 4 ||
                getDeviceMode() == 16;
    }

    public boolean isDeviceTypeM1Group() {
        Log.v("YHF_TEST", "BindedWatch.getIntance().getDeviceType() = " + DeviceManager.getInstance().getDeviceType());
        // True for DEVICE_M1, DEVICE_027F, DEVICE_028P, DEVICE_028 or DEVICE_027S.
        return (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028P
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S);
    }

    public boolean isWatchMode() {
        // The same four modes use WearableManager for scanning and get the longer 5000 ms sync
        // delay in onConnected.
        return getDeviceMode() == 0 || getDeviceMode() == 12 || getDeviceMode() == 8 ||
                getDeviceMode() == 9;
    }

    public boolean isDeviceType019GC() {
        return DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC;
    }

    //reconnect last device
    public void reconnectLastDevice() {
        try {
            String deviceAddress = DeviceManager.getInstance().getDeviceName();
            // A blank stored address skips the reconnect.
            if (!FormatUtil.isBlank(deviceAddress)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getRemoteDevice expects upper-case hex digits and throws
                // IllegalArgumentException for an invalid address; the catch below takes that.
                BluetoothDevice device = adapter.getRemoteDevice(deviceAddress.toUpperCase());
                if (device != null) {

                    // Neoon auto reconnect is turned off before the manual connect.
                    NeoonConnector.getInstance().setAutoReconnect(false);
                    connectDevice(device);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScan() {
        switch (deviceMode) {
            case 0:
            case 12:
            case 8:
            case 9:
                WearableManager.getInstance().scanDevice(true);
                break;
            case 4:
            case 16:
                // For wristband modes the scan is stopped now and restarted 12000 ms later. A
                // second call before then posts another copy of the runnable; stopScan removes all
                // copies.
                WristbandConnector.getInstance().stopScan();

                // restart the wristband scan after a pause
                handler.postDelayed(wristbandScanRunnable, 12000);
                break;
            default:
                // Every mode without its own case, including the KCT modes, scans through
                // NeoonConnector.
                NeoonConnector.getInstance().startScan();
                break;
        }
    }

    /**
     * The wearable and wristband groups have their own stop paths; every other mode goes to NeoonConnector.
     * Exceptions are caught and printed.
     */
    public void stopScan() {
        try{
        switch (deviceMode) {
            case 0:
            case 12:
            case 8:
            case 9:
                WearableManager.getInstance().scanDevice(false);
                break;
            case 4:
            case 16:
                // The pending restart is removed first, so the scan cannot restart 12000 ms after
                // it was stopped.
                handler.removeCallbacks(wristbandScanRunnable);
                WristbandConnector.getInstance().stopScan();
                break;
            default:
                NeoonConnector.getInstance().stopScan();
                break;
        }
        }catch (Exception e){
          e.printStackTrace();
        }

    }

    //check device is supported or not
    public boolean isDeviceSupported(BluetoothDevice device) {
        // KCT, wristband and mode 5 accept LE or dual-mode devices. Wearable modes need a
        // non-blank name and classic or dual, and modes 2 and 15 need a non-blank name and LE or
        // dual. Any other mode returns false.
        switch (getDeviceMode()) {
            case 3:
            case 1:
            case 11:
            case 14:
            case 10:
            case 13:
                return device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL;

            case 0:
            case 12:
            case 8:
            case 9:
                return !FormatUtil.isBlank(device.getName()) && (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL);
            case 4:
            case 16:
                return device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL;

            case 5:
                return device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL;

            case 2:
                return !FormatUtil.isBlank(device.getName()) && (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL);
            case 15:
                return !FormatUtil.isBlank(device.getName()) && (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL);

            default:
                return false;
        }
    }

    /**
     * Resets subState to 0 and posts a CONNECT_RESULT event with connected true. A full sync is
     * then scheduled on the shared Handler.
     */
    public void onConnected() {
        setSubState(0);
        BluetoothConnection bluetoothConnection = new BluetoothConnection();
        bluetoothConnection.setState(BleEventType.CONNECT_RESULT);
        bluetoothConnection.setConnected(true);
        EventBus.getDefault().post(bluetoothConnection);

        // For example a mode 8 connect syncs after 5000 ms, and a mode 16 connect after 2000 ms.
        int delayTime = 2000;
        if (isWatchMode()) {
            delayTime = 5000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceSyncManager.getInstance().syncData(true);
            }
        }, delayTime);

    }

    /**
     * Overrides the mode that updateDeviceMode derives; the switches in this class read it on
     * their next call.
     */
    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;

    }

    public void setSubState(int subState) {
        this.subState = subState;

    }
}
