// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.data;

/**
 * One segment of a sport session. Duration is the seconds from the session start to the end of
 * this segment (so it grows from item to item); steps, calories (kcal), distance (km) and heart
 * rate (bpm) are this segment's own.
 */
public class SportItem {

    private final int duration;
    private final int steps;
    private final float calories;
    private final float distance;
    private final int heartRate;

    public SportItem(int duration, int steps, float calories, float distance, int heartRate) {
        this.duration = duration;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.heartRate = heartRate;
    }

    public int getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
