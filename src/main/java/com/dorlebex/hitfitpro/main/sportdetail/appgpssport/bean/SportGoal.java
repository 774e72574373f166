/*
 * Describes a workout goal as a sport type, a free flag, a goal type and a float goal value. It
 * implements Serializable, so the whole object can be written with Java serialization.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

import java.io.Serializable;

public class SportGoal implements Serializable {
    public int getSportType() {
        return sportType;
    }

    int sportType;

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    boolean free;

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public float getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(float goalValue) {
        this.goalValue = goalValue;
    }

    int goalType;

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    float goalValue;
    /**
     * Sets all four fields; the empty constructor leaves them at 0, false and 0.
     */
    public SportGoal(int sportType, boolean free, int goalType, float goalValue) {
        this.sportType = sportType;
        this.free = free;
        this.goalType = goalType;
        this.goalValue = goalValue;
    }

    public SportGoal() {
    }
}
