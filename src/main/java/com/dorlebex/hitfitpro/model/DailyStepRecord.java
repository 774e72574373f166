/*
 * Holds one day's step, calorie, distance and active-time totals as a mutable bean with no logic
 * of its own. A new record is built with the ten-argument constructor, which leaves id null. Once
 * an id is set, StepSegmentRecord stores it as dailyId, so the id has to be set before the day's
 * segments are built.
 */
package com.dorlebex.hitfitpro.model;

/**
 * Step totals of one day for one user and device. date is "yyyy-MM-dd"; the segments of the
 * day (StepSegmentRecord) point back to id through their dailyId.
 */
public class DailyStepRecord {

    /**
     * Boxed so that null can stand for a record that has no id yet; both the short and the no-arg
     * constructor leave it null.
     */
    private Long id;
    private String userId;
    private String deviceId;
    /**
     * Kept beside year, month and day with nothing tying them together: setting one does not
     * change the others, so a caller that edits the date must set all four.
     */
    private String date;
    private int year;
    private int month;
    private int day;
    private int totalSteps;
    /**
     * The only fractional total; steps, distance and active time are whole numbers.
     */
    private float totalCalorie;
    private int totalDistance;
    private int totalActiveTime;
    /**
     * The three timestamps are plain longs, so an unset one reads as 0, not null.
     */
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves id null and the three timestamps at 0; DataManager.saveDailySteps sets createTime
     * and updateTime when it inserts.
     */
    public DailyStepRecord(String userId, String deviceId, String date, int year, int month, int day, int totalSteps, float totalCalorie, int totalDistance, int totalActiveTime) {
        // Arguments are stored as given, with no range or sign checks, so a negative totalSteps is
        // kept exactly as passed.
        this.userId = userId;
        this.deviceId = deviceId;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalSteps = totalSteps;
        this.totalCalorie = totalCalorie;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public DailyStepRecord(Long id, String userId, String deviceId, String date, int year, int month, int day, int totalSteps, float totalCalorie, int totalDistance, int totalActiveTime, long createTime, long updateTime, long uploadTime) {
        // A null id is accepted here and kept, just as the short constructor leaves it.
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalSteps = totalSteps;
        this.totalCalorie = totalCalorie;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public DailyStepRecord() {
    }

    /**
     * Returns null until setId is called on a record made by the short or no-arg constructor;
     * passing that null to StepSegmentRecord's long dailyId parameter unboxes it and throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Replaces only the string; year, month and day keep their old values.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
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
