// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.data;

import java.util.List;

/**
 * One sport session recorded on the wristband: start in epoch milliseconds, the wristband's
 * sport type code, duration (s), steps, calories (kcal), distance (km) and its segments.
 */
public class SportData {

    private final long timeStamp;
    private final int sportType;
    private final int duration;
    private final int steps;
    private final float calories;
    private final float distance;
    private final List<SportItem> items;

    public SportData(long timeStamp, int sportType, int duration, int steps, float calories, float distance,
                     List<SportItem> items) {
        this.timeStamp = timeStamp;
        this.sportType = sportType;
        this.duration = duration;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.items = items;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSportType() {
        return sportType;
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

    public List<SportItem> getItems() {
        return items;
    }
}
