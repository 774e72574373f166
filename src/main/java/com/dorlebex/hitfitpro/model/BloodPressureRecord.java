package com.dorlebex.hitfitpro.model;

/**
 * One reading of blood pressure, blood oxygen or temperature, told apart by type: 1 holds
 * "dbp,sbp", 2 the oxygen percentage, 3 "body,wrist" temperatures. value is kept as text.
 */
public class BloodPressureRecord {

    private Long id;
    private String userId;
    private String deviceId;
    private int type;
    private String value;
    private String date;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves id and date null.
     */
    public BloodPressureRecord(String userId, String deviceId, int type, String value, long createTime, long updateTime, long uploadTime) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.type = type;
        this.value = value;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * date is "yyyy-MM-dd"; DataManager groups type-3 readings by it.
     */
    public BloodPressureRecord(String userId, String deviceId, int type, String value, String date, long createTime, long updateTime, long uploadTime) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.type = type;
        this.value = value;
        this.date = date;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public BloodPressureRecord(Long id, String userId, String deviceId, int type, String value, String date, long createTime, long updateTime, long uploadTime) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.type = type;
        this.value = value;
        this.date = date;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public BloodPressureRecord() {
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
