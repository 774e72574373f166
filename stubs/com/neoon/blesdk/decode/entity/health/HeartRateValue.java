// Stand-in for the neoon BLE SDK's decoded live heart rate, which no package registry serves.
package com.neoon.blesdk.decode.entity.health;

public class HeartRateValue {
    private final int heartRate;

    public HeartRateValue(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
