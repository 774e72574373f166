package com.dorlebex.hitfitpro.device;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.mediatek.wearable.DeviceNameListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * What the app asks of the bound watch, whatever its SDK. DeviceSyncManager keeps one handler for
 * the current model; WatchDataSyncer answers every call in the MediaTek text protocol and each
 * model's subclass overrides the calls its SDK does differently. The calls with a body here are
 * answered by only some models; the others send nothing.
 */
public interface DeviceHandler {

    // 请求 (GET): 0 设置, 10 日步数, 11 步数分段, 12 日睡眠, 13 睡眠分段, 14 心率, 17/18 运动, 19 心跳, 50/51 游泳
    void requestDeviceSettings();

    void requestDailySteps();

    void requestStepSegments();

    void requestDailySleeps();

    void requestSleepSegments();

    void requestHeartRateRecords();

    void requestSportIndex();

    void requestSportData();

    void requestSwimIndex();

    void requestSwimData();

    /** Request 19 (heartbeat, AGPS). */
    void requestHeartbeat();

    // 回复的处理: GET 0, 10 ... 51
    void saveDeviceData(String[] txt);

    void saveStepData(String[] txt);

    void saveStepSegment(String body);

    void saveSleepData(String[] txt);

    void saveSleepSegment(String body);

    void saveHeartRateData(String[] txt);

    void saveSportIndex(String[] txt);

    void saveSportData(String body);

    void onHeartbeat(String message);

    void saveSwimIndex(String[] txt);

    void saveSwimData(String body);

    /** RET 31/34. */
    default void handleReturn(String[] data) {
    }

    // 设置
    /** User info: goal|gender|height|weight|...|birthday. */
    void sendUserInfo(String userInfo);

    /** Time and time zone: 24-hour flag|whole hours|epoch seconds. */
    void sendTime(String time);

    /** Imperial (true) or metric unit. */
    void sendUnit(boolean imperial);

    /** Temperature unit. */
    void sendTemperatureUnit(boolean fahrenheit);

    void setSedentaryAlert(Object setting);

    /** The alarm list (read from DataManager). */
    void sendAlarms(Object alarm);

    /** Notifications, SMS and calls: type then its texts. */
    void sendNotification(int type, Object... content);

    /** Camera mode. */
    void sendCameraMode(boolean on);

    /** Weather. */
    void sendWeather(String weather);

    /** Bright screen / do not disturb window. */
    void sendBrightScreen(boolean isEnabled);

    /** Heart rate monitor (auto heart rate). */
    void sendHeartRateMonitor();

    /** Drink water reminder. */
    void sendDrinkWaterReminder();

    /** Find the watch. */
    void findWatch();

    /** Reminder mode. */
    void sendReminderMode(Object mode);

    void sendGestureSettings(Object settings);

    void sendWeatherText(String text);

    void sendScheduleList(Object schedule);

    void onDeviceOpen();

    void sendNightMode();

    void onDeviceIdle();

    /** Language. */
    void sendLanguage();

    /** Step goal (exercise target). */
    void sendStepGoal();

    void sendHandWashingReminder();

    /** Schedules / meetings (read from DataManager). */
    void sendSchedules();

    void sendDeviceConfig();

    void sendAllowScheduleChange();

    void sendSchedulesWithCallbacks(Action action, Consumer<? super Throwable> error);

    /** The alarm list, with callbacks. */
    void sendAlarmsWithCallbacks(Action action, Consumer<? super Throwable> error);

    void sendHeartRateMonitorConfig(WristbandConfig config);

    void sendFunctionConfig(WristbandConfig config);

    /** Heart rate monitor state: 1 on, 0 off, -1 unknown. */
    int getHeartRateMonitorState();

    void syncData();

    void setApkStatus(boolean foreground);

    void editDeviceName(String name, DeviceNameListener listener);

    void applyWatchFace(String[] watchFaceID);

    void applyWatchFaceById(String resources, int mark);

    // 仅部分型号支持
    default void setDeviceSwitch(boolean on) {
    }

    default void syncTimeFormat() {
    }

    default void syncDoNotDisturb() {
    }

    default void sendChildLockSetting() {
    }

    default void syncFrequency() {
    }

    default void syncTimeZoneSettings() {
    }

    default void setDateFormat(String format) {
    }

    default void setDateFormatLiteX(String format) {
    }

    default void syncBandSettings() {
    }

    default void syncPrimarySettings() {
    }

    default void syncSecondarySettings() {
    }

    default void syncDistance() {
    }

    default void sendText(String text) {
    }

    default void writeRawCommand(String command) {
    }

    default void sendCommand(Object command) {
    }
}
