/*
 * Turns the wristband's Bluetooth command responses, delivered through onReceive, into database
 * records, preference values and EventBus events. startSync picks the recent dates that are not
 * yet marked as synced and sends a set of data requests for each one through syncDataByDate. After
 * a 300 ms delay it sends one last request. Responses are then dispatched by command code: 163 to
 * steps, 162 to sleep, 164 to heart rate and 165 to workouts. Step and workout parsing is queued
 * on a single-thread executor, while sleep and heart data are saved on the callback thread. The
 * fields currentDate and pendingDates pair each step response with its requested date, and
 * markDateSynced stores the per-device sync map in preferences.
 */
package com.dorlebex.hitfitpro.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.Empty;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.alert.task.Callback2;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.main.blood.event.BloodEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.gesture.WristGestureSettings;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.kct.command.IReceiveListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared through getInstance, so the sync map, the date queue and the executor persist across sync
 * runs.
 */
public class DataSyncManager implements IReceiveListener, Callback2 {
    /**
     * Created on the first getInstance call and reused after that.
     */
    static DataSyncManager instance;
    /**
     * Flipped on every command-19 response and can also be set directly through setSyncing.
     */
    boolean syncing;
    /**
     * Maps a date string to 0 or 1. A value of 1 means a past date has been synced. A value of 0,
     * or a missing entry, means the date is requested again by getUnsyncedDates.
     */
    HashMap syncedDates;
    /**
     * Posts the delayed final request in startSync onto the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the dates whose step responses are still expected after currentDate, in the order
     * startSync queued them.
     */
    List<String> pendingDates = new ArrayList<>();
    /**
     * Because this executor has one thread, queued step and workout saves run one at a time in the
     * order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    //存储运动的集合
    ArrayList<HashMap<String,Object>> sportList = new ArrayList<>();




    /**
     * Loads the sync map stored for the current device key from the stored map of device maps, and
     * falls back to an empty map. markDateSynced looks up the key again each time it writes.
     */
    public DataSyncManager() {
        if (syncedDates == null) {
            HashMap o = (HashMap) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.syncDataHashmap020);
            if (o != null) {
                syncedDates = (HashMap) o.get(getDeviceKey());

            }

        }
        if (syncedDates == null) {
            syncedDates = new HashMap();

        }
    }

    /**
     * Reads the boolean "enable" entry of the device's vibration-setting map and stores it under
     * waterSwitch. A missing entry fails on unboxing.
     */
    private void saveSwitch(HashMap cmdHashMap) {
        boolean vib = (boolean) cmdHashMap.get("enable");
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, vib);
    }

    /**
     * cmd[0..2] hold the year, month and day, and cmd[3] holds the list of points where the sleep
     * mode changes. Each interval is credited to the mode of the point that starts it: mode 1
     * counts as light sleep, mode 2 as deep sleep, and any other mode counts toward neither.
     * Example: points at 23:00 (mode 1), 01:30 (mode 2), 03:00 (mode 1) and 06:00 (mode 3) give
     * 150+180=330 light minutes, 90 deep minutes and a total of 420.
     */
    private void saveSleep(Object[] cmd) {
        int deepTotal = 0;
        int lightTotal = 0;
        int sleepStart = 0;
        int sleepEnd = 0;
        int lastHour = 0;
        int lastMode = 1;
        // An empty string in cmd[0] means the device had no sleep data, so nothing is saved.
        if (cmd[0] instanceof String) {
            if (FormatUtil.isBlank(String.valueOf(cmd[0]))) {
                Log.e("fitlog1", "data null saveSleep");
                return;

            }
        }
        // The date parts go through String.valueOf, so they can arrive as numbers or as numeric
        // strings. Non-numeric text throws NumberFormatException.
        int sleepYear = Integer.parseInt(String.valueOf(cmd[0]));
        int sleepMonth = Integer.parseInt(String.valueOf(cmd[1]));
        int sleepDay = Integer.parseInt(String.valueOf(cmd[2]));

        ArrayList arrayList = (ArrayList) cmd[3];
        String sleepDate = DateUtils.normalizeDate(sleepYear + "-" + sleepMonth + "-" + sleepDay);

        for (int i = 0; i < arrayList.size(); i++) {

            HashMap map = (HashMap) arrayList.get(i);
            int sleepMode = (int) map.get("sleepMode");
            int sleepHour = (int) map.get("sleepHour");
            int sleepMinute = (int) map.get("sleepMinute");

            // The first point only sets sleepStart and the baseline time. No duration is added for
            // it.
            if (i == 0) {
                sleepStart = sleepHour * 60 + sleepMinute;
                lastHour = sleepStart;


            } else {

                int thisTime = sleepMinute + sleepHour * 60;


                // A time earlier than the previous point is taken to be after midnight and is
                // shifted by 1440 minutes. Because lastHour keeps the shifted value, later points
                // keep being compared on the same extended scale. In the example, 01:30 (90)
                // becomes 1530, then 03:00 (180) becomes 1620.
                if (thisTime < lastHour) {

                    thisTime = thisTime + 24 * 60;
                }


                // lastMode still holds the previous point's mode here, because it is only updated
                // after this block.
                if (lastMode == 1) {
                    lightTotal = lightTotal + (thisTime - lastHour);

                } else if (lastMode == 2) {


                    deepTotal = deepTotal + (thisTime - lastHour);
                }

                lastHour = thisTime;

            }
            // sleepEnd is the raw minute of day, not the shifted value. For sleep that crosses
            // midnight it ends up smaller than sleepStart, for example 360 against 1380.
            if (i == arrayList.size() - 1) {

                sleepEnd = sleepMinute + sleepHour * 60;

            }

            lastMode = sleepMode;

            Log.e("fitlog1", "sleepYear = " + sleepYear + " ;  sleepMonth = " + sleepMonth + " ;  sleepDay = " + sleepDay + " ;  sleepMode = " + sleepMode + " ; sleepHour = " + sleepHour + " ;  sleepMinute = " + sleepMinute);

        }

        // The record is stored under the day after the date the device reported. Its total is the
        // sum of the deep and light minutes, so time in other modes is left out.
        SleepRecord record = new SleepRecord(

                DataManager.getInstance().getUserId(),
                DeviceManager.getInstance().getDeviceName(),

                sleepStart,
                sleepEnd,
                deepTotal+lightTotal,
                deepTotal,
                lightTotal,
                0,

                DateUtils.getNextDay(sleepDate),

                sleepYear, sleepMonth, sleepDay
        );

        // The returned id links each segment saved below to this sleep record.
        long sleepId = DataManager.getInstance().saveSleep(record);

        // Each pair of consecutive points forms one segment with the first point's mode, so n
        // points give n-1 segments. The last point only closes the segment before it. Segment
        // times are raw minutes of day, so a segment that crosses midnight has an end smaller than
        // its start.
        for (int i = 0; i < arrayList.size() - 1; i++) {

            HashMap map = (HashMap) arrayList.get(i);
            int sleepMode = (int) map.get("sleepMode");
            int SegmentStart = (int) map.get("sleepHour") * 60 + (int) map.get("sleepMinute");


            map = (HashMap) arrayList.get(i + 1);
            int SegmentEnd = (int) map.get("sleepHour") * 60 + (int) map.get("sleepMinute");


            SleepSegment segment = new SleepSegment(sleepId, SegmentStart, SegmentEnd, sleepMode);
            DataManager.getInstance().saveSleepSegment(segment);
        }

    }

    /**
     * The work runs on the executor, so this method returns before anything is saved. cmd[0] is a
     * list of hourly entries whose step, calorie and distance values are running totals for the
     * day, with distance in kilometres.
     */
    private void saveSteps(Object[] cmd) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // The empty-string marker for "no step data" is checked inside the task, so the
                // queued task just logs and ends.
                if (cmd[0] instanceof String) {
                    if (cmd[0].equals("")) {
                        Log.e("fitlog1", "saveStep data null");
                        return;

                    }
                }

                ArrayList<StepSegmentRecord> segments = new ArrayList<>();


                ArrayList arrayList = (ArrayList) cmd[0];
                double latestDistance = 0;
                int latestStep = 0;
                double latestCalorie = 0;


                int cmdStep = 0;
                double cmdCalorie = 0;
                double cmdDistance = 0;
                int cmdMinute = 0;
                int sdkLikeYear = 0;
                int sdkLikeMonth = 0;
                int sdkLikeDay = 0;
                for (int i = 0; i < arrayList.size(); i++) {

                    HashMap map = (HashMap) arrayList.get(i);
                    int year = (int) map.get("year");
                    int month = (int) map.get("month");
                    int day = (int) map.get("day");
                    int hour = (int) map.get("hour");
                    int step = (int) map.get("step");
                    double calorie = (double) map.get("calorie");
                    double distance = (double) map.get("distance");


                    // Daily totals come from the last entry with a non-zero step count, so
                    // trailing zero hours do not wipe out the day's figures.
                    if (step != 0) {

                        latestStep = step;
                        latestCalorie = calorie;
                        latestDistance = distance;
                    }
                    // The daily record's date comes from the last entry in the list.
                    sdkLikeYear = year;
                    sdkLikeMonth = month;
                    sdkLikeDay = day;

                    // Hourly values are differences from the previous running total. The first
                    // entry is compared against 0, so its whole value becomes that hour's count.
                    // Example: 500 steps at hour 8 and 1200 at hour 9 give segments of 500 and 700
                    // steps.
                    int cmdStepPerHour = step - cmdStep;
                    cmdStep = step;
                    double cmdDistancePerHour = distance - cmdDistance;
                    cmdDistance = distance;
                    // The calorie difference is turned into a float by going through its string
                    // form.
                    float cmdCaloriePerHour = Float.parseFloat(calorie - cmdCalorie + "");
                    // The hourly distance is converted from kilometres to metres here. The
                    // duration argument below is then derived from those metres as metres / 66 *
                    // 60.
                    cmdDistancePerHour = cmdDistancePerHour * 1000;
                    // Each segment covers one clock hour, for example hour 9 spans minutes 540 to
                    // 599.
                    cmdMinute = hour * 60;





                    // The daily id is filled in further down, once the daily record has been saved
                    // and read back by date.
                    StepSegmentRecord sportSegment = new StepSegmentRecord(

                            0,
                            cmdStepPerHour,
                            cmdCaloriePerHour,
                            (int) cmdDistancePerHour,
                            cmdMinute,
                            cmdMinute + 60 - 1,
                            (int) (cmdDistancePerHour / 66.0 * 60)
                    );


                    // A drop in the running total, which gives a negative difference, zeroes the
                    // segment's steps and calories. Its distance is kept as computed.
                    if (sportSegment.getStepsCount()<0){
                        sportSegment.setStepsCount(0);
                        sportSegment.setCalorieCount(0);
                    }

                    // Unlike the other running totals, the calorie baseline is updated only after
                    // the segment is built. The result is the same, because the difference has
                    // already been taken.
                    cmdCalorie = calorie;
                    segments.add(sportSegment);

                }
                String sdkLikeDate = DateUtils.normalizeDate(sdkLikeYear + "-" + sdkLikeMonth + "-" + sdkLikeDay);
                // round the distance up to the next 100 m
                double distanceMeters = latestDistance * 1000;
                // Example: 2.345 km is 2345 m, which is not a multiple of 100, so floor(23.45)+1 =
                // 24 gives 2400 m, stored as 2.4 km. An exact multiple such as 2.3 km is left as
                // it is.
                if (!(distanceMeters % 100 == 0)) {
                    latestDistance = Math.floor(distanceMeters / 100) + 1;
                    latestDistance = latestDistance * 100;
                    latestDistance = latestDistance / 1000;

                }

                // Distance is stored in whole metres, and the duration is derived from it in the
                // same way as for the hourly segments.
                DailyStepRecord dailyStepRecord = new DailyStepRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), sdkLikeDate, sdkLikeYear, sdkLikeMonth, sdkLikeDay, latestStep, Float.parseFloat(String.valueOf(latestCalorie)), (int) (latestDistance * 1000), (int) (latestDistance * 1000 / 66.0 * 60));
                DataManager.getInstance().saveDailySteps(dailyStepRecord);




                // The daily record is read back by date to get its stored id. If nothing is found,
                // the hourly segments are dropped.
                DailyStepRecord dailyStepData = DataManager.getInstance().getDailyStepsByDate(sdkLikeDate);
                if ((dailyStepData != null)) {

                    long dailyId = dailyStepData.getId();
                    for (StepSegmentRecord sportRecord : segments) {

                        // The long id is narrowed to an int by going through its string form.
                        sportRecord.setDailyId(Integer.parseInt("" + dailyId));
                        DataManager.getInstance().saveStepSegment(sportRecord);

                    }
                }

                // CountHolder(101) is posted only when the synced day is today.
                String curDate = DateUtils.getTodayDate();
                if (sdkLikeDate.equals(curDate)) {
                    EventBus.getDefault().post(new CountHolder(101));
                }

            }
        });
    }

    /**
     * Creates the instance lazily, and the constructor loads the saved sync map at that point.
     */
    public static DataSyncManager getInstance() {
        if (instance == null) instance = new DataSyncManager();

        return instance;
    }

    /**
     * Every response first cancels the pending timeout in DeviceSyncManager, then gets dispatched
     * by command code.
     */
    @Override

    public void onReceive(int cmd, boolean success, Object... param) {

        Log.d("fitlog0531a", "sportType onReceive\t"+cmd+"\t"+success+"\t");

        Log.d("fitlog1", "onReceive: " + " " + cmd + " " + success);

        DeviceSyncManager.getInstance().removeTimeout();

        // Codes that arrive as signed bytes are mapped into 0–255, so -93 becomes 163.
        if (cmd < 0) cmd += 256;
        switch (cmd) {
            case 81:
                PhoneFinder.getInstance().handleCommand("1");
                break;

            case 171:
                saveRealHeart(param[0]);
                break;

            case 65:
                break;

            // The event is posted only when the current time is more than 1500 ms away from the
            // time stored under the "temp" preference. This skips a response that closely follows
            // that stored time.
            case 70:
                long t = PrefsHelper.getLong(HitFitApplication.getInstance(), "temp", 0);
                long delta = Math.abs(t - System.currentTimeMillis());
                if (delta > 1500) {


                    EventBus.getDefault().post(new IntHolder(2));
                }
                break;
            case 71:
                EventBus.getDefault().post(new IntHolder(1));
                break;
            case 72:
                EventBus.getDefault().post(new IntHolder(0));
                break;
            // CountHolder(100) is posted only when syncing was true before this response flips it.
            // The device record is saved only for a successful response with more than three
            // parameters.
            case 19:
                if (syncing) EventBus.getDefault().post(new CountHolder(100));
                syncing = !syncing;

                if (success && param != null && param.length > 3) {
                    // The model code combines the feature prefix with the first parameter. It is
                    // stored as the version of an existing device record or of a newly built one.
                    String modelCode = DeviceFeatures.getModelCodePrefix() + param[0];
                    DeviceInfo2 deviceInfo = DataManager.getInstance().getDeviceByMac(DeviceManager.getInstance().getDeviceName());
                    if (deviceInfo == null)
                        deviceInfo = new DeviceInfo2(DeviceManager.getInstance().getDeviceName(), DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceDisplayName(), "SampleDevice", modelCode, true, null, null, "", 0, 0, 0);
                    deviceInfo.setVersion(modelCode);
                    DataManager.getInstance().saveDevice(deviceInfo);

                }
                Log.d("fitlog1", "onReceive: device version " + success + " " + (param != null && param.length > 0 ? param[0] : null));
                break;
            // A reading with two values is stored as a type-1 record whose text is "second,first",
            // and a type-1 BloodEvent is posted.
            case 177:
                if (param.length > 1) {

                    saveDeviceLogPair(param[0], param[1]);
                }
                break;
            // A reading with one value is stored as a type-2 record, and a type-2 BloodEvent is
            // posted.
            case 178:
                saveDeviceLog(param[0]);
                break;
            case 32:
                Log.d("fitlog1", "onReceive: sync time " + success);
                break;
            // There is no break here, so after the settings are saved, execution continues into
            // default, which only logs.
            case 47:
                Log.d("fitlog1", "onReceive: " + param[0]);
                saveDeviceSetting(param);
            // This case sits between the others. Java matches cases by value, not by position, so
            // the cases written below it are still reached.
            default:
                Log.d("fitlg1", "onReceive: ");
                break;



            /********************数据同步****************************/
            case 163:

                /***计数****/
                SyncTracker.getInstance().consume();

                // Only queues the step save. The date is marked as synced right away, before the
                // queued save has run.
                saveSteps(param);

                // Marks the date this step response belongs to, then moves on to the next queued
                // date. This relies on the step responses arriving in the same order that
                // startSync queued their dates.
                if (!FormatUtil.isBlank(currentDate)) {
                    markDateSynced(currentDate);
                }
                if (pendingDates.size() > 0) {
                    currentDate = pendingDates.remove(0);
                }

                break;

            // An empty string here returns from onReceive entirely. A list goes to saveSportList
            // and a single map goes to saveSport. Any other value is only logged.
            case 165:

                // Each data response counts one unit against the total that startSync gave to
                // SyncTracker.
                SyncTracker.getInstance().consume();
                if ((param[0] instanceof String)) {

                    if (param[0].equals("")) {
                        Log.d("fitlog0531a", "0xA5 break\t" +" null");
                        return;
                    }}

                if (param[0] instanceof ArrayList) {

                    Log.d("fitlog0531a", "0xA5 arrayLsit"+param[0].toString());

                    saveSportList((ArrayList<HashMap<String,Object>>) param[0]);

                } else if (param[0] instanceof HashMap) {
                    Log.d("fitlog0531a", "0xA5 hashMap\t"+param[0].toString());
                    saveSport((HashMap) param[0]);
                }else {
                    Log.d("fitlog0531a", "0xA5 else\t"+ (param[0] != null ? param[0].toString():"") );
                }

                break;
            // Sleep data is parsed and saved on the callback thread, not on the executor.
            case 162:

                SyncTracker.getInstance().consume();
                saveSleep(param);


                break;
            // Heart-rate history is also saved on the callback thread.
            case 164:

                SyncTracker.getInstance().consume();
                saveHeart(param);

                break;

        }

    }


    //设置完成后返回
    private void saveDeviceSetting(Object[] cmd) {

        // cmd is read by position: alarms at 0, sedentary at 1, a logged int at 3, brightness at
        // 4, index 5, vibration at 7 and the wrist gesture at 9. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        List AlarmArray = (List) cmd[0];
        HashMap SedentaryArray = (HashMap) cmd[1];
        HashMap bright = (HashMap) cmd[4];
        HashMap vib = (HashMap) cmd[7];
        HashMap scoreInfo = (HashMap) cmd[5];

        // The hand, raise and wrist flags are wrapped together and stored as one preference
        // object.
        HashMap wristHashmap = (HashMap) cmd[9];
        int wristId = (int)wristHashmap.get("hand");
        boolean wristStatus = (boolean)wristHashmap.get("raise");
        boolean wristDark = (boolean)wristHashmap.get("wrist");
        WristGestureSettings wristSettings = new WristGestureSettings(wristId,wristStatus,wristDark);
        PrefsHelper.putObject(HitFitApplication.getInstance(),PrefKeys.gestureSetting,wristSettings);


                Log.d("fitlog020", "saveDeviceSetting: " + (int) cmd[3]);

        List<Alarm> alarmList = DataManager.getInstance().getClockAlarms();


        if (alarmList != null) {
            // Alarm states are copied by position, and only when the device sent at least as many
            // alarms as are stored. If it sent fewer, no alarm is updated.
            if (AlarmArray.size() >= alarmList.size()) {
                for (int i = 0; i < alarmList.size(); i++) {
                    HashMap alarmHashMap = (HashMap) AlarmArray.get(i);
                    Alarm alarm = alarmList.get(i);
                    alarm.setStatus((boolean) alarmHashMap.get("enable"));
                    DataManager.getInstance().saveAlarm(alarm);

                }

            }
        }

        boolean sedent = (boolean) SedentaryArray.get("enable");
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryOpen020, sedent);
        Log.d("fitlog_device_sed", "parse 020 put\t" + sedent);


        boolean bright1 = (boolean) bright.get("enable");
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.brightSwitch, bright1);

        saveSwitch(vib);




        // Posts an Empty event once all settings have been stored.
        EventBus.getDefault().post(new Empty());
    }

    /**
     * The live heart rate is not stored. Its value is unboxed to int and posted in a CodeHolder. A
     * non-Integer value throws a ClassCastException.
     */
    private void saveRealHeart(Object o) {
        Log.d("fitlog1", "saveRealHeart: ");
        EventBus.getDefault().post(new CodeHolder((int) o));

    }

    /**
     * Saves each heart-rate entry as its own record. The empty-string marker means there is no
     * data.
     */
    private void saveHeart(Object[] cmd) {
        if (cmd[0] instanceof String) {
            if (cmd[0].equals("")) {
                Log.e("fitlog1", "data null");
                return;

            }
        }
        ArrayList arrayList = (ArrayList) cmd[0];
        for (int i = 0; i < arrayList.size(); i++) {

            HashMap map = (HashMap) arrayList.get(i);
            int heartYear = (int) map.get("year");
            int heartMonth = (int) map.get("month");
            int heartDay = (int) map.get("day");
            int heartHour = (int) map.get("hour");
            int heartMinute = (int) map.get("minute");
            int heartSecond = (int) map.get("second");
            int heart = (int) map.get("heart");

            // Only readings taken on the hour or the half hour are kept. For example, 10:30 is
            // saved, while 10:15 is logged and skipped.
            if (!(heartMinute % 30 == 0)) {
                Log.e("fitlog1", " error" + "  " + "heartYear = " + heartYear + " ;  heartMonth = " + heartMonth + " ;  heartDay = " + heartDay + " ;  heartHour = " + heartHour + " ; heartMinute = " + heartMinute + " ;" + " heartSecond = " + heartSecond + " ;  heart = " + heart);
                continue;
            }
            






            // The timestamp string is built from zero-padded parts in year-month-day
            // hour:minute:second order.
            String datetime = DateUtils.zeroPadValue(heartYear) + "-" + DateUtils.zeroPadValue(heartMonth) + "-" + DateUtils.zeroPadValue(heartDay) + " " + DateUtils.zeroPadValue(heartHour) + ":" + DateUtils.zeroPadValue(heartMinute) + ":" + DateUtils.zeroPadValue(heartSecond);
            String userId = DataManager.getInstance().getUserId();
            HeartRateRecord record = new HeartRateRecord(userId, DeviceManager.getInstance().getDeviceName(),false, datetime, 0, heart, null);
            DataManager.getInstance().saveHeartRate(record);

            Log.e("fitlog1", "heartYear = " + heartYear + " ;  heartMonth = " + heartMonth + " ;  heartDay = " + heartDay + " ;  heartHour = " + heartHour + " ; heartMinute = " + heartMinute + " ;" + " heartSecond = " + heartSecond + " ;  heart = " + heart);

        }


    }
    /**
     * Today's date is stored as 0, so it is requested again on the next sync, while past dates are
     * stored as 1. The whole outer map is read back and rewritten, so maps saved for other device
     * keys are kept.
     */
    private void markDateSynced(String currentDate) {
        syncedDates.put(currentDate, DateUtils.getTodayDate().equals(currentDate) ? 0 : 1);
        HashMap o = (HashMap) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.syncDataHashmap020);
        if (o == null) o = new HashMap();
        o.put(getDeviceKey(), syncedDates);
        PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.syncDataHashmap020, o);
    }


    /**
     * Uses "temp" when there is no device name. The constructor and markDateSynced share this key.
     */
    private String getDeviceKey() {
        if (FormatUtil.isBlank(DeviceManager.getInstance().getDeviceName())) {
            return "temp";
        } else {
            return DeviceManager.getInstance().getDeviceName();
        }
    }
    /**
     * The date the next step response (code 163) belongs to. startSync sets it and each step
     * response moves it forward.
     */
    String currentDate;



    /**
     * Stores the value as text in a type-2 record that uses the current time for all three
     * timestamps, then posts a type-2 BloodEvent.
     */
    private void saveDeviceLog(Object o) {
        BloodPressureRecord record = new BloodPressureRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), 2, o + "", System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis());
        DataManager.getInstance().saveBlood(record);
        EventBus.getDefault().post(new BloodEvent(2));

    }

    /**
     * Sends the requests for every unsynced date at once, then queues the same dates so the step
     * responses can be matched to them in order. The type-4 request carries the current time and
     * is sent 300 ms later from the main thread.
     */
    public void startSync() {
        pendingDates.clear();
        Log.d("fitlog123", "syncData020: ");
        List<String> unsyncedDates = DataSyncManager.getInstance().getUnsyncedDates();
        for (String s : unsyncedDates) {
            syncDataByDate(s);
        }

        // The expected response count is three per date plus one. Example: two unsynced dates give
        // 7.
        SyncTracker.getInstance().startSync(0, unsyncedDates.size() * 3 + 1);
        pendingDates.addAll(unsyncedDates);
        if (pendingDates.size() > 0) {
            // The first date becomes current right away. The rest wait in pendingDates until their
            // step responses arrive.
            currentDate = pendingDates.remove(0);
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] cmd_a5 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss"));
                KCTBluetoothManager.getInstance().sendCommand_a2d(cmd_a5);
            }
        }, 300);


    }

    /**
     * The second value is written first in the stored "o1,o" text.
     */
    private void saveDeviceLogPair(Object o, Object o1) {
        BloodPressureRecord record = new BloodPressureRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), 1, o1 + "," + o, System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis());
        DataManager.getInstance().saveBlood(record);
        EventBus.getDefault().post(new BloodEvent(1));

    }

    public boolean isSyncing() {
        return syncing;
    }


    /**
     * The list is copied into the field and then snapshotted again, so the background task reads
     * neither the field nor the caller's list. The catch block only covers the copy and the task
     * submission, because exceptions thrown inside the task happen on the executor thread.
     */
    private void saveSportList(ArrayList<HashMap<String, Object>> param) {

        try {

            // The incoming list is copied into the field before the executor runs, and the
            // background task reads its own snapshot rather than the field or the caller's list.
            sportList.clear();

            sportList.addAll(param);
            final ArrayList<HashMap<String, Object>> records = new ArrayList<>(sportList);

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < records.size(); i++) {


                        HashMap map = records.get(i);
                        int sportYear = (int) map.get("year");
                        int sportMonth = (int) map.get("month");
                        int sportDay = (int) map.get("day");
                        int sportStartHour = (int) map.get("startHour");
                        int sportStartMin = (int) map.get("startMin");
                        int sportEndHour = (int) map.get("endHour");
                        int sportEndMin = (int) map.get("endMin");



                        int transitionSportType = (int) map.get("type");
                        int sportStep = (int) map.get("step");
                        float sportCalorie = (float) map.get("calorie");




                        // Device codes with no mapping come back as -1, and those workouts are
                        // skipped.
                        int sportType = transitionSportType(transitionSportType);
                        if (sportType == -1) {

                            //不支持的运动
                            Log.d("fitlog0531a", "sport\t"+"-1 continue");

                        } else {  /** 支持的类型 start **/

                            // The start and end times share the same date and only differ in clock
                            // time. Each one is parsed with the same pattern and converted with
                            // toLocalMillis.
                            String startTimeStr = sportYear + "-" + sportMonth + "-" + sportDay + "-" + sportStartHour + "-" + sportStartMin + "-0";
                            long startDate = DateUtils.parseMillis(startTimeStr, "yyyy-MM-dd-HH-mm-ss");
                            long startTimestamp = DateUtils.toLocalMillis(startDate);

                            String endTimeStr = sportYear + "-" + sportMonth + "-" + sportDay + "-" + sportEndHour + "-" + sportEndMin + "-0";
                            long endDate = DateUtils.parseMillis(endTimeStr, "yyyy-MM-dd-HH-mm-ss");
                            long endTimestamp = DateUtils.toLocalMillis(endDate);






                            // The duration in seconds comes from the clock fields. Example: 07:10
                            // to 07:55 is 45 minutes, which gives 2700 s.
                            int  sportTime =   (sportEndHour - sportStartHour) * 60 +(sportEndMin - sportStartMin);
                            sportTime = sportTime * 60;


                            // The start and end timestamps are stored in seconds, and the date
                            // text is the start time reformatted as yyyy-MM-dd.
                            SportRecord sportRecord = new SportRecord( DataManager.getInstance()
                                    .getUserId(), DeviceManager.getInstance().getDeviceName(),
                                    sportStep, sportCalorie, 0, 0, 0, 0,0, sportTime,
                                    (startTimestamp / 1000L), (endTimestamp / 1000L), sportYear, sportMonth, sportDay,
                                    DateUtils.formatMillis(DateUtils.parseMillis(startTimeStr, "yyyy-MM-dd-HH-mm-ss"), "yyyy-MM-dd"),
                                    sportType
                            );


                            Log.d("fitlog0531a", "sport\t"+sportRecord.toString());

                            // The sport bubble is notified only when a non-null id shows that a
                            // row was inserted.
                            Long id = DataManager.getInstance().saveSportIfNew(sportRecord);
                            if (id != null) {
                                BubbleManager.getInstance().notifySportInserted();
                            }


                        }
                    }
                }
            });


        } catch (Exception e) {

            Log.d("fitlog0531a", "exception\t"+e.toString());
        }


    }


    /**
     * Handles a single detailed workout that can carry a GPS track, and does its work on the
     * executor.
     */
    private void saveSport(HashMap param) {



        try {



            executor.execute(new Runnable() {
                @Override
                public void run() {


                    Log.d("fitlog0531a", "sportType saveSport\tmap");
                    int transitionSportType = (int) param.get("type");
                    int sportYear = (int) param.get("year");
                    int sportMonth = (int) param.get("month");
                    int sportDay = (int) param.get("day");
                    int sportHour = (int) param.get("hour");    //开始时间
                    int sportMin = (int) param.get("minute");   //开始时间
                    int sportSec = (int) param.get("second");   //开始时间
                    int sportTime = (int) param.get("sportTime");
                    int sportDistance = (int) param.get("sportDistance");
                    int sportCalorie = (int) param.get("sportCalorie");
                    int sportStep = (int) param.get("sportStep");
                    int sportMaxHeart = (int) param.get("maxHeart");
                    int sportAverageHeart = (int) param.get("avgHeart");
                    int sportMinHeart = (int) param.get("minHeart");


                    int sportMaxSpeed = (int) param.get("maxFrequency");


                    int sportAverageSpeed = (int) param.get("avgFrequency");
                    int sportMinSpeed = (int) param.get("minFrequency");

                    int sportMaxPace = (int) param.get("maxPace");
                    int sportAveragePace = (int) param.get("avgPace");
                    int sportMinPace = (int) param.get("minPace");
                    int sportGpsNumber = (int) param.get("gpsNumber");


                    String mDate = sportYear + "-" + sportMonth + "-" + sportDay + "-" + sportHour + "-" + sportMin + "-" + sportSec;
                    long date = DateUtils.parseMillis(mDate, "yyyy-MM-dd-HH-mm-ss");
                    long timestamp = DateUtils.toLocalMillis(date);



                    int sportType = transitionSportType(transitionSportType);


                    // Which average gets stored depends on the mapped sport type. See
                    // calcSportAverage.
                    int sportAverage = calcSportAverage(sportType, sportAveragePace, sportDistance, sportTime);

                    // Calories are divided by 1000. The end time is the start plus sportTime
                    // seconds.
                    SportRecord sportRecord = new SportRecord(DataManager.getInstance()
                            .getUserId(), DeviceManager.getInstance().getDeviceName(),
                            sportStep,  sportCalorie/1000f, sportDistance, 0, sportAverage,sportAverageHeart, sportMaxHeart, sportTime,
                            (timestamp / 1000L), ((timestamp + sportTime * 1000) / 1000L), sportYear, sportMonth, sportDay,
                            DateUtils.formatMillis(DateUtils.parseMillis(mDate, "yyyy-MM-dd-HH-mm-ss"), "yyyy-MM-dd"),
                            sportType
                    );
                    Long sportId = DataManager.getInstance().saveSportIfNew(sportRecord);
                    if (sportId != null) {
                        BubbleManager.getInstance().notifySportInserted();
                    }


                    // GPS points are saved only when the workout row was inserted, so they always
                    // point to that new id.
                    if (sportId != null) {

                        ArrayList list = (ArrayList) param.get("gpsList");
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {

                                // Each point is pipe-separated: six date-time fields, then
                                // longitude, latitude and altitude. Points with fewer than nine
                                // fields are skipped.
                                String[] item = ((String) list.get(i)).split("\\|");  //gps

                                if (item.length > 8) {

                                    String sportGpsStr = item[0] + "-" + item[1] + "-" + item[2] + "-" + item[3] + "-" + item[4] + "-" + item[5];
                                    long sportGpsDate = DateUtils.parseMillis(sportGpsStr, "yyyy-MM-dd-HH-mm-ss");
                                    long sportGpsTimestamp = DateUtils.toLocalMillis(sportGpsDate);
                                    float sportLon = Float.parseFloat(item[6]);
                                    float sportLat = Float.parseFloat(item[7]);
                                    float sportAlt = Float.parseFloat(item[8]);

                                    SportSegment sportSegment = new SportSegment(sportId, sportGpsTimestamp, 0, 0.0F, 0.0F, 0.0F, 0, sportLon, sportLat, sportAlt);
                                    DataManager.getInstance().saveSportSegment(sportSegment);

                                }

                            }
                        }

                    }






                }
            });








        } catch (Exception e) {
            Log.d("fitlog0531a", "exception\t"+e.toString());
        }


    }
    /**
     * 计算运动类型的平均数
     */
    private int calcSportAverage(int sportType, int sportAveragePace, int sportDistance, int sportTime) {

        // Bike returns the average-pace field times 10. Indoor run returns seconds per km, for
        // example 1800 s over 5000 m gives 360. Hike returns metres per hour, for example 6000 m
        // in 5400 s gives 4000. A zero divisor gives 0. Every other type returns the average-pace
        // field unchanged.
        if (SportType.BIKE.value() == sportType) {
            return sportAveragePace * 10;
        } else if (SportType.RUNINDOOR.value() == sportType) {//实内跑-平均速度
            if (sportDistance == 0) {
                return 0;

            } else {

                return (int) (sportTime / (sportDistance / 1000f));
            }
        } else if (SportType.HIKE.value() == sportType) {//徒步-平均速度

            if (sportTime == 0) {
                return 0;

            } else {
                return (int) (sportDistance / (sportTime / 3600f));
            }

        } else if (SportType.RUN.value() == sportType) {//跑步-步频
            return sportAveragePace;

        } else if (SportType.WALK.value() == sportType) {//散步-步频
            return sportAveragePace;

        } else if (SportType.TRAILRUN.value() == sportType) {//越野跑-步频

        }
        return sportAveragePace;
    }


    /**
     * Device codes are mapped as follows: 1 to walk; 2, 6 and 7 to run; 3 to indoor run; 4 to
     * hike; 5 to trail run; 11 to bike; and 18 to swim. Every other code, listed or not, returns
     * -1.
     */
    private int transitionSportType(int type) {

        Log.d("fitlog0531a", "sportType transitionSportType\t"+type);


        int sportType = -1;
        switch (type) {
            case 1:
                sportType = SportType.WALK.value();
                break;
            case 11:
                sportType = SportType.BIKE.value();
                break;
            case 2:
                sportType = SportType.RUN.value();
                break;
            case 6:
                sportType = SportType.RUN.value();
                break;
            case 7:
                sportType = SportType.RUN.value();
                break;
            case 5:
                sportType = SportType.TRAILRUN.value();
                break;
            case 4:
                sportType = SportType.HIKE.value();
                break;
            case 12:
                break;
            case 13:
                break;
            case 18:
                sportType = SportType.SWIM.value();
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 3:
                sportType = SportType.RUNINDOOR.value();
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;

        }


        return sportType;
    }

    public List<String> getUnsyncedDates() {
        // The date of the latest stored daily steps is set back to 0 in memory only, so that date
        // is always requested again.
        DailyStepRecord latestDailySteps = DataManager.getInstance().getLatestDailySteps();

        if (latestDailySteps != null) {
            syncedDates.put(latestDailySteps.getDate(), 0);
        }
        List<String> days = DateUtils.getRecentThreeDays();
        List<String> result = new ArrayList<>();
        // Walks the recent-days list from its last element to its first. It keeps each date that
        // is missing from the map or stored as 0.
        for (int i = days.size() - 1; i >= 0; i--) {
            String date = days.get(i);
            if (syncedDates.get(date) == null || ((int) syncedDates.get(date) == 0)) {

                result.add(date);
            }

        }
        return result;
    }

    /**
     * Sends four requests back to back. Type 1 uses the day before the given date, and types 2, 5
     * and 3 use the date itself.
     */
    public void syncDataByDate(String date) {
        Log.d("fitlog1", "syncDataByDate: ");
        final byte[] cmd_a1 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, DateUtils.getPreviousDay(date));
        KCTBluetoothManager.getInstance().sendCommand_a2d(cmd_a1);

        final byte[] cmd_a2 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, date);
        KCTBluetoothManager.getInstance().sendCommand_a2d(cmd_a2);
        byte[] a2 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(5, date);
        KCTBluetoothManager.getInstance().sendCommand_a2d(a2);
        byte[] a3 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, date);
        KCTBluetoothManager.getInstance().sendCommand_a2d(a3);


    }

    /**
     * Overrides the flag that command-19 responses toggle.
     */
    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }
}
