// Stand-in for the neoon BLE SDK's decoded blood-pressure reading, which no package registry serves.
package com.neoon.blesdk.decode.entity.health;

public class BloodPressureValue {
    private final int diastolic;
    private final int systolic;

    public BloodPressureValue(int diastolic, int systolic) {
        this.diastolic = diastolic;
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getSystolic() {
        return systolic;
    }
}
