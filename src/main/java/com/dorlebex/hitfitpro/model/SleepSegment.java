package com.dorlebex.hitfitpro.model;

/**
 * One stretch of a night's sleep. startTime and endTime are minutes of the day, sleepType
 * the sleep state the source reported, and sleepId the id of the SleepRecord it belongs to.
 */
public class SleepSegment {

    private Long segmentId;
    private Long sleepId;
    private int startTime;
    private int endTime;
    private int sleepType;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves segmentId null and the three timestamps at 0.
     */
    public SleepSegment(Long sleepId, int startTime, int endTime, int sleepType) {
        this.sleepId = sleepId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepType = sleepType;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public SleepSegment(Long segmentId, Long sleepId, int startTime, int endTime, int sleepType, long createTime, long updateTime, long uploadTime) {
        this.segmentId = segmentId;
        this.sleepId = sleepId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepType = sleepType;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public SleepSegment() {
    }

    public Long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(Long segmentId) {
        this.segmentId = segmentId;
    }

    public Long getSleepId() {
        return sleepId;
    }

    public void setSleepId(Long sleepId) {
        this.sleepId = sleepId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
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
