// Stand-in for the neoon BLE SDK's decoded blood-oxygen reading, which no package registry serves.
package com.neoon.blesdk.decode.entity.health;

public class BloodOxygenValue {
    private final int bloodOxygen;

    public BloodOxygenValue(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }
}
