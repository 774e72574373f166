package com.dorlebex.hitfitpro.device2;

/**
 * Posted on EventBus when the watch reports its firmware version code and battery level; the
 * main screen checks for a firmware update with it.
 */
public class DeviceInfoEvent {
    private int firmwareVersion;
    private int batteryLevel;
    private boolean acknowledged;

    public DeviceInfoEvent(int firmwareVersion, int batteryLevel) {
        this.firmwareVersion = firmwareVersion;
        this.batteryLevel = batteryLevel;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Marks the event as seen by a subscriber.
     */
    public void acknowledge() {
        acknowledged = true;
    }
}
