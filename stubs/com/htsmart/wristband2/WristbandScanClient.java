// Stand-in for the htsmart wristband2 SDK (no registry serves it): the scanning client
// WristbandApplication hands out, which finds the stand-in wristband instead of using a radio.
package com.htsmart.wristband2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import io.reactivex.Observable;
import wristband.Wristband;

/**
 * An RxBleClient whose scan reports the stand-in wristband ({@link Wristband}) once while it is in
 * reach and then runs until disposed. Connections go through {@link WristbandManager}, not
 * through this client.
 */
class WristbandScanClient extends RxBleClient {

    private final Context context;

    WristbandScanClient(Context context) {
        this.context = context;
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        return new Device(macAddress, null);
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        return Collections.emptySet();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        return Observable.never();
    }

    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        // Scan settings and filters are ignored here, while RxAndroidBle applies them; only
        // whether the wristband is advertising decides the result.
        Wristband band = Wristband.get();
        if (!band.isAdvertising()) {
            return Observable.never();
        }
        ScanResult result = new ScanResult(new Device(band.address, band.name), -60, System.nanoTime(),
                ScanCallbackType.CALLBACK_TYPE_FIRST_MATCH, null);
        return Observable.just(result).concatWith(Observable.<ScanResult>never());
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw new UnsupportedOperationException("no background scanning in the stand-in");
    }

    @Override
    public Observable<State> observeStateChanges() {
        return Observable.never();
    }

    @Override
    public State getState() {
        // Fixed at READY in this stub whatever the adapter or permissions, unlike RxAndroidBle,
        // which reports the actual Bluetooth state.
        return State.READY;
    }

    @Override
    public boolean isScanRuntimePermissionGranted() {
        // Always true in this stub; RxAndroidBle checks the granted runtime permissions.
        return true;
    }

    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        return new String[0];
    }

    /** A device seen by the scan: its address and advertised name. */
    private static class Device implements RxBleDevice {
        private final String address;
        private final String name;

        Device(String address, String name) {
            this.address = address;
            this.name = name;
        }

        @Override
        public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
            return Observable.never();
        }

        @Override
        public RxBleConnection.RxBleConnectionState getConnectionState() {
            return RxBleConnection.RxBleConnectionState.DISCONNECTED;
        }

        @Override
        public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
            return Observable.error(new UnsupportedOperationException("connect through WristbandManager"));
        }

        @Override
        public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
            return establishConnection(autoConnect);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getMacAddress() {
            return address;
        }

        @Override
        public BluetoothDevice getBluetoothDevice() {
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }
    }
}
