package com.dorlebex.hitfitpro.common.base;

import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import wristband.Wristband;

/**
 * A host's part Robolectric leaves out: a phone's Bluetooth stack knows the name of a device it
 * scanned or bonded, Robolectric's knows none. The stand-in wristband's device has its name.
 */
@Implements(BluetoothDevice.class)
public class ShadowDeviceName extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected String getName() {
        String name = super.getName();
        Wristband band = Wristband.get();
        return band.address.equalsIgnoreCase(device.getAddress()) ? band.name : name;
    }
}
