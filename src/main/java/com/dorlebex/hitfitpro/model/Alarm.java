/*
 * Plain data of one alarm or reminder, with a getter and setter per field and no logic. The
 * constructors differ only in which fields they fill: the first leaves alarmId and messageType
 * unset, the second adds messageType, the third also takes alarmId, with messageType placed before
 * the timestamps. Nothing checks the values, so ranges such as the length of repeat or the bounds
 * of reminderTime are kept only by the callers.
 */
package com.dorlebex.hitfitpro.model;

import java.io.Serializable;

/**
 * An alarm clock (alarmType 0) or meeting/schedule reminder (alarmType 1) kept for a device.
 * reminderTime is in seconds of the day; repeat has one '0'/'1' per weekday and "0000000"
 * means once. messageType 1 means free text in message; other values are preset labels.
 */
public class Alarm implements Serializable {

    /**
     * Keep this value fixed. Changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 536871008;

    /**
     * Null until setAlarmId or the 14-argument constructor gives it a value.
     */
    private Long alarmId;
    private String userId;
    private String deviceId;
    private String ringTitle;
    /**
     * Seconds since midnight, so 07:30 is 7 × 3600 + 30 × 60 = 27000.
     */
    private Long reminderTime;
    private int alarmType;
    private boolean status;
    /**
     * Read one character per weekday; nothing here checks its length or characters.
     */
    private String repeat;
    private String message;
    private String ringUri;
    /**
     * Only the second and third constructors or setMessageType set it; otherwise it stays 0, a
     * preset label.
     */
    private int messageType;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Leaves alarmId null and messageType 0.
     */
    public Alarm(String userId, String deviceId, String ringTitle, Long reminderTime, int alarmType, boolean status, String repeat, String message, String ringUri, long createTime, long updateTime, long uploadTime) {
        // Sets the same fields as the 13-argument constructor except messageType.
        this.userId = userId;
        this.deviceId = deviceId;
        this.ringTitle = ringTitle;
        this.reminderTime = reminderTime;
        this.alarmType = alarmType;
        this.status = status;
        this.repeat = repeat;
        this.message = message;
        this.ringUri = ringUri;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves alarmId null.
     */
    public Alarm(String userId, String deviceId, String ringTitle, Long reminderTime, int alarmType, boolean status, String repeat, String message, String ringUri, long createTime, long updateTime, long uploadTime, int messageType) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.ringTitle = ringTitle;
        this.reminderTime = reminderTime;
        this.alarmType = alarmType;
        this.status = status;
        this.repeat = repeat;
        this.message = message;
        this.ringUri = ringUri;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
        this.messageType = messageType;
    }

    /**
     * Sets every field, the id and timestamps included, in column order. The DAO builds
     * rows read from the database with it.
     */
    public Alarm(Long alarmId, String userId, String deviceId, String ringTitle, Long reminderTime, int alarmType, boolean status, String repeat, String message, String ringUri, int messageType, long createTime, long updateTime, long uploadTime) {
        this.alarmId = alarmId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.ringTitle = ringTitle;
        this.reminderTime = reminderTime;
        this.alarmType = alarmType;
        this.status = status;
        this.repeat = repeat;
        this.message = message;
        this.ringUri = ringUri;
        // Here messageType comes before the three timestamps, but in the 13-argument constructor
        // it comes last; keep each call's order matched to its constructor.
        this.messageType = messageType;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves the id and strings null, numbers at 0 and flags false.
     */
    public Alarm() {
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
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

    public String getRingTitle() {
        return ringTitle;
    }

    public void setRingTitle(String ringTitle) {
        this.ringTitle = ringTitle;
    }

    public Long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(Long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Returns the boolean as stored; the meaning of true is not set here.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRingUri() {
        return ringUri;
    }

    public void setRingUri(String ringUri) {
        this.ringUri = ringUri;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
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
