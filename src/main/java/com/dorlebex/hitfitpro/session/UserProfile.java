/*
 * Holds a user's profile and device settings as a Serializable bean with getters and setters.
 * Defaults are set at declaration: birth "1990/01/01", sex "1", height "170", weight "70", an
 * active range of 8 to 20, and zero for the step target and the sedentary start and end times.
 * Some getters replace blank values on read. The user id becomes "temp_user_id", the Bluetooth
 * name becomes a string resource, nick name and Bluetooth id become empty, and birth and sex pass
 * through FormatUtil.defaultIfBlank with an empty fallback. The setters store whatever they are
 * given.
 */
package com.dorlebex.hitfitpro.session;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.io.Serializable;

public class UserProfile implements Serializable {

    private String currentUserId = "";
    private int uid = 0;
    private String nick_name = "";
    private String birth = "1990/01/01";//公历时间
    private String sex = "1";
    /**
     * Height and weight are kept as strings, so any numeric use needs parsing by the caller.
     */
    private String height = "170";
    private String weight = "70";

    // 目标步数
    private int targetSteps = 0;
    //设备静坐开始时间
    private int start_time = 0;
    //设备静坐结束时间
    private int end_time = 0;

    private int active_start_time = 8;
    private int active_end_time = 20;
    private String deviceImagePath = "";
    private String url = "";
    private String unit = "";
    /**
     * These fields have no initializer, so they start as null, and their getters return them
     * unchanged; callers must handle null.
     */
    private String userPortraitUri;
    private String alarm;
    private String battery;
    private int exercie_type;
    private String heartrate;
    private String sleepEndTime;
    private String sleepStartTime;
    /**
     * A fixed serialVersionUID lets profiles serialized earlier still be read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = -967235860255927968L;

    /**
     * 当前设备id
     */
    private String currentDeviceId = "";

    private String bluetoothDeviceId = "";
    private String bluetoothDeviceName = "";
    private String cityId = "";

    /**
     * Keeps every declared default.
     */
    public UserProfile() {

    }

    public UserProfile(int uid, String nick_name, String sex, String birth, String height, String weight,
                       String unit) {
        // Delegates with an empty deviceImagePath.
        this(uid, nick_name, sex, birth, height, weight, "", unit);
    }


    /**
     * Sets only the basic profile fields and the unit; the device, schedule and Bluetooth fields
     * keep their declared defaults.
     */
    public UserProfile(int uid, String nick_name, String sex, String birth, String height,
                       String weight, String deviceImagePath, String unit) {
        super();
        this.uid = uid;
        this.nick_name = nick_name;
        this.sex = sex;
        this.birth = birth;
        this.height = height;
        this.weight = weight;
        this.deviceImagePath = deviceImagePath;
        this.unit = unit;
    }

    public int getActive_end_time() {
        return active_end_time;
    }

    public int getActive_start_time() {
        return active_start_time;
    }

    public String getAlarm() {
        return alarm;
    }

    public String getBattery() {
        return battery;
    }

    public String getBirth() {
        return FormatUtil.defaultIfBlank(birth, "");
    }

    public String getBluetoothDeviceId() {
        if (FormatUtil.isBlank(this.bluetoothDeviceId)) {
            return "";
        }
        return this.bluetoothDeviceId;
    }

    public String getBluetoothDeviceName() {
        if (FormatUtil.isBlank(this.bluetoothDeviceName)) {
            // Read from the application's string resources on each call, so the fallback follows
            // the app's localized text.
            return HitFitApplication.getInstance().getBaseContext().getResources().getString(R.string.common_unknown);
        }
        return this.bluetoothDeviceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCurrentUserId() {
        if (FormatUtil.isBlank(currentUserId)) {
            // A blank id yields the placeholder "temp_user_id", so callers never get an empty id
            // here. The setter does not apply this, so the stored field itself may still be blank.
            return "temp_user_id";
        }
        return currentUserId;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getExercie_type() {
        return exercie_type;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public String getHeight() {
        return height;
    }

    public String getNick_name() {
        if (FormatUtil.isBlank(nick_name)) {
            return "";
        }
        return nick_name;
    }

    public String getSex() {
        return FormatUtil.defaultIfBlank(sex, "");
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getTargetSteps() {
        return targetSteps;
    }

    public String getUnit() {
        return unit;
    }

    public String getUrl() {
        return url;
    }

    public String getUserPortraitUri() {
        return userPortraitUri;
    }

    public String getWeight() {
        return weight;
    }

    public void setActive_end_time(int active_end_time) {
        this.active_end_time = active_end_time;
    }

    public void setActive_start_time(int active_start_time) {
        this.active_start_time = active_start_time;
    }

    public void setAlarm(String str) {
        this.alarm = str;
    }

    public void setBattery(String str) {
        this.battery = str;
    }

    public void setBirth(String str) {
        this.birth = str;
    }

    public void setBluetoothDeviceId(String bluetoothDeviceId) {
        this.bluetoothDeviceId = bluetoothDeviceId;
    }

    public void setBluetoothDeviceName(String bluetoothDeviceName) {
        this.bluetoothDeviceName = bluetoothDeviceName;
    }

    public void setCityId(String str) {
        this.cityId = str;
    }

    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setExercie_type(int str) {
        this.exercie_type = str;
    }

    public void setHeartrate(String str) {
        this.heartrate = str;
    }

    public void setHeight(String str) {
        this.height = str;
    }

    public void setNick_name(String str) {
        this.nick_name = str;
    }

    public void setSex(String str) {
        this.sex = str;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setSleepStartTime(String str) {
        this.sleepStartTime = str;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTargetSteps(int str) {
        this.targetSteps = str;
    }

    public void setUnit(String str) {
        this.unit = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setUserPortraitUri(String str) {
        this.userPortraitUri = str;
    }

    public void setWeight(String str) {
        this.weight = str;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
