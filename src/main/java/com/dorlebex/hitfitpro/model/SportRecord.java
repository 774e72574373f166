/*
 * Holds the summary of one sport session as a plain, serializable value, with a getter and setter
 * per field and no logic of its own. A new session is built with the short constructor, which
 * leaves the id and the bookkeeping timestamps unset. Rows read back are built with the full
 * constructor in column order. DataManager.getSportById hands instances out by id, and the Google
 * Fit and Strava uploaders only check whether the result is null.
 */
package com.dorlebex.hitfitpro.model;

import java.io.Serializable;

/**
 * One sport session, from the watch or from phone GPS (device id "PHONE"). Every value is
 * stored exactly as passed, with no range, unit or sign checks. startTime and endTime are
 * seconds since the epoch, sportTime is in seconds, and date is "yyyy-MM-dd".
 */
public class SportRecord implements Serializable {

    /**
     * Kept fixed so Java serialization still matches the class after edits to it; changing the
     * value makes objects written under the old one fail to read back with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536871008;

    /**
     * Boxed so a session not yet stored can hold null; StravaClient.uploadActivity treats a null
     * sportId as a failed upload without looking anything up.
     */
    private Long id;
    private String userId;
    /**
     * "PHONE" for sports recorded with the phone's GPS, otherwise the watch's MAC address.
     */
    private String deviceId;
    private int sportType;
    private String date;
    /**
     * year, month and day repeat what date says, but nothing here keeps them in step with it or
     * with each other, so a setter call changes only its own field.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Nothing ties sportTime to these two: with startTime 1000 and endTime 1600 the span is 600
     * seconds, yet sportTime keeps whatever value was passed in.
     */
    private long startTime;
    private long endTime;
    private int sportTime;
    private int totalSteps;
    private float totalDistance;
    private float totalAltitude;
    private float totalCalorie;
    private float avgPace;
    /**
     * Nothing checks that avgHeartRate stays at or below maxHeartRate.
     */
    private int avgHeartRate;
    private int maxHeartRate;
    /**
     * These three stay 0 after the short or empty constructor until the full constructor or a
     * setter fills them.
     */
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves id null and createTime, updateTime and uploadTime at 0. The argument order differs
     * from the field order, and neighbouring parameters often share a type, so swapping two of
     * them compiles silently.
     */
    public SportRecord(String userId, String deviceId, int totalSteps, float totalCalorie, float totalDistance, float totalAltitude, float avgPace, int avgHeartRate, int maxHeartRate, int sportTime, long startTime, long endTime, int year, int month, int day, String date, int sportType) {
        // Each assignment matches its parameter by name, so the order here follows the parameter
        // list, not the field list.
        this.userId = userId;
        this.deviceId = deviceId;
        this.totalSteps = totalSteps;
        this.totalCalorie = totalCalorie;
        this.totalDistance = totalDistance;
        this.totalAltitude = totalAltitude;
        this.avgPace = avgPace;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.sportTime = sportTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.sportType = sportType;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public SportRecord(Long id, String userId, String deviceId, int sportType, String date, int year, int month, int day, long startTime, long endTime, int sportTime, int totalSteps, float totalDistance, float totalAltitude, float totalCalorie, float avgPace, int avgHeartRate, int maxHeartRate, long createTime, long updateTime, long uploadTime) {
        // The parameter order here matches the field order, unlike the short constructor's.
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.sportType = sportType;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportTime = sportTime;
        this.totalSteps = totalSteps;
        this.totalDistance = totalDistance;
        this.totalAltitude = totalAltitude;
        this.totalCalorie = totalCalorie;
        this.avgPace = avgPace;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public SportRecord() {
    }

    /**
     * Returns null for a record made with the short or empty constructor until setId is called.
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

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getDate() {
        return date;
    }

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

    public long getStartTime() {
        return startTime;
    }

    /**
     * Like every setter here, it stores the value without comparing it with endTime or sportTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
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

    /**
     * Apart from the full constructor, this is the only place in the class where uploadTime
     * changes.
     */
    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
