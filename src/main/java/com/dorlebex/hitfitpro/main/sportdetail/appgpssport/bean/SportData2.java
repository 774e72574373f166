/*
 * Holds the live figures that SportTracker's one-second timer fills in and posts on EventBus:
 * steps, distance in km, pace, calories and time in seconds. Pace is cumulative seconds per km,
 * except for bikes, where it is the pace of the last segment.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

public class SportData2 {
    /**
     * step
     */
    int steps;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    float distance;


    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    /**
     * 配速
     */
    float pace;

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    /**
     * 卡路里
     */
    float calories;


    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 运动时间
     */
    int time;
}
