/*
 * Plain data record for one segment tied to a sport by sportId, holding the step, calorie,
 * distance and pace deltas, a time delta, a heart rate, altitude and position, and create, update
 * and upload times. The ten-argument constructor fills only the measured values, leaving
 * sportSegId null and the three times at 0 for later setters. The full constructor sets every
 * field at once, and the no-argument one leaves all of them at their defaults.
 */
package com.dorlebex.hitfitpro.model;

public class SportSegment
{
    /**
     * Boxed Long, so it can be null; unboxing a null value here into long throws
     * NullPointerException.
     */
    private Long sportSegId;
    private Long sportId;
    private long deltaTimestamp;
    private int deltaStep;
    private float deltaCalorie;
    private float deltaDistance;
    private float deltaPace;
    private int heartRate;
    private float altitude;
    /**
     * Latitude and longitude are float, which keeps about seven significant digits, so a longitude
     * of 113.9876543 is held as roughly 113.98765.
     */
    private float latitude;
    private float longitude;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Three adjacent floats (deltaCalorie, deltaDistance, deltaPace) and three more (altitude,
     * latitude, longitude) share a type, so a swapped argument still compiles and goes unnoticed;
     * keep call sites in this exact order.
     */
    public SportSegment(Long sportId, long deltaTimestamp, int deltaStep, float deltaCalorie, float deltaDistance, float deltaPace, int heartRate, float altitude, float latitude, float longitude) {
        this.sportId = sportId;
        this.deltaTimestamp = deltaTimestamp;
        this.deltaStep = deltaStep;
        this.deltaCalorie = deltaCalorie;
        this.deltaDistance = deltaDistance;
        this.deltaPace = deltaPace;
        this.heartRate = heartRate;
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getDeltaCalorie() {
        return deltaCalorie;
    }

    public float getDeltaDistance() {
        return deltaDistance;
    }

    public float getDeltaPace() {
        return deltaPace;
    }

    public int getDeltaStep() {
        return deltaStep;
    }

    public long getDeltaTimestamp() {
        return deltaTimestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public Long getSportId() {
        return sportId;
    }

    public Long getSportSegId() {
        return sportSegId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields, with null ids shown as the text null.
        return "SportSegment{" + "sportSegId=" + sportSegId + ", sportId=" + sportId + ", deltaTimestamp=" + deltaTimestamp + ", deltaStep=" + deltaStep + ", deltaCalorie=" + deltaCalorie + ", deltaDistance=" + deltaDistance + ", deltaPace=" + deltaPace + ", heartRate=" + heartRate + ", altitude=" + altitude + ", latitude=" + latitude + ", longitude=" + longitude + ", createTime=" + createTime + ", updateTime=" + updateTime + ", uploadTime=" + uploadTime + '}';
    }

    public void setSportId(Long sportId) {
        this.sportId = sportId;
    }

    public void setSportSegId(Long sportSegId) {
        this.sportSegId = sportSegId;
    }

    public void setDeltaDistance(float deltaDistance) {
        this.deltaDistance = deltaDistance;
    }

    public void setDeltaPace(float deltaPace) {
        this.deltaPace = deltaPace;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setDeltaStep(int deltaStep) {
        this.deltaStep = deltaStep;
    }

    public void setDeltaTimestamp(long deltaTimestamp) {
        this.deltaTimestamp = deltaTimestamp;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setDeltaCalorie(float deltaCalorie) {
        this.deltaCalorie = deltaCalorie;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Parameter order follows field declaration order, with sportSegId first and the three times
     * last, so callers must pass values in that order.
     */
    public SportSegment(Long sportSegId, Long sportId, long deltaTimestamp, int deltaStep, float deltaCalorie, float deltaDistance, float deltaPace, int heartRate, float altitude, float latitude, float longitude, long createTime, long updateTime, long uploadTime) {
        this.sportSegId = sportSegId;
        this.sportId = sportId;
        this.deltaTimestamp = deltaTimestamp;
        this.deltaStep = deltaStep;
        this.deltaCalorie = deltaCalorie;
        this.deltaDistance = deltaDistance;
        this.deltaPace = deltaPace;
        this.heartRate = heartRate;
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves sportSegId and sportId null and every number 0, so getSportId may return null.
     */
    public SportSegment() {
    }
}
