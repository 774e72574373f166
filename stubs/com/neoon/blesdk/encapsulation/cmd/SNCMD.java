// Stand-in for the neoon BLE SDK's command set, which no package registry serves.
// Each command becomes one packet in this stand-in's format, the UTF-8 text
// "name(arg,arg,...)" (arrays as [a, b, ...]), handed to SNBLEManager.write.
package com.neoon.blesdk.encapsulation.cmd;

import com.neoon.blesdk.encapsulation.ble.SNBLEManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SNCMD {
    private static final SNCMD INSTANCE = new SNCMD();

    public static SNCMD getInstance() {
        return INSTANCE;
    }

    public void setDeviceUserInfo(int sex, int age, float height, float weight, int handedness, int timeFormat,
                                  int distanceUnit, int temperatureUnit, int language, int stepGoal) {
        send("setDeviceUserInfo", sex, age, height, weight, handedness, timeFormat, distanceUnit,
                temperatureUnit, language, stepGoal);
    }

    public void setCameraModeStatus(boolean open) {
        send("setCameraModeStatus", open);
    }

    public void setSedentaryReminderInfo(boolean enable, boolean[] weekdays, int startHour, int startMinute,
                                         int endHour, int endMinute, int intervalMinutes) {
        send("setSedentaryReminderInfo", enable, weekdays, startHour, startMinute, endHour, endMinute,
                intervalMinutes);
    }

    public void setDrinkReminderInfo(boolean enable, boolean[] weekdays, int startHour, int startMinute,
                                     int endHour, int endMinute, int intervalMinutes) {
        send("setDrinkReminderInfo", enable, weekdays, startHour, startMinute, endHour, endMinute,
                intervalMinutes);
    }

    public void setDeviceTime(long timeMillis) {
        send("setDeviceTime", timeMillis);
    }

    public void getDeviceInfo() {
        send("getDeviceInfo");
    }

    public void setDeviceConfigInfo(boolean option1, boolean raiseToWake, boolean option3, boolean heartRateMonitor,
                                    boolean option5, int value) {
        send("setDeviceConfigInfo", option1, raiseToWake, option3, heartRateMonitor, option5, value);
    }

    public void getRealTimeSportData() {
        send("getRealTimeSportData");
    }

    public void getHistorySportData() {
        send("getHistorySportData");
    }

    public void getHistoryHeartRateData() {
        send("getHistoryHeartRateData");
    }

    public void getHistorySportModelData() {
        send("getHistorySportModelData");
    }

    public void getHistorySleepData() {
        send("getHistorySleepData");
    }

    public void setFindDeviceStatus(boolean find) {
        send("setFindDeviceStatus", find);
    }

    public void setScheduleReminderInfo(boolean enable, int index, String dateTime, int type) {
        send("setScheduleReminderInfo", enable, index, dateTime, type);
    }

    public void setAlarmReminderInfo(boolean enable, int index, boolean[] weekdays, int hour, int minute, int type) {
        send("setAlarmReminderInfo", enable, index, weekdays, hour, minute, type);
    }

    public void setDeviceNightModeInfo(boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
        send("setDeviceNightModeInfo", enable, startHour, startMinute, endHour, endMinute);
    }

    public void setDeviceWeatherInfo(int weatherCode, int currentTemperature, int maxTemperature,
                                     int minTemperature, int dayIndex) {
        send("setDeviceWeatherInfo", weatherCode, currentTemperature, maxTemperature, minTemperature, dayIndex);
    }

    public void setCallMessage(String title, String content) {
        send("setCallMessage", title, content);
    }

    public void setSMSMessage(String title, String content) {
        send("setSMSMessage", title, content);
    }

    public void setAppMessage(String title, String content) {
        send("setAppMessage", title, content);
    }

    public void setHeartRateStatus(boolean measure) {
        send("setHeartRateStatus", measure);
    }

    public void setBloodOxygenStatus(boolean measure) {
        send("setBloodOxygenStatus", measure);
    }

    public void setBloodPressureStatus(boolean measure) {
        send("setBloodPressureStatus", measure);
    }

    public void setDeviceRestart() {
        send("setDeviceRestart");
    }

    private boolean send(String name, Object... args) {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            Object arg = args[i];
            text.append(arg instanceof boolean[] ? Arrays.toString((boolean[]) arg) : String.valueOf(arg));
        }
        text.append(')');
        return SNBLEManager.getInstance().write(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
