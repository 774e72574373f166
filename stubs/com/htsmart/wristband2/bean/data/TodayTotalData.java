// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.data;

/**
 * Today's running totals on the wristband at a time in epoch milliseconds: steps, calories
 * (small calories), distance (m), deep and light sleep (min), the change of steps, calories and
 * distance since the previous report, and the latest heart rate (bpm).
 */
public class TodayTotalData {

    private final long timeStamp;
    private final int step;
    private final int calorie;
    private final int distance;
    private final int deepSleep;
    private final int lightSleep;
    private final int deltaStep;
    private final int deltaCalorie;
    private final int deltaDistance;
    private final int heartRate;

    public TodayTotalData(long timeStamp, int step, int calorie, int distance, int deepSleep, int lightSleep,
                          int deltaStep, int deltaCalorie, int deltaDistance, int heartRate) {
        this.timeStamp = timeStamp;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.deltaStep = deltaStep;
        this.deltaCalorie = deltaCalorie;
        this.deltaDistance = deltaDistance;
        this.heartRate = heartRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeltaStep() {
        return deltaStep;
    }

    public int getDeltaCalorie() {
        return deltaCalorie;
    }

    public int getDeltaDistance() {
        return deltaDistance;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
