package com.dorlebex.hitfitpro.common.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;

import com.dorlebex.hitfitpro.firmware.transfer.GattUuids;
import com.dorlebex.hitfitpro.fota.service.BluetoothLeService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.robolectric.Robolectric;

import wristband.MelreniaWatch;
import wristband.Wristband;

/**
 * The host's parts that Robolectric leaves out: a phone creates the manifest's content providers
 * before the Application's onCreate, and creates a bound service and hands its binder to the app.
 * Robolectric uses this class in place of HitFitApplication (its "Test" + application-class
 * rule); it does both, then runs the app's own onCreate. A phone also never drops the main
 * thread's queued work the way Robolectric does between tests, so ButterKnife's tap guard, which
 * a queued task re-opens, is opened again here. It also stands for the radio between a GATT
 * connection and the stand-in wristband (wristband.MelreniaWatch is the 027F's side; a 028's
 * firmware revision is read over it).
 */
public class TestHitFitApplication extends HitFitApplication {

    @Override
    public void onCreate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        serve(ZhBraceletService.class);
        serve(BluetoothLeService.class);
        // The radio: a GATT connection to the stand-in wristband's address reaches it when it is a
        // 027F, or a 028, whose Device Information service answers its firmware revision.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Wristband.get().address.toUpperCase()))
                .setGattConnectionInterceptor(gatt -> {
                    Wristband band = Wristband.get();
                    BooleanSupplier reached;
                    if ("027F".equals(band.model)) {
                        MelreniaWatch watch = new MelreniaWatch(band, gatt, shadowOf(gatt).getGattCallback());
                        shadowOf(gatt).setGattCallback(watch);
                        shadowOf(gatt).addDiscoverableService(watch.service);
                        reached = watch::connect;
                    } else if ("028".equals(band.model)) {
                        BluetoothGattService info = new BluetoothGattService(GattUuids.DEVICE_INFO_SERVICE_UUID,
                                BluetoothGattService.SERVICE_TYPE_PRIMARY);
                        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(GattUuids.DEVICE_INFO_CHAR_UUID,
                                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
                        revision.setValue(band.version);
                        info.addCharacteristic(revision);
                        shadowOf(gatt).addDiscoverableService(info);
                        reached = () -> band.connect(gatt.getDevice().getAddress());
                    } else {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (reached.getAsBoolean()) {
                            shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
                        }
                    });
                });
        super.onCreate();
    }

    private void serve(Class<? extends Service> type) {
        Intent intent = new Intent(this, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(this, type), service.onBind(intent));
    }
}
