// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.data;

/**
 * Steps of one interval starting at a time in epoch milliseconds, with calories (kcal) and
 * distance (km); calories and distance are 0 when the wristband does not report them.
 */
public class StepData {

    private final long timeStamp;
    private final int step;
    private final float calories;
    private final float distance;

    public StepData(long timeStamp, int step, float calories, float distance) {
        this.timeStamp = timeStamp;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStep() {
        return step;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }
}
