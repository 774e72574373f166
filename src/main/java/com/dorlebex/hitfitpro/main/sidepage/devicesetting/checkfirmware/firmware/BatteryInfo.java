/*
 * Copies a device's battery level out of a DeviceInfoBean when constructed and exposes it
 * read-only, so later changes to the bean are not reflected.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware;

import com.neoon.blesdk.decode.entity.device.DeviceInfoBean;

public class BatteryInfo {
    int batteryLevel ;

    public BatteryInfo(DeviceInfoBean deviceInfoBean){
        this.batteryLevel = deviceInfoBean.getDeviceBatteryLevel() ;
        deviceInfoBean.getDeviceBatteryStatus() ;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }



}
