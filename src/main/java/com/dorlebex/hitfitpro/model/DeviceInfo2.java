package com.dorlebex.hitfitpro.model;

/**
 * A watch stored for a user. deviceId is the watch's MAC address and the primary key, so a
 * watch is stored once whichever user bound it last. modelCode carries the model prefix
 * (e.g. "DW_026P_") that DeviceManager reads the device type from; version is the firmware
 * version string.
 */
public class DeviceInfo2 {

    private String deviceId;
    private String userId;
    private String name;
    private String brand;
    private String modelCode;
    private boolean bindStatus;
    private String deviceModel;
    private String version;
    /**
     * Spare text column; every caller passes an empty string and nothing reads it.
     */
    private String extra;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Arguments follow field order; the DAO builds rows read from the database with it too.
     */
    public DeviceInfo2(String deviceId, String userId, String name, String brand, String modelCode, boolean bindStatus, String deviceModel, String version, String extra, long createTime, long updateTime, long uploadTime) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.name = name;
        this.brand = brand;
        this.modelCode = modelCode;
        this.bindStatus = bindStatus;
        this.deviceModel = deviceModel;
        this.version = version;
        this.extra = extra;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public DeviceInfo2() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public boolean getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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
