// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2;

import android.bluetooth.BluetoothDevice;

import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionError;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.SyncDataRaw;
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
import com.htsmart.wristband2.bean.config.WomenHealthyConfig;
import com.htsmart.wristband2.bean.weather.WeatherForecast;
import com.htsmart.wristband2.bean.weather.WeatherToday;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The one connection to a wristband. It holds the settings sent to the wristband and publishes
 * what the wristband reports (connection state and errors, messages, real-time data, battery) on
 * subjects.
 * <p>
 * This stand-in has no radio link: a connect attempt ends with a {@link ConnectionError} and
 * {@link ConnectionState#DISCONNECTED}, and calls that need the wristband's answer fail with
 * IllegalStateException while none is connected. The setters keep what they are given and
 * complete.
 */
public class WristbandManager {

    private final PublishSubject<ConnectionState> connectionState = PublishSubject.create();
    private final PublishSubject<ConnectionError> connectionError = PublishSubject.create();
    private final PublishSubject<Integer> wristbandMessage = PublishSubject.create();
    private final PublishSubject<HealthyDataResult> healthyRealTimeData = PublishSubject.create();
    private final BehaviorSubject<BatteryStatus> battery = BehaviorSubject.create();

    private final WristbandConfig wristbandConfig = new WristbandConfig();
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;

    private BluetoothDevice device;
    private String userId;
    private boolean bind;
    private boolean male;
    private int age;
    private float height;
    private float weight;
    private String birthday;

    private List<WristbandAlarm> alarms = new ArrayList<>();
    private List<WristbandSchedule> schedules = new ArrayList<>();
    private boolean allowWristbandChangeSchedule;
    private WomenHealthyConfig womenHealthyConfig;
    private boolean cameraStatus;
    private byte language;
    private boolean lockScreen;
    private byte[] lockScreenPassword;
    private int stepTarget;
    private int distanceTarget;
    private int calorieTarget;
    private String weatherCity;
    private long weatherTime;
    private WeatherToday weatherToday;
    private List<WeatherForecast> weatherForecasts;

    WristbandManager() {
    }

    public void connect(BluetoothDevice device, String userId, boolean bind, boolean male, int age,
                        float height, float weight) {
        this.device = device;
        this.userId = userId;
        this.bind = bind;
        this.male = male;
        this.age = age;
        this.height = height;
        this.weight = weight;
        changeState(ConnectionState.CONNECTING);
        connectionError.onNext(new ConnectionError(
                new IllegalStateException("no radio link to " + device.getAddress()), false));
        changeState(ConnectionState.DISCONNECTED);
    }

    public void close() {
        changeState(ConnectionState.DISCONNECTED);
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    /**
     * Each change of the connection state.
     */
    public Observable<ConnectionState> observerConnectionState() {
        return connectionState;
    }

    public Observable<ConnectionError> observerConnectionError() {
        return connectionError;
    }

    /**
     * Events raised on the wristband: 1 find phone, 3 take photo, 11 play/pause, 12 next track,
     * 13 previous track, 14 volume up, 15 volume down.
     */
    public Observable<Integer> observerWristbandMessage() {
        return wristbandMessage;
    }

    public WristbandConfig getWristbandConfig() {
        return wristbandConfig;
    }

    public Single<WristbandConfig> requestWristbandConfig() {
        if (!isConnected()) {
            return Single.error(notConnected());
        }
        return Single.just(wristbandConfig);
    }

    /**
     * The stored records, one {@link SyncDataRaw} per block, then completes.
     */
    public Observable<SyncDataRaw> syncData() {
        if (!isConnected()) {
            return Observable.error(notConnected());
        }
        return Observable.empty();
    }

    /**
     * @param type 1 heart rate
     */
    public Observable<HealthyDataResult> openHealthyRealTimeData(int type) {
        if (!isConnected()) {
            return Observable.error(notConnected());
        }
        return healthyRealTimeData;
    }

    public Single<BatteryStatus> requestBattery() {
        if (!isConnected()) {
            return Single.error(notConnected());
        }
        return battery.firstOrError();
    }

    public Single<List<WristbandSchedule>> requestScheduleList() {
        if (!isConnected()) {
            return Single.error(notConnected());
        }
        return Single.just((List<WristbandSchedule>) new ArrayList<>(schedules));
    }

    /**
     * Emits true once the lock state and password are stored.
     */
    public Single<Boolean> setLockScreen(boolean enable, byte[] password) {
        this.lockScreen = enable;
        this.lockScreenPassword = password;
        return Single.just(true);
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public byte[] getLockScreenPassword() {
        return lockScreenPassword;
    }

    public Completable setNotificationConfig(NotificationConfig config) {
        wristbandConfig.setNotificationConfig(config);
        return Completable.complete();
    }

    public Completable setFunctionConfig(FunctionConfig config) {
        wristbandConfig.setFunctionConfig(config);
        return Completable.complete();
    }

    public Completable setSedentaryConfig(SedentaryConfig config) {
        wristbandConfig.setSedentaryConfig(config);
        return Completable.complete();
    }

    public Completable setDrinkWaterConfig(DrinkWaterConfig config) {
        wristbandConfig.setDrinkWaterConfig(config);
        return Completable.complete();
    }

    public Completable setHandWashingReminderConfig(HandWashingReminderConfig config) {
        wristbandConfig.setHandWashingReminderConfig(config);
        return Completable.complete();
    }

    public Completable setHealthyConfig(HealthyConfig config) {
        wristbandConfig.setHealthyConfig(config);
        return Completable.complete();
    }

    public Completable setTurnWristLightingConfig(TurnWristLightingConfig config) {
        wristbandConfig.setTurnWristLightingConfig(config);
        return Completable.complete();
    }

    public Completable setWomenHealthyConfig(WomenHealthyConfig config) {
        this.womenHealthyConfig = config;
        return Completable.complete();
    }

    /**
     * @param birthday yyyy-MM-dd
     */
    public Completable setUserInfo(boolean male, String birthday, float height, float weight) {
        this.male = male;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        return Completable.complete();
    }

    public Completable setAlarmList(List<WristbandAlarm> alarms) {
        this.alarms = new ArrayList<>(alarms);
        return Completable.complete();
    }

    public List<WristbandAlarm> getAlarmList() {
        return alarms;
    }

    public Completable setScheduleList(List<WristbandSchedule> schedules) {
        this.schedules = new ArrayList<>(schedules);
        return Completable.complete();
    }

    public List<WristbandSchedule> getScheduleList() {
        return schedules;
    }

    public Completable setAllowWristbandChangeSchedule(boolean allow) {
        this.allowWristbandChangeSchedule = allow;
        return Completable.complete();
    }

    public Completable setCameraStatus(boolean enable) {
        this.cameraStatus = enable;
        return Completable.complete();
    }

    public Completable setLanguage(byte language) {
        this.language = language;
        return Completable.complete();
    }

    /**
     * Steps, distance (m) and calories (cal) to reach each day.
     */
    public Completable setExerciseTarget(int step, int distance, int calorie) {
        this.stepTarget = step;
        this.distanceTarget = distance;
        this.calorieTarget = calorie;
        return Completable.complete();
    }

    /**
     * Today's weather plus the following days, for wristbands with extended forecasts.
     */
    public Completable setWeather(String city, long time, WeatherToday today, List<WeatherForecast> forecasts) {
        this.weatherCity = city;
        this.weatherTime = time;
        this.weatherToday = today;
        this.weatherForecasts = new ArrayList<>(forecasts);
        return Completable.complete();
    }

    /**
     * Today's weather only.
     */
    public Completable setWeather(int currentTemperature, int lowTemperature, int highTemperature, int weatherCode,
                                  String city) {
        WeatherToday today = new WeatherToday();
        today.setCurrentTemperature(currentTemperature);
        today.setLowTemperature(lowTemperature);
        today.setHighTemperature(highTemperature);
        today.setWeatherCode(weatherCode);
        this.weatherCity = city;
        this.weatherTime = System.currentTimeMillis();
        this.weatherToday = today;
        this.weatherForecasts = new ArrayList<>();
        return Completable.complete();
    }

    /**
     * Makes the wristband ring or vibrate.
     */
    public Completable findWristband() {
        return Completable.complete();
    }

    public Completable sendWristbandNotification(WristbandNotification notification) {
        return Completable.complete();
    }

    /**
     * Back to factory settings.
     */
    public Completable resetWristband() {
        return Completable.complete();
    }

    private void changeState(ConnectionState newState) {
        if (state != newState) {
            state = newState;
            connectionState.onNext(newState);
        }
    }

    private static IllegalStateException notConnected() {
        return new IllegalStateException("wristband not connected");
    }
}
