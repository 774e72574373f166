/*
 * Carries one sport goal's figures as a mutable bean with no logic: every field is read and
 * written only through its getter and setter, and none of them checks or converts a value. Session
 * totals (count, duration, distance, calorie) sit beside goal data (goal, goalValue, goalId,
 * unitId, sportTime, sportType, progress), and the class keeps no link between the two groups.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

public class SportGoalStats {
    private int states;

    private int count;

    /**
     * Stored as a long, while sportTime is an int of seconds; the two are set independently.
     */
    private long duration;

    private float distance;

    private float calorie;

    /**
     * goal and goalValue are separate floats, so setting one leaves the other unchanged.
     */
    private float goal;

    /**
     * The only boxed field, so it reads null until setGoalId is called; the primitive fields start
     * at 0 or 0.0.
     */
    private Long goalId;

    /**
     * 3 when progress counts steps (walk, hike), 1 when it counts metres.
     */
    private int unitId;

    /**
     * Seconds.
     */
    private int sportTime;

    private float goalValue;

    private int sportType;

    private float progress;


    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Steps or metres done so far, in the goal's unit.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public Long getGoalId() {
        return goalId;
    }

    public void setGoalId(Long goalId) {
        this.goalId = goalId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public float getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(float goalValue) {
        this.goalValue = goalValue;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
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
