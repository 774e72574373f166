// Stand-in for the melrenia bracelet SDK's device info bean, which no package registry serves.
package com.melrenia.zhbraceletsdk.bean;

public class DeviceInfo {
    private final String deviceVersionName;

    public DeviceInfo(String deviceVersionName) {
        this.deviceVersionName = deviceVersionName;
    }

    public String getDeviceVersionName() {
        return deviceVersionName;
    }
}
