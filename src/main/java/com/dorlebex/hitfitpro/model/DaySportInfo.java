package com.dorlebex.hitfitpro.model;

import java.io.Serializable;

/**
 * A goal. goalType 1 is the daily step goal (dayStep, with the sleep window in minutes of the
 * day); goalType 2 is one entry of the weekly goal set, for sportType (-1 marks the default
 * goal), with value in unit and dayOfWeek as a bit mask of weekdays.
 */
public class DaySportInfo implements Serializable {

    /**
     * Keep this value fixed. Changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 536871008;

    private Long goalId;
    private String userId;
    private int goalType;
    private int sportType;
    private int dayStep;
    private int dayStartSleep;
    private int dayEndSleep;
    private float value;
    private int unit;
    private int dayOfWeek;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * value, unit and dayOfWeek stay 0.
     */
    public DaySportInfo(String userId, Long goalId, int goalType, int dayStep, int dayStartSleep, int dayEndSleep, int sportType, long createTime, long updateTime, long uploadTime) {
        this.userId = userId;
        this.goalId = goalId;
        this.goalType = goalType;
        this.dayStep = dayStep;
        this.dayStartSleep = dayStartSleep;
        this.dayEndSleep = dayEndSleep;
        this.sportType = sportType;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public DaySportInfo(Long goalId, String userId, int goalType, int sportType, int dayStep, int dayStartSleep, int dayEndSleep, float value, int unit, int dayOfWeek, long createTime, long updateTime, long uploadTime) {
        this.goalId = goalId;
        this.userId = userId;
        this.goalType = goalType;
        this.sportType = sportType;
        this.dayStep = dayStep;
        this.dayStartSleep = dayStartSleep;
        this.dayEndSleep = dayEndSleep;
        this.value = value;
        this.unit = unit;
        this.dayOfWeek = dayOfWeek;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public DaySportInfo() {
    }

    public Long getGoalId() {
        return goalId;
    }

    public void setGoalId(Long goalId) {
        this.goalId = goalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getDayStep() {
        return dayStep;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }

    public int getDayStartSleep() {
        return dayStartSleep;
    }

    public void setDayStartSleep(int dayStartSleep) {
        this.dayStartSleep = dayStartSleep;
    }

    public int getDayEndSleep() {
        return dayEndSleep;
    }

    public void setDayEndSleep(int dayEndSleep) {
        this.dayEndSleep = dayEndSleep;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
