// Stand-in for the neoon BLE SDK's decoded device info, which no package registry serves.
package com.neoon.blesdk.decode.entity.device;

public class DeviceInfoBean {
    private final int deviceVersion;
    private final int deviceBatteryLevel;
    private final int deviceBatteryStatus;

    public DeviceInfoBean(int deviceVersion, int deviceBatteryLevel, int deviceBatteryStatus) {
        this.deviceVersion = deviceVersion;
        this.deviceBatteryLevel = deviceBatteryLevel;
        this.deviceBatteryStatus = deviceBatteryStatus;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public int getDeviceBatteryLevel() {
        return deviceBatteryLevel;
    }

    public int getDeviceBatteryStatus() {
        return deviceBatteryStatus;
    }
}
