/*
 * Holds one night's sleep summary as a mutable bean: start and end, the total and its deep, light
 * and awake parts, and the day it is filed under. No method derives one value from another, so
 * every figure is whatever the caller or the database row supplied. A new record has a null
 * sleepId, and a SleepSegment built from it at that point carries a null sleepId too, so the id
 * must be set before the night's segments are made.
 */
package com.dorlebex.hitfitpro.model;

/**
 * The sleep of one night for one user and device. Times are in minutes; date is the day the
 * sleep ends on, "yyyy-MM-dd". The segments of the night (SleepSegment) point back to
 * sleepId.
 */
public class SleepRecord {

    /**
     * Boxed so that null marks a night with no id yet; the short and no-arg constructors leave it
     * null.
     */
    private Long sleepId;
    private String userId;
    private String deviceId;
    /**
     * Nothing checks that startTime comes before endTime or that either stays in a given range.
     */
    private int startTime;
    private int endTime;
    /**
     * Not computed from the three parts and not checked against them: deep 120, light 240 and
     * awake 30 with totalTime 360 are stored unchanged.
     */
    private int totalTime;
    private int deepSleepTime;
    private int lightSleepTime;
    private int awakeSleepTime;
    /**
     * Independent of year, month and day; setting one of them leaves the other three as they were.
     */
    private String date;
    private int year;
    private int month;
    private int day;
    /**
     * Plain longs, so an unset timestamp reads as 0 rather than null.
     */
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves sleepId null and the three timestamps at 0.
     */
    public SleepRecord(String userId, String deviceId, int startTime, int endTime, int totalTime, int deepSleepTime, int lightSleepTime, int awakeSleepTime, String date, int year, int month, int day) {
        // Every argument is stored as given; no value is checked, normalised or derived here.
        this.userId = userId;
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalTime = totalTime;
        this.deepSleepTime = deepSleepTime;
        this.lightSleepTime = lightSleepTime;
        this.awakeSleepTime = awakeSleepTime;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public SleepRecord(Long sleepId, String userId, String deviceId, int startTime, int endTime, int totalTime, int deepSleepTime, int lightSleepTime, int awakeSleepTime, String date, int year, int month, int day, long createTime, long updateTime, long uploadTime) {
        this.sleepId = sleepId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalTime = totalTime;
        this.deepSleepTime = deepSleepTime;
        this.lightSleepTime = lightSleepTime;
        this.awakeSleepTime = awakeSleepTime;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public SleepRecord() {
    }

    /**
     * Returns null for a record made by the short or no-arg constructor until setSleepId runs.
     */
    public Long getSleepId() {
        return sleepId;
    }

    public void setSleepId(Long sleepId) {
        this.sleepId = sleepId;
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

    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Changing the total here does not touch the deep, light or awake time, and changing any of
     * those does not update the total.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getAwakeSleepTime() {
        return awakeSleepTime;
    }

    public void setAwakeSleepTime(int awakeSleepTime) {
        this.awakeSleepTime = awakeSleepTime;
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
