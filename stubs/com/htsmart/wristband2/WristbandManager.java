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

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import wristband.Wristband;

/**
 * The one connection to a wristband. It holds the settings sent to the wristband and publishes
 * what the wristband reports (connection state and errors, messages, battery) on
 * subjects.
 * <p>
 * This stand-in talks to the stand-in wristband ({@link Wristband}) instead of a radio: a connect
 * reaches CONNECTED (on the main thread) when that wristband is in reach at the given address,
 * else it ends with a TimeoutException {@link ConnectionError} and DISCONNECTED. Calls that need
 * the wristband's answer fail with IllegalStateException while none is connected. The setters keep
 * what they are given, pass it on to the wristband (by the setter's name less "set") and complete.
 */
public class WristbandManager {

    private final PublishSubject<ConnectionState> connectionState = PublishSubject.create();
    private final PublishSubject<ConnectionError> connectionError = PublishSubject.create();
    private final PublishSubject<Integer> wristbandMessage = PublishSubject.create();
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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        final String address = device.getAddress();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                changeState(ConnectionState.CONNECTING);
                Wristband band = Wristband.get();
                if (band.connect(address)) {
                    wristbandConfig.getWristbandVersion().setApp(band.version);
                    battery.onNext(new BatteryStatus(band.battery));
                    changeState(ConnectionState.CONNECTED);
                    band.pressButtons(WristbandManager.this::press);
                } else {
                    connectionError.onNext(new ConnectionError(
                            new TimeoutException("no answer from " + address), false));
                    changeState(ConnectionState.DISCONNECTED);
                }
            }
        });
    }

    /** A button pressed on the wristband, reported as its message (see observerWristbandMessage). */
    private void press(String event) {
        int i = java.util.Arrays.asList("findPhone", "shutter", "playPause", "next", "previous", "volumeUp", "volumeDown").indexOf(event);
        if (i >= 0) {
            wristbandMessage.onNext(new int[]{1, 3, 11, 12, 13, 14, 15}[i]);
        }
    }

    public void close() {
        Wristband.get().disconnect();
        changeState(ConnectionState.DISCONNECTED);
    }

    /** The address of the wristband last connected to (what its DFU mode is reached by), or null. */
    public String getLastAddress() {
        return device == null ? null : device.getAddress();
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED && Wristband.get().isConnected();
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
     * The stored records, one {@link SyncDataRaw} per block, then completes; nothing while the
     * watch is out of reach.
     */
    public Observable<SyncDataRaw> syncData() {
        if (!isConnected()) {
            return Observable.error(notConnected());
        }
        if (!Wristband.get().isAdvertising()) {
            return Observable.never(); // asked, but the watch is out of reach now: no answer
        }
        return Observable.fromIterable(records(Wristband.get()));
    }

    /**
     * The wristband's records in the layout {@link com.htsmart.wristband2.packet.SyncDataParser}
     * reads, one block per type, every type sent even when empty: 1 step, 2 sleep, 3 heart rate,
     * 4 oxygen, 5 blood pressure, 16 sport, 17 temperature, -1 today's totals.
     */
    private List<SyncDataRaw> records(Wristband band) {
        List<SyncDataRaw> blocks = new ArrayList<>();
        try {
            List<byte[]> step = new ArrayList<>();
            for (Wristband.Step e : band.steps) {
                step.add(record().time(e.time).u16(e.steps).u16(Math.round(e.calories * 10)).u16(Math.round(e.distance)).bytes());
            }
            blocks.add(new SyncDataRaw(1, step, wristbandConfig));
            List<byte[]> sleep = new ArrayList<>();
            for (Wristband.Night night : band.sleep) {
                Record r = record().time(night.date);
                for (Wristband.Stage stage : night.stages) {
                    int status = "deep".equals(stage.stage) ? 1 : "light".equals(stage.stage) ? 2 : 3;
                    r.time(stage.start).time(stage.end).u8(status);
                }
                sleep.add(r.bytes());
            }
            blocks.add(new SyncDataRaw(2, sleep, wristbandConfig));
            List<byte[]> heart = new ArrayList<>();
            for (Wristband.HeartRate e : band.heartRate) {
                heart.add(record().time(e.time).u8(e.bpm).bytes());
            }
            blocks.add(new SyncDataRaw(3, heart, wristbandConfig));
            List<byte[]> oxygen = new ArrayList<>();
            for (Wristband.Oxygen e : band.oxygen) {
                oxygen.add(record().time(e.time).u8(e.spo2).bytes());
            }
            blocks.add(new SyncDataRaw(4, oxygen, wristbandConfig));
            List<byte[]> pressure = new ArrayList<>();
            for (Wristband.BloodPressure e : band.bloodPressure) {
                pressure.add(record().time(e.time).u8(e.sbp).u8(e.dbp).bytes());
            }
            blocks.add(new SyncDataRaw(5, pressure, wristbandConfig));
            List<byte[]> sport = new ArrayList<>();
            for (Wristband.Sport e : band.sports) {
                Record r = record().time(e.start).u8(e.type).u32(e.duration).u32(e.steps)
                        .u16(Math.round(e.calories * 10)).u32(Math.round(e.distance));
                for (Wristband.SportSegment item : e.segments) {
                    r.u32(item.offset).u16(item.steps).u16(Math.round(item.calories * 10))
                            .u16(Math.round(item.distance)).u8(item.heartRate);
                }
                sport.add(r.bytes());
            }
            blocks.add(new SyncDataRaw(16, sport, wristbandConfig));
            List<byte[]> temperature = new ArrayList<>();
            for (Wristband.Temperature e : band.temperature) {
                temperature.add(record().time(e.time).u16(Math.round(e.body * 10)).u16(Math.round(e.wrist * 10)).bytes());
            }
            blocks.add(new SyncDataRaw(17, temperature, wristbandConfig));
            blocks.add(new SyncDataRaw(-1, today(band), wristbandConfig));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return blocks;
    }

    /**
     * Today's totals once a step record is kept for today: its step records summed, last night's
     * deep and light minutes, today's latest heart rate; the deltas are today's latest step record.
     */
    private static List<byte[]> today(Wristband band) throws IOException {
        String today = Wristband.day(System.currentTimeMillis());
        Wristband.Step last = null;
        int steps = 0;
        float calories = 0;
        float distance = 0;
        for (Wristband.Step e : band.steps) {
            if (Wristband.day(e.time).equals(today)) {
                steps += e.steps;
                calories += e.calories;
                distance += e.distance;
                last = last == null || e.time >= last.time ? e : last;
            }
        }
        List<byte[]> records = new ArrayList<>();
        if (last == null) {
            return records;
        }
        int deep = 0;
        int light = 0;
        for (Wristband.Night night : band.sleep) {
            for (Wristband.Stage stage : night.stages) {
                int m = Wristband.day(night.date).equals(today) ? (int) ((stage.end - stage.start) / 60000) : 0;
                deep += "deep".equals(stage.stage) ? m : 0;
                light += "light".equals(stage.stage) ? m : 0;
            }
        }
        Wristband.HeartRate heart = null;
        for (Wristband.HeartRate h : band.heartRate) {
            heart = Wristband.day(h.time).equals(today) && (heart == null || h.time >= heart.time) ? h : heart;
        }
        records.add(record().time(last.time).u32(steps).u32(Math.round(calories * 1000)).u32(Math.round(distance))
                .u16(deep).u16(light).u32(last.steps).u32(Math.round(last.calories * 1000))
                .u32(Math.round(last.distance)).u8(heart == null ? 0 : heart.bpm).bytes());
        return records;
    }

    private static Record record() {
        return new Record();
    }

    /** Big-endian record writer. */
    private static class Record {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Record time(long millis) throws IOException {
            return u32(millis / 1000);
        }

        Record u32(long value) throws IOException {
            out.writeInt((int) value);
            return this;
        }

        Record u16(int value) throws IOException {
            out.writeShort(value);
            return this;
        }

        Record u8(int value) throws IOException {
            out.writeByte(value);
            return this;
        }

        byte[] bytes() {
            return bytes.toByteArray();
        }
    }

    /**
     * While subscribed, the wristband measures: one reading a second (on the main thread), its
     * latest heart rate; the stream fails once the wristband is no longer connected.
     *
     * @param type 1 heart rate
     */
    public Observable<HealthyDataResult> openHealthyRealTimeData(int type) {
        if (!isConnected()) {
            return Observable.error(notConnected());
        }
        return Observable.create(new ObservableOnSubscribe<HealthyDataResult>() {
            @Override
            public void subscribe(final ObservableEmitter<HealthyDataResult> emitter) {
                final Runnable reading = new Runnable() {
                    @Override
                    public void run() {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (!isConnected()) {
                            emitter.onError(notConnected());
                            return;
                        }
                        Wristband.HeartRate latest = null;
                        for (Wristband.HeartRate h : Wristband.get().heartRate) {
                            latest = latest == null || h.time >= latest.time ? h : latest;
                        }
                        emitter.onNext(new HealthyDataResult(latest == null ? 0 : latest.bpm));
                        mainHandler.postDelayed(this, 1000);
                    }
                };
                mainHandler.postDelayed(reading, 1000);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        mainHandler.removeCallbacks(reading);
                    }
                });
            }
        });
    }

    public Single<BatteryStatus> requestBattery() {
        if (!isConnected()) {
            return Single.error(notConnected());
        }
        return Single.just(new BatteryStatus(Wristband.get().battery));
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
        Wristband.get().keep("lockScreen", java.util.Arrays.asList(enable, password));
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
        Wristband.get().keep("notificationConfig", config);
        return Completable.complete();
    }

    public Completable setFunctionConfig(FunctionConfig config) {
        wristbandConfig.setFunctionConfig(config);
        Wristband.get().keep("functionConfig", config);
        return Completable.complete();
    }

    public Completable setSedentaryConfig(SedentaryConfig config) {
        wristbandConfig.setSedentaryConfig(config);
        Wristband.get().keep("sedentaryConfig", config);
        return Completable.complete();
    }

    public Completable setDrinkWaterConfig(DrinkWaterConfig config) {
        wristbandConfig.setDrinkWaterConfig(config);
        Wristband.get().keep("drinkWaterConfig", config);
        return Completable.complete();
    }

    public Completable setHandWashingReminderConfig(HandWashingReminderConfig config) {
        wristbandConfig.setHandWashingReminderConfig(config);
        Wristband.get().keep("handWashingReminderConfig", config);
        return Completable.complete();
    }

    public Completable setHealthyConfig(HealthyConfig config) {
        wristbandConfig.setHealthyConfig(config);
        Wristband.get().keep("healthyConfig", config);
        return Completable.complete();
    }

    public Completable setTurnWristLightingConfig(TurnWristLightingConfig config) {
        wristbandConfig.setTurnWristLightingConfig(config);
        Wristband.get().keep("turnWristLightingConfig", config);
        return Completable.complete();
    }

    public Completable setWomenHealthyConfig(WomenHealthyConfig config) {
        this.womenHealthyConfig = config;
        Wristband.get().keep("womenHealthyConfig", config);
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
        Wristband.get().keep("userInfo", java.util.Arrays.asList(male, birthday, height, weight));
        return Completable.complete();
    }

    public Completable setAlarmList(List<WristbandAlarm> alarms) {
        this.alarms = new ArrayList<>(alarms);
        Wristband.get().keep("alarmList", alarms);
        return Completable.complete();
    }

    public List<WristbandAlarm> getAlarmList() {
        return alarms;
    }

    public Completable setScheduleList(List<WristbandSchedule> schedules) {
        this.schedules = new ArrayList<>(schedules);
        Wristband.get().keep("scheduleList", schedules);
        return Completable.complete();
    }

    public List<WristbandSchedule> getScheduleList() {
        return schedules;
    }

    public Completable setAllowWristbandChangeSchedule(boolean allow) {
        this.allowWristbandChangeSchedule = allow;
        Wristband.get().keep("allowWristbandChangeSchedule", allow);
        return Completable.complete();
    }

    public Completable setCameraStatus(boolean enable) {
        this.cameraStatus = enable;
        Wristband.get().keep("cameraStatus", enable);
        return Completable.complete();
    }

    public Completable setLanguage(byte language) {
        this.language = language;
        Wristband.get().keep("language", language);
        return Completable.complete();
    }

    /**
     * Steps, distance (m) and calories (cal) to reach each day.
     */
    public Completable setExerciseTarget(int step, int distance, int calorie) {
        this.stepTarget = step;
        this.distanceTarget = distance;
        this.calorieTarget = calorie;
        Wristband.get().keep("exerciseTarget", java.util.Arrays.asList(step, distance, calorie));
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
        Wristband.get().keep("weather", this.weatherToday);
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
        Wristband.get().keep("weather", this.weatherToday);
        return Completable.complete();
    }

    /**
     * Makes the wristband ring or vibrate.
     */
    public Completable findWristband() {
        Wristband.get().findMe();
        return Completable.complete();
    }

    public Completable sendWristbandNotification(WristbandNotification notification) {
        Wristband.get().keep("notification", notification);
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
