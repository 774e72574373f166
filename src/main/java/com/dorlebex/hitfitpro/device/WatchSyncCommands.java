/*
 * Pushes the app's stored settings, alarms, weather and phone notifications to a connected watch
 * by issuing commands through the SNCMD singleton, overriding the send hooks of WatchDataSyncer.
 * Most methods read values from PrefsHelper or DataManager, convert them to the watch's format and
 * make one SNCMD call, then log. Reminder and night-mode windows are stored as half-hour slot
 * indexes and become an hour and a minute. The do-not-disturb window that sendNightMode sends is
 * also checked locally to hold back SMS and app notifications. Unit changes resend the whole user
 * record, because the unit flags travel inside it.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.weather.WeatherCodeMapper;
import com.dorlebex.hitfitpro.weather.data.WeatherForecast2;
import com.neoon.blesdk.encapsulation.cmd.SNCMD;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WatchSyncCommands extends WatchDataSyncer {
    /**
     * Returns true only when the brightSwitch preference is on and the current minute of the day
     * lies strictly inside the stored window, so a time exactly at either edge counts as outside.
     */
    private boolean isInDoNotDisturbPeriod() {
        if (PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.brightSwitch, false)) {
            // Stored times are half-hour slot indexes; convert them to minutes of the day.
            int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0) * 30;
            // The +30 makes the end slot inclusive by moving to the end of that half hour; for
            // example end slot 13 gives 390 + 30 = 420, which is 07:00.
            int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0) * 30 + 30;
            Calendar calendar = Calendar.getInstance();
            int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            // A start below the end is a same-day window and needs both bounds; otherwise the
            // window wraps past midnight and either bound is enough. For example start slot 44
            // (1320) and end 420: at 23:00 now is 1380 > 1320, so it returns true; at 12:00 (720)
            // both tests fail.
            if (start < end ? (start < now && end > now) : (start < now || end > now)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the default locale's language to the watch's numeric language code. The tests use
     * contains on the upper-cased code and the first match wins, so their order decides the
     * result. Any language not listed is logged and sent as 99.
     */
    private int getLanguageCode() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.toUpperCase().contains("EN")) {
            return 1;
        }
        if (lang.toUpperCase().contains("ZH")) {
            return 0;
        }
        if (lang.toUpperCase().contains("DE")) {
            return 2;
        }
        if (lang.toUpperCase().contains("IT")) {
            return 3;
        }
        if (lang.toUpperCase().contains("PT")) {
            return 6;
        }
        if (lang.toUpperCase().contains("ES")) {
            return 5;
        }
        if (lang.toUpperCase().contains("TR")) {
            return 10;
        }
        if (lang.toUpperCase().contains("SK")) {
            return 24;
        }
        if (lang.toUpperCase().contains("CS")) {
            return 25;
        }
        if (lang.toUpperCase().contains("HU")) {
            return 26;
        }
        Log.d("dorlebex019_sync_data", "getLanguage: " + lang);
        return 99;
    }

    /**
     * Builds the watch's user record from the current user and preferences; when there is no
     * current user nothing is sent.
     */
    @Override
    public void sendUserInfo(String arg) {
        int stepGoal;
        stepGoal = DataManager.getInstance().getDailyStepGoal();
        User user = DataManager.getInstance().getCurrentUser();
        if (user != null) {
            // Each flag is 1 when its preference is true, and the named AppConfig values are used
            // when the preference is unset.
            int isMetric = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit) ? 1 : 0;
            int isMetricTemp = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnitTemp, AppConfig
                    .defaultFahrenheit) ? 1 : 0;
            // The age is the plain difference of the two year values, with no month or day
            // adjustment.
            int birth = DateUtils.getDateFieldFlexible(DateUtils.formatMillis(user.getBirthday().getTime(), "yyyy-MM-dd"), 0);
            int now = DateUtils.getYearOf(DateUtils.getTodayDate());
            int is12timeformat = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", true) ? 1 : 0;
            int age = now - birth;
            Log.d("dorlebex019", "setPersonalInfo: " + age);
            // Gender true is sent as 1 and false as 2. Ages below 10 are raised to 10. The 12-hour
            // flag is inverted, so a true TIMEFORMAT preference sends 0.
            SNCMD.getInstance().setDeviceUserInfo(user.getGender() ? 1 : 2, age < 10 ? 10 : age, user.getHeight(),
                    user.getWeight(), 1, is12timeformat > 0 ? 0 : 1, isMetric, isMetricTemp, getLanguageCode(),
                    stepGoal);
            Log.d("dorlebex019", "setPersonalInfo: " + stepGoal);
            Log.d("dorlebex019_sync_data", "setPersonalInfo: ");
        }
    }

    @Override
    public void sendCameraMode(boolean is_CameraModeOpen) {
        SNCMD.getInstance().setCameraModeStatus(is_CameraModeOpen);
        Log.d("dorlebex019_sync_data", "openOrCloseCamera: ");
    }
    

    @Override
    public void setSedentaryAlert(Object arg) {
        super.setSedentaryAlert(arg);
        // The interval comes from its own key, with a default separate from the water reminder's.
        int interval = PrefsHelper.getInt(HitFitApplication.getInstance().getApplicationContext(), "SEDENTARY_TIME_019MINI", AppConfig.defaultSedentaryIntervalMinutes019Mini);
        int sedentary_start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryStartTime, 0);
        // The stored end slot is inclusive, so it is moved one slot later. For example, slot 35
        // becomes 36, which is sent as 18:00.
        int sedentary_end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryEndTime, 0) + 1;
        // A missing weekday array is replaced by seven false entries, so the watch always gets a
        // full week.
        boolean boolean_weekdays2[] = (boolean[]) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.sedentaryWeekday);
        boolean sedentary_open = PrefsHelper.getBoolean(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.sedentaryOpen019Mini, false);
        if (boolean_weekdays2 == null) {
            boolean_weekdays2 = new boolean[]{false, false, false, false, false, false, false};
        }
        // Each slot becomes hour slot / 2 and minute (slot % 2) * 30; for example start slot 17 is
        // sent as 8:30.
        SNCMD.getInstance().setSedentaryReminderInfo(
                sedentary_open,
                boolean_weekdays2,
                sedentary_start / 2, (sedentary_start % 2) * 30,
                sedentary_end / 2, (sedentary_end % 2) * 30,
                interval
        );
        for (boolean b : boolean_weekdays2) {
            Log.d("watchio019mini", b + "");
        }
        Log.d("watchio019mini", "sedentary start =\t" + String.valueOf(sedentary_start));
        Log.d("watchio019mini", "sedentary end =\t" + String.valueOf(sedentary_end));
        Log.d("watchio019mini", "open =\t" + String.valueOf(sedentary_open));
        Log.d("watchio019mini", "start hour =\t" + String.valueOf(sedentary_start / 2));
        Log.d("watchio019mini", "start minute =\t" + String.valueOf((sedentary_start % 2) * 30));
        Log.d("watchio019mini", "end hour =\t" + String.valueOf(sedentary_end / 2));
        Log.d("watchio019mini", "end minute =\t" + String.valueOf((sedentary_end % 2) * 30));
        Log.d("watchio019mini", "frequency =\t" + String.valueOf(interval));

        Log.d("dorlebex019_sync_data", "setSedentaryAlert: ");
    }

    @Override
    public void sendTime(String arg) {
        // The watch clock is set from the phone's current epoch milliseconds.
        SNCMD.getInstance().setDeviceTime(System.currentTimeMillis());
        Log.d("dorlebex019_sync_data", "setTime: ");
    }

    @Override
    public void requestDeviceSettings() {
        // Only issues the request; nothing here reads a result.
        SNCMD.getInstance().getDeviceInfo();
        Log.d("dorlebex019_sync_data", "getDeviceData: ");
    }
 
    @Override
    public void sendDeviceConfig() {
        boolean raise_bright_screen_status = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TURN_WRIST_LIGHT", true);
        boolean heart_rate_status = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "HEART_RATE_MONITOR", true);
        // Only the raise-to-wake and heart-rate flags come from preferences, both true when unset;
        // the other arguments are fixed.
        SNCMD.getInstance().setDeviceConfigInfo(true,raise_bright_screen_status, false,heart_rate_status, true,1);
        Log.d("dorlebex019_sync_data", "setDeviceConfigInfo: ");
    }

    @Override
    public void sendDrinkWaterReminder() {
        boolean boolean_weekdays2[] = (boolean[]) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.waterWeekday);
        boolean water_open = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        int water_start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterStartTime, 0);
        // As with the sedentary reminder, the inclusive end slot is moved one slot later before
        // conversion.
        int water_end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterEndTime, 0) + 1;
        // The interval falls back to AppConfig.defaultWaterIntervalMinutes when unset.
        int interval = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterDuration, AppConfig.defaultWaterIntervalMinutes);
        if (boolean_weekdays2 == null)
            boolean_weekdays2 = new boolean[]{false, false, false, false, false, false, false};
        // Same half-hour slot conversion as the sedentary reminder; for example end slot 41
        // becomes 42, sent as 21:00.
        SNCMD.getInstance().setDrinkReminderInfo(
                water_open,
                boolean_weekdays2,
                water_start / 2, (water_start % 2) * 30,
                water_end / 2, (water_end % 2) * 30,
                interval
        );
        for (boolean b : boolean_weekdays2) {
            Log.d("watchio019mini", b + "");
        }
        Log.d("watchio019mini", "WATER start =\t" + String.valueOf(water_start));
        Log.d("watchio019mini", "WATER end =\t" + String.valueOf(water_end));
        Log.d("watchio019mini", "WATER open =\t" + String.valueOf(water_open));
        Log.d("watchio019mini", "WATER frequency =\t" + String.valueOf(interval));
        Log.d("dorlebex019_sync_data", "setDrinkWaterTimeZone: ");
    }

    @Override
    public void syncData() {
        // Issues five data requests back to back without waiting between them.
        SNCMD.getInstance().getRealTimeSportData();
        SNCMD.getInstance().getHistorySportData();
        SNCMD.getInstance().getHistoryHeartRateData();
        SNCMD.getInstance().getHistorySportModelData();
        SNCMD.getInstance().getHistorySleepData();
        Log.d("dorlebex019_sync_data", "syncData: ");
    }

    @Override
    public void findWatch() {
        // Only ever switches the find signal on; nothing in this class sends false.
        SNCMD.getInstance().setFindDeviceStatus(true);
        Log.d("dorlebex019_sync_data", "findWatch: ");
    }

    @Override
    public void sendSchedules() {
        // The watch has exactly five schedule slots. Alarms past the fifth are not sent, and each
        // empty slot is written with a fixed time string so no earlier entry stays in it.
        List<Alarm> alarms = DataManager.getInstance().getScheduleAlarms();
        for (int i = 0; i < 5; i++) {
            if (alarms.size() > i) {
                Alarm alarm = alarms.get(i);
                boolean is_open = alarm.getStatus();
                // The reminder time is multiplied by 1000, so it is treated as epoch seconds and
                // formatted to the minute.
                String event_time = DateUtils.formatMillis(alarm.getReminderTime() * 1000L, "yyyy-MM-dd HH:mm");
                SNCMD.getInstance().setScheduleReminderInfo(
                        is_open,
                        i,
                        event_time,
                        0
                );
            } else {
                SNCMD.getInstance().setScheduleReminderInfo(
                        true,
                        i,
                        "1970-01-01 0:0",
                        0
                );
            }
        }
        Log.d("dorlebex019_sync_data", "syncScheduleSetting: ");
    }

    @Override
    public void sendAlarms(Object arg) {
        // Writes all five alarm slots. Stored alarms fill them in list order, and the remaining
        // slots are sent switched off at 0:00 with no repeat days.
        List<Alarm> alarms = DataManager.getInstance().getClockAlarms();
        for (int i = 0; i < 5; i++) {
            // A new array for each slot keeps one alarm's repeat days from carrying over into the
            // next.
            boolean repeat[] = new boolean[7];
            if (alarms.size() > i) {
                Alarm alarm = alarms.get(i);
                boolean is_open = alarm.getStatus();
                char[] ch = alarm.getRepeat().toCharArray();
                for (int c = 0; c < ch.length; c++) {
                    // The repeat string holds one character per weekday, with "1" meaning on; a
                    // shorter string leaves the later days false.
                    repeat[c] = String.valueOf(ch[c]).equals("1");
                }
                // Reminder time is stored as seconds of the day.
                int hour = (int) (alarm.getReminderTime() / 3600);
                // For example 27000 seconds gives hour 7 and minute 30.
                int minue = (int) ((alarm.getReminderTime() % 3600) / 60);
                SNCMD.getInstance().setAlarmReminderInfo(
                        is_open,
                        i,
                        repeat,
                        hour,
                        minue,
                        0
                );
            } else {
                SNCMD.getInstance().setAlarmReminderInfo(
                        false,
                        i,
                        repeat,
                        0,
                        0,
                        0
                );
            }
        }

        Log.d("dorlebex019_sync_data", "syncAlarmSetting: ");
    }


    @Override
    public void sendBrightScreen(boolean isEnabled) {
        // The do-not-disturb dialog syncs through here; the watch takes the stored window as its
        // night mode.
        sendNightMode();
    }

    /**
     * Sends the same stored window that isInDoNotDisturbPeriod checks.
     */
    @Override
    public void sendNightMode() {
        boolean disturb_open = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.brightSwitch, false);
        int disturb_start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0);
        // The +1 matches the +30 in isInDoNotDisturbPeriod; for example end slot 13 becomes 14 and
        // is sent as 7:00.
        int disturb_end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0) + 1;
        SNCMD.getInstance().setDeviceNightModeInfo(
                disturb_open,
                disturb_start / 2, (disturb_start % 2) * 30,
                disturb_end / 2, (disturb_end % 2) * 30
        );

        Log.d("dorlebex019_sync_data", "setDisturb: ");
    }

    @Override
    public void sendWeather(String arg) {
        // A null or empty stored list sends no weather, but the log line still runs.
        List<WeatherForecast2> weatherForecasts = (List<WeatherForecast2>) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
        if (weatherForecasts != null && weatherForecasts.size() > 0) {
            for (int i = 0; i < weatherForecasts.size(); i++) {
                WeatherForecast2 data = weatherForecasts.get(i);
                // The list index is passed as the entry's position, and the app's weather code is
                // translated through the 019Mini code map.
                SNCMD.getInstance().setDeviceWeatherInfo(
                        (int) WeatherCodeMapper.getInstance().initMap019Mini().get(data.getWeatherCode()),
                        data.getNowTemp(),
                        data.getMaxTemp(),
                        data.getMinTemp(),
                        i
                );
            }
        }
        Log.d("dorlebex019_sync_data", "setWeather: ");
    }

    /**
     * Needs at least two arguments, title then content; with fewer, nothing is sent or logged. A
     * failure here, such as a non-String argument, is caught and only printed.
     */
    @Override
    public void sendNotification(int msgType, Object... args) {
        try {
            if (args.length > 1) {
                String msgTitle = (String) args[0];
                String msgContent = (String) args[1];
                // 0 = incoming call, 1 = SMS, 2 = app notification
                switch (msgType) {
                    case 0:
                        // Calls are always forwarded, even inside the do-not-disturb window.
                        SNCMD.getInstance().setCallMessage(msgTitle, msgContent);
                        break;
                    case 1:
                        if (!isInDoNotDisturbPeriod()) {
                            SNCMD.getInstance().setSMSMessage(msgTitle, msgContent);
                        }
                        break;
                    case 2:
                        if (!isInDoNotDisturbPeriod()) {
                            SNCMD.getInstance().setAppMessage(msgTitle, msgContent);
                        }

                        break;

                }
                Log.d("dorlebex019_sync_data", "sendMessage: ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * sendUserInfo rereads settingUnit from preferences instead of using the imperial argument, so
     * the new value reaches the watch only if that preference already holds it.
     */
    @Override
    public void sendUnit(boolean imperial) {
        super.sendUnit(imperial);
        sendUserInfo("");
    }
    /**
     * Likewise the fahrenheit argument is not passed on; sendUserInfo reads settingUnitTemp
     * itself.
     */
    @Override
    public void sendTemperatureUnit(boolean fahrenheit) {
        super.sendTemperatureUnit(fahrenheit);
        // Same resend of user info as for the unit.
        sendUserInfo("");
    }
}
