// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

/**
 * One real-time measurement sent by the wristband while real-time data is open.
 */
public class HealthyDataResult {

    private final int heartRate;

    public HealthyDataResult(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
