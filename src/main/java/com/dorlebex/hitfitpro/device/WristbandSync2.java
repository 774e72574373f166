/*
 * Translates the app's stored preferences, current user, alarm records and cached weather into
 * calls on the wristband2 manager, with one override per kind of setting. Most methods read values
 * through PrefsHelper, change the config object the manager has cached (from getWristbandConfig)
 * or build a new bean, then subscribe to the Rx call that comes back, in most cases observing on
 * the Android main thread. Alarm and schedule records go through builder helpers that turn each
 * record's repeat string into a byte and its reminder seconds into hour and minute, and use the
 * list index as the device id. The manager's cached WristbandConfig is state shared by several
 * methods, which change it in place before sending. getHeartRateMonitorState and
 * sendChildLockSetting block the calling thread until the band answers.
 */
package com.dorlebex.hitfitpro.device;

import android.text.format.DateFormat;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.weather.WeatherCodeMapper;
import com.dorlebex.hitfitpro.weather.data.WeatherForecast2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.htsmart.wristband2.bean.WristbandSchedule;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HandWashingReminderConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.weather.WeatherForecast;
import com.htsmart.wristband2.bean.weather.WeatherToday;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Band-specific syncer that maps app preferences and stored data onto wristband manager calls.
 * Most sends are fire-and-forget, with results only logged. Only sendAlarmsWithCallbacks and
 * sendSchedulesWithCallbacks report back, through the callbacks passed in.
 */
public class WristbandSync2 extends WatchDataSyncer {


