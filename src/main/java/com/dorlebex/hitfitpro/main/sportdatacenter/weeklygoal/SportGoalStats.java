package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

/**
 * Mutable holder for one sport's goal figures. Fields stay zero until set, and no value is
 * range-checked.
 */
public class SportGoalStats {
    private int states;

    private int count;

    private long duration;

    private float distance;

    private float calorie;

    private float goal;


    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The argument is not stored, and the class has no progress field to read back.
     */
    public void setProgress(float progress) {
    }

    public float getCalorie() {
        return calorie;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Gets states.
     *
     * @return the states
     */
    public int getStates() {
        return states;
    }

    public int getCount() {
        return count;
    }

    /**
     * Sets states.
     *
     * @param states the states
     */
    public void setStates(int states) {
        this.states = states;
    }

    public float getDistance() {
        return distance;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getGoal() {
        return goal;
    }

    /**
     * Sets distance.
     *
     * @param distance the distance
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }


    public void setGoal(float goal){
        this.goal = goal;
    }

}
