// Stand-in for the neoon BLE SDK's decoded workout, which no package registry serves.
package com.neoon.blesdk.decode.entity.sport;

public class SportModeBean {
    private final int modeType;
    private final String date;
    private final String beginDateTime;
    private final String endDateTime;
    private final int takeMinutes;
    private final int step;
    private final int distance;
    private final int calorie;
    private final int heartRateAvg;
    private final int heartRateMax;
    private final int heartRateMin;

    public SportModeBean(int modeType, String date, String beginDateTime, String endDateTime, int takeMinutes,
                         int step, int distance, int calorie, int heartRateAvg, int heartRateMax, int heartRateMin) {
        this.modeType = modeType;
        this.date = date;
        this.beginDateTime = beginDateTime;
        this.endDateTime = endDateTime;
        this.takeMinutes = takeMinutes;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRateAvg = heartRateAvg;
        this.heartRateMax = heartRateMax;
        this.heartRateMin = heartRateMin;
    }

    public int getModeType() {
        return modeType;
    }

    public String getDate() {
        return date;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public int getTakeMinutes() {
        return takeMinutes;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }
}