    /**
     * Changes the NotificationConfig held by the given config in place and sends it. A null config
     * sends nothing and only logs a failure. Each app preference defaults to enabled except the
     * catch-all "other" entry, which defaults to off.
     */
    private void syncNotificationConfig(WristbandConfig config) {
        if (config != null) {
            boolean smsEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, true);
            boolean callEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, true);
            boolean mailEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, true);
            boolean qqEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, true);
            boolean skypeEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, true);
            boolean twitterEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, true);
            boolean whatsappEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, true);
            boolean wechatEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, true);
            boolean facebookEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, true);
            PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, true);
            boolean instagramEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.instagramKey, true);
            boolean linkedinEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.linkedinKey, true);
            boolean snapchatEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.snapchatKey, true);
            boolean lineEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.lineKey, true);
            boolean kakaoEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.kakaoKey, true);
            boolean telegramEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.telegramKey, true);
            boolean viberEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageViber, true);
            boolean other_AppEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageOther, false);
            // Each flag index stands for one notification source, and the same preference can
            // drive more than one index. Indices that are not set here keep whatever value the
            // config already held.
            NotificationConfig notificationConfig = config.getNotificationConfig();
            notificationConfig.setFlagEnable(0, callEnable);
            notificationConfig.setFlagEnable(1, smsEnable);
            notificationConfig.setFlagEnable(2, qqEnable);
            notificationConfig.setFlagEnable(3, wechatEnable);
            notificationConfig.setFlagEnable(4, facebookEnable);
            notificationConfig.setFlagEnable(5, twitterEnable);
            notificationConfig.setFlagEnable(6, linkedinEnable);
            notificationConfig.setFlagEnable(7, instagramEnable);
            notificationConfig.setFlagEnable(9, whatsappEnable);
            notificationConfig.setFlagEnable(10, lineEnable);
            notificationConfig.setFlagEnable(11, facebookEnable);
            notificationConfig.setFlagEnable(12, kakaoEnable);
            notificationConfig.setFlagEnable(13, skypeEnable);
            notificationConfig.setFlagEnable(15, telegramEnable);
            notificationConfig.setFlagEnable(16, viberEnable);
            notificationConfig.setFlagEnable(18, snapchatEnable);
            //其他应用
            notificationConfig.setFlagEnable(31, other_AppEnable);
            // The email flag is turned on only when the band version reports the extended ANCS
            // email feature. Otherwise it is forced off whatever the preference says.
            if (config.getWristbandVersion().isExtAncsEmail()) {
                notificationConfig.setFlagEnable(14, mailEnable);
            }else{
                notificationConfig.setFlagEnable(14, false);
            }
            WristbandApplication.getWristbandManager().setNotificationConfig(notificationConfig)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d("dorlebexM1", "success ");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("sample", "", throwable);
                            Log.e("dorlebexM1", "fail ");
                        }
                    });
        } else {
            Log.e("dorlebexM1", "fail ");
        }
    }

    /**
     * Builds one WristbandAlarm per stored clock alarm, in DataManager order, and uses the
     * position as the alarm id, so ids run 0, 1, 2... An empty store gives an empty list, which
     * setAlarmList still sends.
     */
    private List<WristbandAlarm> buildAlarmList() {
        List<Alarm> alarmList = DataManager.getInstance().getClockAlarms();
        List<WristbandAlarm> alarms = new ArrayList<>();
        if (alarmList.size() > 0) {
            for (int i = 0; i < alarmList.size(); i++) {
                Alarm alarm = alarmList.get(i);
                // Keeps the first character and appends the rest in reverse. For "0110000", s[0]
                // gives '0', then s[6]..s[1] give "000011", so the result is "0000011". Parsed in
                // base 2, that is 3.
                char[] s = alarm.getRepeat().toCharArray();
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < s.length; k++) {
                    if (k != 0) {
                        sb.append(String.valueOf(s[s.length - k]));
                    } else {
                        sb.append(s[0]);
                    }
                }
                // Byte.parseByte needs a non-empty string of 0s and 1s whose value fits in a
                // signed byte (at most 127). Otherwise it throws NumberFormatException, and the
                // whole list build stops with it.
                byte repeat = Byte.parseByte(sb.toString(), 2);
                Log.d("dorlebex1", "syncAlarmSetting: " + sb.toString() + "  " + repeat);
                // The reminder time is split as seconds: 27000 gives hour 27000/3600 = 7 and
                // minute (27000%3600)/60 = 30.
                WristbandAlarm wristbandAlarm = buildAlarm(i, alarm, repeat,
                        (int) (alarm.getReminderTime() / 3600), (int) (alarm.getReminderTime() % 3600 / 60));
                alarms.add(wristbandAlarm);
            }
        }
        return alarms;
    }

    /**
     * Same conversion as buildAlarmList, but for schedule records, and the list is first sorted so
     * that the index-based ids follow reminder time.
     */
    private List<WristbandSchedule> buildScheduleList() {
        List<Alarm> alarmList = DataManager.getInstance().getScheduleAlarms();
        List<WristbandSchedule> schedules = new ArrayList<>();
        // Sorts the list returned by DataManager in place, ascending by reminder time. The
        // difference of the two times is cast to int to serve as the comparison result.
        Collections.sort(alarmList, new Comparator<Alarm>() {
            @Override
            public int compare(Alarm o1, Alarm o2) {
                return (int) (o1.getReminderTime() - o2.getReminderTime());
            }
        });
        if (alarmList.size() > 0) {
            for (int i = 0; i < alarmList.size(); i++) {
                Alarm alarm = alarmList.get(i);
                char[] s = alarm.getRepeat().toCharArray();
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < s.length; k++) {
                    if (k != 0) {
                        // Reverses every character after the first, as in buildAlarmList.
                        // "0110000" becomes "0000011", which parses to 3.
                        sb.append(s[s.length - k]);
                    } else {
                        sb.append(s[0]);
                    }
                }
                byte repeat = Byte.parseByte(sb.toString(), 2);
                Log.d("dorlebex1", "syncAlarmSetting: " + sb.toString() + "  " + repeat);
                // Schedule id is the position after sorting, so the earliest reminder gets id 0.
                WristbandSchedule wristbandSchedule = buildSchedule(i, alarm, repeat,
                        (int) (alarm.getReminderTime() / 3600), (int) (alarm.getReminderTime() % 3600 / 60));
                schedules.add(wristbandSchedule);
            }
        }
        return  schedules;

    }

    /**
     * Sends gender, birthday as a yyyy-MM-dd string, height and weight of the current user. With
     * no current user nothing is sent. The birthday must be non-null for the formatting call.
     */
    @Override
    public void sendUserInfo(String userInfo) {
        User user = DataManager.getInstance().getCurrentUser();
        if (user != null) {
            WristbandApplication.getWristbandManager().setUserInfo(user.getGender(),
                    DateUtils.formatMillis(user.getBirthday().getTime(), "yyyy-MM-dd"),
                    user.getHeight(), user.getWeight())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d("dorlebexM1", "run: success setPersonalInfo");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("sample", "", throwable);
                            Log.d("dorlebexM1", "run: fail setPersonalInfo");
                        }
                    });
        }
    }



    /**
     * Sends the alarm list with the caller's callbacks, so the caller sees success or failure.
     * sendAlarms sends the same list but only logs the result.
     */
    @Override
    public void sendAlarmsWithCallbacks(Action action, Consumer<? super Throwable> onError) {
        Log.d("dorlebexM1", "run:  setAlarmList");
        List<WristbandAlarm> list = buildAlarmList();
        // The caller's action and onError run on the main thread because of observeOn.
        WristbandApplication.getWristbandManager()
                .setAlarmList(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, onError);
    }

    /**
     * Unlike most senders, there is no observeOn here, so the log callbacks run on whatever thread
     * the manager's call signals on.
     */
    @Override
    public void sendCameraMode(boolean enable) {
        super.sendCameraMode(enable);
        Log.d("photo_switch", "m1\t" + enable);
        WristbandApplication.getWristbandManager().setCameraStatus(enable)
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setCameraStatus");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setCameraStatus");
                    }
                });
    }

    /**
     * Preferences hold the sedentary window as half-hour slot indices, and the band takes minutes
     * of the day. The config is taken from the manager's cache and changed in place.
     */
    @Override
    public void setSedentaryAlert(Object extra) {
        super.setSedentaryAlert(extra);
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryStartTime, 0);
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryEndTime, 0);
        // The end slot is inclusive, so one is added to reach the slot's end boundary. Slot 35
        // becomes 36, which is 1080 minutes (18:00).
        end = end + 1;
        boolean open = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentarySwitch, false);
        boolean isDisturbEnable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryNotDisturbEnable, false);
        SedentaryConfig sedentaryConfig = WristbandApplication.getWristbandManager().getWristbandConfig().getSedentaryConfig();
        // A send happens only when this comparison finds a difference. When all four match, the
        // method returns without talking to the band.
        if (sedentaryConfig.isNotDisturbEnable() != isDisturbEnable || sedentaryConfig.getStart() != start || sedentaryConfig.getEnd() != end
                || open != sedentaryConfig.isEnable()) {
            sedentaryConfig.setEnable(open);
            // Slot to minutes: slot 18 becomes 540, which is 09:00.
            sedentaryConfig.setStart(start * 30);
            // Slot 48 would be 1440 minutes, one past the end of the day, so it is clamped to 1439
            // (23:59).
            sedentaryConfig.setEnd(end == 48 ? (24 * 60) - 1 : end * 30);
            sedentaryConfig.setNotDisturbEnable(isDisturbEnable);
            Log.v("YHF_TEST", "isDisturbEnable =" + isDisturbEnable + " ; open=" + open + " ;" + sedentaryConfig.getStart() + " " + sedentaryConfig.getEnd());
            WristbandApplication.getWristbandManager().setSedentaryConfig(sedentaryConfig)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d("dorlebexM1", "run: success setSedentaryAlert");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("sample", "", throwable);
                            Log.d("dorlebexM1", "run: fail setSedentaryAlert");
                        }
                    });
        }
    }

    /**
     * Picks a band language byte from the default locale's language code. The uppercased code is
     * tested with contains, and each later match overrides an earlier one. For "pt", the start
     * value is 0x0f and the PT test then sets 0x07.
     */
    @Override
    public void sendLanguage() {
        super.sendLanguage();
        String lang = Locale.getDefault().getLanguage();
        int language;
        // A code without "EN" starts from 0x0f, the same value the CS test assigns. So a language
        // matching none of the tests is sent as 0x0f.
        if (lang.toUpperCase().contains("EN")) {
            language = 0x03; //英文
        } else {
            language = 0x0f;
        }
        if (lang.toUpperCase().contains("DE")) {
            language = 0x04;  //德语
        }
        if (lang.toUpperCase().contains("CS")) {
            language = 0x0f;  //捷克语
        }
        if (lang.toUpperCase().contains("HU")) {
            language = 0x14;  //匈牙利语
        }
        if (lang.toUpperCase().contains("PL")) {
            language = 0x19;  //波兰语
        }
        if (lang.toUpperCase().contains("SK")) {
            language = 0x25;  //斯洛伐克语
        }
        if (lang.toUpperCase().contains("ES")) {
            language = 0x06;  //西班牙
        }
        if (lang.toUpperCase().contains("FR")) {
            language = 0x08;  //法语
        }
        if (lang.toUpperCase().contains("IT")) {
            language = 0x0c;  //意大利语
        }
        if (lang.toUpperCase().contains("NL")) {
            language = 0x0b;  //荷兰语
        }
        if (lang.toUpperCase().contains("PT")) {
            language = 0x07;  //葡语
        }
        if (lang.toUpperCase().contains("TR")) {
            language = 0x1e;  //土耳其
        }
        Log.v("YHF__TEST", "language =" + language);
        WristbandApplication.getWristbandManager().setLanguage((byte) language)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setLanguage");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setLanguage");
                    }
                });

    }

    /**
     * Blocks the calling thread on a fresh config request. It returns 1 when heart-rate monitoring
     * is enabled and 0 when disabled. It returns -1 when the config has no healthy config or when
     * the request or read throws.
     */
    @Override
    public int getHeartRateMonitorState() {
        try {
            WristbandConfig config = WristbandApplication.getWristbandManager().requestWristbandConfig().blockingGet();
            if (config.getHealthyConfig() != null) {
                return config.getHealthyConfig().isEnable() ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the cached forecast list from preferences, with entry 0 taken as today. Nothing is
     * sent when the list is missing or empty, or when entry 0's date is not today's date formatted
     * as yyyy-MM-dd.
     */
    @Override
    public void sendWeather(String msg) {
        super.sendWeather(msg);
        Log.v("YHF_TEST_1", "发送天气日志前");
        long now = System.currentTimeMillis();
        // 天气更新功能
        List<WeatherForecast2> weatherForecasts = (List<WeatherForecast2>) PrefsHelper.
                getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
        if (weatherForecasts != null && weatherForecasts.size() > 0) {
            WeatherForecast2 weatherForecast = weatherForecasts.get(0);
            String weatherTime = weatherForecast.getDate();
            String todayTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            // The comparison is a plain string match, so the stored date must use the exact same
            // yyyy-MM-dd form.
            if (weatherTime.equals(todayTime)) {
                WristbandConfig wristbandConfig = WristbandApplication.getWristbandManager().getWristbandConfig();
                // Bands that report extended weather forecast get today's values plus one forecast
                // per later entry. Other bands get only today's current, low and high temperatures
                // and the city.
                if (wristbandConfig.getWristbandVersion().isExtWeatherForecast()) {
                    //当天天气及后续预报
                    WeatherToday weatherToday = new WeatherToday();
                    weatherToday.setLowTemperature(weatherForecast.getMinTemp());
                    weatherToday.setHighTemperature(weatherForecast.getMaxTemp());
                    // Weather codes from the app's data are mapped to band codes through the M1
                    // table of WeatherCodeMapper.
                    weatherToday.setWeatherCode(WeatherCodeMapper.getInstance().weatherCodeM1Map().get(weatherForecast.getWeatherCode()));
                    weatherToday.setCurrentTemperature(weatherForecast.getNowTemp());
                    Log.v("YHF_TEST_1", weatherToday.getCurrentTemperature() + " " + now + " " + weatherForecast.getCity() + " " + wristbandConfig.getWristbandVersion().isWeatherEnabled());
                    List<WeatherForecast> forecastList = new ArrayList<>();
                    // Starts at 1 because entry 0 is already sent as today. A list of size 1 sends
                    // an empty forecast list.
                    for (int i = 1; i < weatherForecasts.size(); i++) {
                        WeatherForecast forecast = new WeatherForecast();
                        forecast.setLowTemperature(weatherForecasts.get(i).getMinTemp());
                        forecast.setHighTemperature(weatherForecasts.get(i).getMaxTemp());
                        forecast.setWeatherCode(WeatherCodeMapper.getInstance().weatherCodeM1Map().get(weatherForecasts.get(i).getWeatherCode()));
                        forecastList.add(forecast);
                    }
                    for (WeatherForecast forecast : forecastList) {
                        Log.v("YHF_TEST_1", forecast.getHighTemperature() + " " + forecast.getLowTemperature() + " " + forecast.getWeatherCode());
                    }
                    // The current time in milliseconds, taken when the method started, is sent as
                    // the weather's timestamp. There is no observeOn here either.
                    WristbandApplication.getWristbandManager().setWeather(weatherForecast.getCity()
                            , now, weatherToday, forecastList)
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    Log.d("YHF_TEST_1", "run: success setWeather_11111");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("YHF_TEST_1", "", throwable);
                                    Log.d("YHF_TEST_1", "run: fail setWeather");
                                }
                            });
                } else {
                    WristbandApplication.getWristbandManager().setWeather(weatherForecast.getNowTemp(), weatherForecast.getMinTemp(),
                            weatherForecast.getMaxTemp(), WeatherCodeMapper.getInstance().weatherCodeM1Map().get(weatherForecast.getWeatherCode()), weatherForecast.getCity())
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    Log.d("YHF_TEST_1", "run: success setWeather");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("YHF_TEST_1", "", throwable);
                                    Log.d("YHF_TEST_1", "run: fail setWeather");
                                }
                            });
                }
                Log.v("YHF_TEST_1", "发送天气日志后");
            }
        }
    }

    @Override
    public void sendAllowScheduleChange() {
        // The preference is inverted before sending. With the default true, the band is told it
        // may not change schedules. With false, it is allowed to.
        boolean onOffSwicth = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "SWITCH_SCHEDULE", true);
        WristbandApplication.getWristbandManager().setAllowWristbandChangeSchedule(!onOffSwicth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setAllowWristbandChangeSchedule");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setAllowWristbandChangeSchedule");
                    }
                });
    }

    /**
     * Same slot-to-minute scheme as the sedentary alert: start 16 gives 480 (08:00), and an end
     * slot of 47 becomes 48 and is clamped to 1439.
     */
    @Override
    public void sendDrinkWaterReminder() {
        boolean on_offSwitch = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        int waterStartTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterStartTime, 0);
        int waterEndTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterEndTime, 0);
        waterEndTime = waterEndTime + 1;
        int oldInterval = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterIntervalTime, 0);
        DrinkWaterConfig drinkWaterConfig = WristbandApplication.getWristbandManager().getWristbandConfig().getDrinkWaterConfig();
        // The interval is sent as stored, without scaling. The send is skipped when every compared
        // value matches the cached config.
        if (drinkWaterConfig.getInterval() != oldInterval || drinkWaterConfig.getStart() != waterStartTime || drinkWaterConfig.getEnd() != waterEndTime
                || on_offSwitch != drinkWaterConfig.isEnable()) {
            drinkWaterConfig.setEnable(on_offSwitch);
            drinkWaterConfig.setStart(waterStartTime * 30);
            drinkWaterConfig.setEnd(waterEndTime == 48 ? (24 * 60) - 1 : waterEndTime * 30);
            drinkWaterConfig.setInterval(oldInterval);
            Log.v("YHF_TEST", "oldInterval =" + oldInterval + " ; open=" + on_offSwitch + " ;" + drinkWaterConfig.getStart() + " " + drinkWaterConfig.getEnd());
            Log.d("dorlebexM1", "setDrinkWaterTimeZone: " + waterEndTime + " " + waterStartTime);
            WristbandApplication.getWristbandManager().setDrinkWaterConfig(drinkWaterConfig)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d("dorlebexM1", "run: success setDrinkWaterTimeZone");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("sample", "", throwable);
                            Log.d("dorlebexM1", "run: fail setDrinkWaterTimeZone");
                        }
                    });
        }
    }

    /**
     * Sends the day's step target plus distance and calorie targets derived from it. With no
     * stored goal it uses 8000 steps. With no user it uses a 170 height, 70 weight and gender
     * true.
     */
    @Override
    public void sendStepGoal() {
        DaySportInfo goalInfo = DataManager.getInstance().getCurrentGoal();
        int dayStep = goalInfo != null ? goalInfo.getDayStep() : 8000;

        int height;
        int weight;
        boolean gender;
        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) {
            //没有用户信息，以默认目标计算
            // 默认体型
            height = 170;
            weight = 70;
            gender = true;
        } else {
            height = (int) user.getHeight();
            weight = (int) user.getWeight();
            gender = user.getGender();
        }
        // Stride, distance and calories come from WristbandSync's static helpers. Height and
        // weight are truncated to int before use.
        final float strideRatio = WristbandSync.calcStrideRatio(height, gender);
        final float stepTarget = WristbandSync.calcStepDistance(dayStep, strideRatio);
        // Both results are scaled by 1000 and truncated. A helper result of 5.6 becomes 5600 and
        // 212.37 becomes 212370.
        final int distanceTarget = (int) (stepTarget * 1000);
        final int caloriesTarget = (int) (WristbandSync.calcCalories(stepTarget, (float) weight) * 1000);
        Log.i("dorlebexM1", "setExerciseTarget: " + distanceTarget + "  " + caloriesTarget);
        WristbandApplication.getWristbandManager().setExerciseTarget(dayStep, distanceTarget, caloriesTarget)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                               @Override
                               public void run() throws Exception {
                                   Log.d("dorlebexM1", "run: success setExerciseTarget");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("sample", "", throwable);
                                Log.d("dorlebexM1", "run: fail setExerciseTarget");
                            }
                        });
    }


    //找手环提醒
    @Override
    public void findWatch() {
        // Asks the band to signal itself so the user can find it. The result is only logged.
        WristbandApplication.getWristbandManager().findWristband()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success findwristband");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail findwristband");
                    }
                });
    }

    /**
     * Unlike the drink-water and sedentary senders, this always sends, with no change check.
     * Defaults are slot 16 to slot 43, which becomes 44 after the +1, so 480 to 1320 minutes
     * (08:00 to 22:00), with an interval of 30.
     */
    @Override
    public void sendHandWashingReminder() {
        boolean on_offSwitch = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.washingSwitch, false);
        int startTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.washingStartTime, 16);
        int endTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.washingEndTime, 43);
        endTime = endTime + 1;
        int interval = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.washingIntervalTime, 30);
        HandWashingReminderConfig handWashingReminderConfig = WristbandApplication
                .getWristbandManager().getWristbandConfig().getHandWashingReminderConfig();
        // When the cached config has no hand-washing config, a new bean is built and filled, so
        // the send still goes out.
        if (handWashingReminderConfig == null) {
            Log.v("YHF_TEST", "HandWashingConfig == null ");
            handWashingReminderConfig = new HandWashingReminderConfig();
        }
        handWashingReminderConfig.setEnable(on_offSwitch);
        handWashingReminderConfig.setStart(startTime * 30);
        // Slot 48 is clamped to 1439 so the end stays inside the day.
        handWashingReminderConfig.setEnd(endTime == 48 ? (24 * 60) - 1 : endTime * 30);
        handWashingReminderConfig.setInterval(interval);
        Log.d("dorlebexM1", "setHandWashingTimeZone: " + endTime + " " + startTime);
        WristbandApplication.getWristbandManager().setHandWashingReminderConfig(handWashingReminderConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setHandWashingTimeZonee");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setHandWashingTimeZone");
                    }
                });
    }

    /**
     * Rebuilds the whole alarm list from storage and replaces the band's list with it. Success or
     * failure is only logged.
     */
    @Override
    public void sendAlarms(Object extra) {
        super.sendAlarms(extra);
        List<WristbandAlarm> list = buildAlarmList();
        WristbandApplication.getWristbandManager()
                .setAlarmList(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setAlarmList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setAlarmList");
                    }
                });
    }

    /**
     * A null config skips everything, including the superclass call and the notification sync. The
     * function flags are set in place on the config's FunctionConfig.
     */
    @Override
    public void sendFunctionConfig(WristbandConfig config) {
        if (config != null) {
            super.sendFunctionConfig(config);
            FunctionConfig functionConfig = config.getFunctionConfig();
            // Temperature and distance defaults come from AppConfig. The hand preference defaults
            // to true.
            boolean temperature = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);
            boolean distance = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
            boolean leftHand = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingHand, true);
            // Flag 2 is true when the system clock is in 12-hour format.
            boolean timeFormat = !DateFormat.is24HourFormat(HitFitApplication.getInstance());
            // Flag 0 takes the opposite of the hand preference. Flag 1 is always cleared.
            functionConfig.setFlagEnable(0, !leftHand);
            functionConfig.setFlagEnable(1, false);
            functionConfig.setFlagEnable(2, timeFormat);
            functionConfig.setFlagEnable(3, distance);
            functionConfig.setFlagEnable(4, temperature);
            // The notification config is sent as its own request before the function config. Each
            // result is handled separately, so one can succeed while the other fails.
            syncNotificationConfig(config);
            WristbandApplication.getWristbandManager().setFunctionConfig(functionConfig)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d("dorlebexM1", "run: success functionConfig");

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("sample", "", throwable);
                            Log.d("dorlebexM1", "run: fail functionConfig");
                        }
                    });
        }
    }

    /**
     * Needs at least three args: args[0] a Byte type, then content, then sender name, each turned
     * into text with String.valueOf. With fewer args nothing is sent. A non-Byte first arg throws
     * ClassCastException from the cast.
     */
    @Override
    public void sendNotification(int code, Object... args) {
        super.sendNotification(code, args);

        if (args.length > 2) {
            WristbandNotification message = new WristbandNotification();
            message.setType((Byte) args[0]);
            message.setContent(String.valueOf(args[1]));
            message.setName(String.valueOf(args[2]));
            Log.i("dorlebexM1", "message push " + args[0] + " " + args[1]);
            // Sends only while the band is connected. Otherwise the message is dropped with no
            // retry.
            if (WristbandApplication.getWristbandManager().isConnected()) {
                WristbandApplication.getWristbandManager().sendWristbandNotification(message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.i("dorlebexM1", "run: success message push");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 推送失败时忽略
                            }
                        });
            }
        }
    }

    /**
     * Reapplies settings from the config cached by the manager; the flag is not looked at, as the
     * unit is read from preferences.
     */
    @Override
    public void sendUnit(boolean imperial) {
        // getWristbandConfig returns the manager's cached config. If that is null,
        // sendFunctionConfig does nothing.
        sendFunctionConfig(WristbandApplication.getWristbandManager().getWristbandConfig());
    }

    /**
     * The label falls back to the localized alarm-clock string when the record's title is blank.
     */
    private WristbandAlarm buildAlarm(int id, Alarm alarm, byte repeat, int hour, int minute) {
        String title = alarm.getRingTitle();
        if (FormatUtil.isBlank(title)) {
            title = HitFitApplication.getInstance().getResources().getString(R.string.alarmCenter_alarmClock);
        }
        WristbandAlarm wristbandAlarm = new WristbandAlarm();
        wristbandAlarm.setAlarmId(id);
        wristbandAlarm.setLabel(title);
        wristbandAlarm.setHour(hour);
        wristbandAlarm.setMinute(minute);
        Calendar calendar = Calendar.getInstance();
        // Year, month and day come from the record's update time in the default time zone.
        // Calendar months start at 0, hence the +1: March gives 2 + 1 = 3.
        calendar.setTimeInMillis(alarm.getUpdateTime());
        wristbandAlarm.setYear(calendar.get(Calendar.YEAR));
        wristbandAlarm.setMonth(calendar.get(Calendar.MONTH) + 1);
        wristbandAlarm.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        wristbandAlarm.setEnable(alarm.getStatus());
        wristbandAlarm.setRepeat(repeat);
        return wristbandAlarm;
    }

    /**
     * Rebuilds the whole schedule list, sorted by reminder time, and replaces the band's list. The
     * result is only logged, under the alarm-list log text.
     */
    @Override
    public void sendScheduleList(Object extra) {
        super.sendScheduleList(extra);
        List<WristbandSchedule> list = buildScheduleList();
        WristbandApplication.getWristbandManager()
                .setScheduleList(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "run: success setAlarmList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.d("dorlebexM1", "run: fail setAlarmList");
                    }
                });
    }

    /**
     * Fills date fields like buildAlarm. The label is then set again: the record's message for
     * message type 1, an empty string for any other type, which replaces the title set just
     * before.
     */
    private WristbandSchedule buildSchedule(int id, Alarm alarm, byte repeat, int hour, int minute) {
        String title = alarm.getRingTitle();
        if (FormatUtil.isBlank(title)) {
            title = HitFitApplication.getInstance().getResources().getString(R.string.alarmCenter_alarmClock);
        }
        WristbandSchedule wristbandSchedule = new WristbandSchedule();
        wristbandSchedule.setScheduleId(id);
        WristbandApplication.getWristbandManager().getWristbandConfig();
        wristbandSchedule.setLabel(title);
        wristbandSchedule.setHour(hour);
        wristbandSchedule.setMinute(minute);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.getUpdateTime());
        wristbandSchedule.setYear(calendar.get(Calendar.YEAR));
        wristbandSchedule.setMonth(calendar.get(Calendar.MONTH) + 1);
        wristbandSchedule.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        wristbandSchedule.setEnable(alarm.getStatus());
        wristbandSchedule.setRepeat(repeat);
        if (alarm.getMessageType() == 1) {
            wristbandSchedule.setLabel(alarm.getMessage());
        } else {
            wristbandSchedule.setLabel("");
        }
        // The record's message type is passed through unchanged as the schedule type.
        wristbandSchedule.setScheduleType(alarm.getMessageType());
        return wristbandSchedule;
    }

    /**
     * Enables or disables heart-rate monitoring from the preference, for the whole day, 0 to
     * 23*60+59 = 1439 minutes. A null config or healthy config throws inside the try and is only
     * printed.
     */
    @Override
    public void sendHeartRateMonitorConfig(WristbandConfig config) {
        try {
            HealthyConfig healthyConfig = config.getHealthyConfig();
            boolean heartRateTest = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "HEART_RATE_MONITOR", true);
            healthyConfig.setEnable(heartRateTest);
            healthyConfig.setStart(0);
            healthyConfig.setEnd(23 * 60 + 59);
            // The healthy config is changed in place on the given config before this check, so a
            // null manager leaves that change made but unsent.
            if (WristbandApplication.getWristbandManager() != null) {
                WristbandApplication.getWristbandManager().setHealthyConfig(healthyConfig)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.d("dorlebexM1", "run: success healthyConfig");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("sample", "", throwable);
                                Log.d("dorlebexM1", "run: fail healthyConfig");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reapply as sendUnit; the flag is not looked at.
     */
    @Override
    public void sendTemperatureUnit(boolean fahrenheit) {
        // Passes the manager's cached config. The fahrenheit flag is unused because the
        // temperature unit is read from preferences inside sendFunctionConfig.
        sendFunctionConfig(WristbandApplication.getWristbandManager().getWristbandConfig());
    }

    /**
     * Sends the schedule list with the caller's callbacks; sendScheduleList sends the same list but
     * only logs the result.
     */
    @Override
    public void sendSchedulesWithCallbacks(Action action, Consumer<? super Throwable> onError) {
        Log.d("dorlebexM1", "run:  setAlarmList");
        List<WristbandSchedule> list = buildScheduleList();
        // The caller's callbacks are observed on the main thread.
        WristbandApplication.getWristbandManager()
                .setScheduleList(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, onError);
    }

    /**
     * The enable argument is not read. The preference TURN_WRIST_LIGHTING, default true, decides
     * the state, and the window always covers the whole day.
     */
    @Override
    public void sendBrightScreen(boolean enable) {
        boolean on_off = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TURN_WRIST_LIGHTING", true);
        // Changes the manager's cached turn-wrist config in place. The config and its turn-wrist
        // part must be non-null.
        TurnWristLightingConfig turnWristLightingConfig = WristbandApplication.getWristbandManager().getWristbandConfig().getTurnWristLightingConfig();
        turnWristLightingConfig.setStart(0);
        turnWristLightingConfig.setEnd(23 * 60 + 59);
        turnWristLightingConfig.setEnable(on_off);
        WristbandApplication.getWristbandManager().setTurnWristLightingConfig(turnWristLightingConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("dorlebexM1", "success ");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("sample", "", throwable);
                        Log.e("dorlebexM1", "fail ");
                    }
                });
    }

    /**
     * Both branches call blockingGet, so the calling thread waits for the band's answer. A failed
     * request throws out of this method instead of reaching the log.
     */
    @Override
    public void sendChildLockSetting() {
        boolean open = PrefsHelper.getBoolean(HitFitApplication.getInstance(),
                PrefKeys.TURN_CHILD_LOCK, false);
        String pwd = PrefsHelper.getString(HitFitApplication.getInstance(),
                PrefKeys.childLockPwd, "");
        Log.v("YHF_TEST", "pwd length =" + pwd.length());
        boolean result;
        // When the lock is on, the stored password's bytes are sent in the platform default
        // charset. An empty stored password is sent as zero bytes.
        if (open) {
            result = WristbandApplication.getWristbandManager().setLockScreen(open, pwd.getBytes()).blockingGet();
        } else {
            // When the lock is off, the stored password is not sent and the fixed six-character
            // string goes with the disable request.
            result = WristbandApplication.getWristbandManager().setLockScreen(open, "000000".getBytes()).blockingGet();
        }
        if (result) {
            Log.v("YHF_TEST", "setting success!");
        } else {
            Log.v("YHF_TEST", "setting fail!");
        }
    }
}
