package com.dorlebex.hitfitpro.main.weeklyexercise.view;

import com.dorlebex.hitfitpro.model.SportRecord;

import java.util.List;

/**
 * One sport's week against its goal: reached and target values (steps for walk and hike, else
 * km), the longest single distance (metres), the highest average pace, seconds, kcal and the
 * week's sports of that type.
 */
public class WeekSportSummary {
    private final int sportType;
    private final double currentValue;
    private final double targetValue;
    private final double maxDistance;
    private final double maxPace;
    private final int sportTime;
    private final int calorie;
    private final List<SportRecord> records;

    public WeekSportSummary(int sportType, double currentValue, double targetValue, double maxDistance, double maxPace,
                            int sportTime, int calorie, List<SportRecord> records) {
        this.sportType = sportType;
        this.currentValue = currentValue;
        this.targetValue = targetValue;
        this.maxDistance = maxDistance;
        this.maxPace = maxPace;
        this.sportTime = sportTime;
        this.calorie = calorie;
        this.records = records;
    }

    public int getSportType() {
        return sportType;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getTargetValue() {
        return targetValue;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public double getMaxPace() {
        return maxPace;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getCalorie() {
        return calorie;
    }

    public List<SportRecord> getRecords() {
        return records;
    }
}
