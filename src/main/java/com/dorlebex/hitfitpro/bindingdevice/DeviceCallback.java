/*
 * Callback through which DeviceScanHelper delivers its sorted list of scanned devices.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import java.util.List;

public interface DeviceCallback {

    public void onCallBack(List<ScannedDevice> devices);
}
