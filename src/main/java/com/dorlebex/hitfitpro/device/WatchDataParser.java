/*
 * Receives decoded watch callbacks from the neoon BLE SDK and routes each data type code to a
 * parser and each event code to a device action. The parsers turn SNDeviceData beans into records
 * tagged with the current user and device name, save them through DataManager, and announce
 * changes on the EventBus or through BubbleManager. Each data callback first cancels
 * DeviceSyncManager's timeout. History codes mark progress on SyncTracker before parsing, and the
 * heart-rate history code also completes the sync and posts a CountHolder of 100. One shared
 * instance is created lazily by getInstance.
 */
package com.dorlebex.hitfitpro.device;

import static com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.BIKE;
import static com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.RUN;
import static com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.TENNIS;
import static com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.WALK;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.DeviceInfoEvent;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.LogcatRecorder;
import com.dorlebex.hitfitpro.util.MusicController;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.main.blood.event.BloodEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.BatteryInfo;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.neoon.blesdk.decode.entity.device.DeviceInfoBean;
import com.neoon.blesdk.decode.entity.health.BloodOxygenValue;
import com.neoon.blesdk.decode.entity.health.BloodPressureValue;
import com.neoon.blesdk.decode.entity.health.HeartRateBean;
import com.neoon.blesdk.decode.entity.health.HeartRateValue;
import com.neoon.blesdk.decode.entity.sleep.SleepBean;
import com.neoon.blesdk.decode.entity.sport.SportBean;
import com.neoon.blesdk.decode.entity.sport.SportModeBean;
import com.neoon.blesdk.interfaces.OnDeviceDataReceiveListener;
import com.neoon.blesdk.interfaces.OnDeviceEventListener;
import com.neoon.blesdk.util.SNDeviceData;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

public class WatchDataParser implements OnDeviceDataReceiveListener, OnDeviceEventListener {
    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    static WatchDataParser instance;

    public static WatchDataParser getInstance() {
        if (instance == null) {
            instance = new WatchDataParser();
        }
        return instance;
    }

    /**
     * Stores a reading as a type-1 BloodPressureRecord whose value string is diastolic then
     * systolic (80 and 120 give "80,120"), with all three timestamps set to the current time; a
     * null decode stores and posts nothing.
     */
    private void parseBloodPressure(Object[] values){

        BloodPressureValue bloodPressureValue = SNDeviceData.getBloodPressureValue(values);
        if (bloodPressureValue != null){
            DataManager.getInstance().saveBlood(new BloodPressureRecord(
                            DataManager.getInstance().getUserId(),
                            DeviceManager.getInstance().getDeviceName(),
                            1,
                            bloodPressureValue.getDiastolic() + "," + bloodPressureValue.getSystolic(),
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            System.currentTimeMillis()
                    )
            );

            // The event carries the same code 1 as the saved record; parseBloodOxygen posts 2.
            EventBus.getDefault().post((new BloodEvent(1)));

            Log.d("acme019", "bloodPressure: " + bloodPressureValue.getDiastolic() + "," + bloodPressureValue.getSystolic());
        }
    }

    private int toSportType(int modeType){
        // Modes 2 and 11 both map to RUN. Any mode not listed returns -1.
        switch (modeType){
            case 1:
                return WALK.value();
            case 2:
                return RUN.value();
            case 4:
                return BIKE.value();
            case 10:
                return TENNIS.value();
            case 11:
                return RUN.value();
        }
        return -1;
    }

    /**
     * Real-time heart rate is only forwarded as a CodeHolder on the EventBus; nothing is persisted
     * here.
     */
    private void parseRealtimeHeartRate(Object[] values) {
        Log.d("acme_heartrate", "EventBus 发送");
        HeartRateValue heartRateValue = SNDeviceData.getHeartRateValue(values);
        EventBus.getDefault().post(new CodeHolder(heartRateValue.getHeartRate()));
    }

    /**
     * Flattens every HeartRateBean's detail list into one HeartRateRecord per reading, keyed by
     * its date-time, and skips readings whose value is 0.
     */
    private void parseHeartRateHistory(Object[] values) {
        List<HeartRateBean> heartRateBeans = SNDeviceData.getHeartRateBean(values);

        for (HeartRateBean heartRateBean : heartRateBeans){

            List<HeartRateBean.HeartRateDetailsBean> beanList = heartRateBean.getHeartRateDetails();
            for (HeartRateBean.HeartRateDetailsBean bean: beanList) {
                LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", " historyHeart" +
                        "------ dateTime:" + bean.getDateTime() +
                        " value:" + bean.getValue() +
                        " index:" + bean.getIndex() +
                        " type:" + bean.getType());

                if (bean.getValue() == 0)
                    continue;

// If date exists and saved, only update.
                HeartRateRecord staticRec = DataManager.getInstance().getStaticHeartRateByDate(bean.getDateTime());
                // A new record is built each time; copying the stored record's id onto it turns
                // the save into an update, while only a record with no match gets a create time.
                // Both cases get the same update time.
                HeartRateRecord rec = new HeartRateRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(),
                        false, bean.getDateTime(), 0, bean.getValue(), null);

                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                rec.setUpdateTime(currentTimeMillis);

                if (staticRec != null) {
                    rec.setHeartRateId(staticRec.getHeartRateId());
                } else {
                    rec.setCreateTime(currentTimeMillis);
                }
                DataManager.getInstance().saveHeartRate(rec);
            }
        }
    }

    /**
     * Saves one SleepRecord per day, then one SleepSegment per detail entry that isn't empty. If
     * the details list is null, nothing is saved for that day; if it is empty, a record with begin
     * and end 0 is saved and no segments follow.
     */
    private void parseSleep(Object[] values){
        List<SleepBean> sleepBeanList = SNDeviceData.getSleepBean(values);
        for (SleepBean sleepBean: sleepBeanList){
            String strDate = sleepBean.getDate();
            // The day's date string becomes year, month and day through a Calendar in the default
            // time zone.
            long millDate = DateUtils.parseDateToMillis(strDate);
            int year, month, day, beginTime, endTime;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millDate);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1; // 注意：Calendar中的月份是从0开始计数的
            day = cal.get(Calendar.DAY_OF_MONTH);

            LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", "historySleep----" +
                    " LightTotal:" + sleepBean.getLightTotal() +
                    " DeepTotal:" + sleepBean.getDeepTotal() +
                    " SoberTotal:" + sleepBean.getSoberTotal() +
                    " date:" + sleepBean.getDate() );

            beginTime = 0;
            endTime = 0;
            if (sleepBean.getSleepDetailsBeans() != null) {
                for (int i = 0; i < sleepBean.getSleepDetailsBeans().size(); i++){
                    SleepBean.SleepDetailsBean sleepDetailsBean = sleepBean.getSleepDetailsBeans().get(i);

                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", "historySleep-----" +
                            " SleepDetailsBean:" +
                            " Begin:" + sleepDetailsBean.getBeginDateTime() +
                            " end：" + sleepDetailsBean.getEndDateTime() +
                            " deep:" + sleepDetailsBean.getDeep() +
                            " light:" + sleepDetailsBean.getLight() +
                            " sober:" + sleepDetailsBean.getSober());

                    if (i==0) {
                        cal.setTimeInMillis(DateUtils.parseMillis(sleepDetailsBean.getBeginDateTime(), "yyyy-MM-dd HH:mm:ss"));
                        // Begin and end are minutes since midnight: a begin of 23:15 gives 23 * 60
                        // + 15 = 1395.
                        beginTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                    }
                    // With a single detail entry, that entry supplies both the begin and the end.
                    if (i==sleepBean.getSleepDetailsBeans().size()-1) {
                        cal.setTimeInMillis(DateUtils.parseMillis(sleepDetailsBean.getEndDateTime(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

                    }
                }

                long sleepId = 0;
                Log.d("acme019" , "historySleep: " + (sleepBean.getDeepTotal() + sleepBean.getLightTotal()));
                // Both branches build and save the same record; the id returned by saveSleep links
                // the segments saved below.
                if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B){
                    SleepRecord sleepRecord = new SleepRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(),
                            beginTime, endTime,
                            sleepBean.getDeepTotal() + sleepBean.getLightTotal() + sleepBean.getSoberTotal(),
                            sleepBean.getDeepTotal(),
                            sleepBean.getLightTotal(),
                            sleepBean.getSoberTotal(),
                            strDate,
                            year, month, day);

                    sleepId = DataManager.getInstance().saveSleep(sleepRecord);
                } else {
                    SleepRecord sleepRecord = new SleepRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(),
                            beginTime, endTime,
                            sleepBean.getDeepTotal() + sleepBean.getLightTotal() + sleepBean.getSoberTotal(),
                            sleepBean.getDeepTotal(),
                            sleepBean.getLightTotal(),
                            sleepBean.getSoberTotal(),
                            strDate,
                            year, month, day);

                    sleepId = DataManager.getInstance().saveSleep(sleepRecord);
                }

                // Segments are laid end to end from beginTime, each starting where the previous
                // one ended, and each entry's minutes move the clock forward.
                int localTime = beginTime;
                for (int i=0; i<sleepBean.getSleepDetailsBeans().size(); i++) {
                    for (int j = 0; j < sleepBean.getSleepDetailsBeans().get(i).getSleepData().size(); j++) {
                        SleepBean.SleepDetailsBean.SleepData sleepData = sleepBean.getSleepDetailsBeans().get(i).getSleepData().get(j);
                        LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", "historySleep-----" +
                                " SleepData:" +
                                " value: " + sleepData.getValue() +
                                " Minutes:" + sleepData.getMinutes() +
                                " Status:" + sleepData.getStatus());

                        int nextTime = localTime + sleepData.getMinutes();

                        // Only entries with both value and minutes at 0 are skipped; an entry with
                        // value 0 but some minutes still becomes a segment.
                        if (sleepData.getValue() == 0 && sleepData.getMinutes() == 0) {
                            continue;
                        }

                        // Times wrap at 1440 minutes: starting at 1410 with 45 minutes gives a
                        // segment from 1410 to 1455 % 1440 = 15.
                        SleepSegment segment = new SleepSegment(sleepId,
                                (localTime)%(24*60),
                                (nextTime)%(24*60),
                                toSleepStatus(sleepData.getStatus())
                        );

                        DataManager.getInstance().saveSleepSegment(segment);
                        localTime = nextTime;
                    }
                }
            }
        }
    }

    /**
     * For each day, saves the daily totals, reads the record back by date to get its id, and saves
     * one StepSegmentRecord per slot that isn't empty.
     */
    private void parseSteps(Object[] values){
        List<SportBean> sportBeanList = SNDeviceData.getSportBean(values);
        for (int order = 0; order < sportBeanList.size(); order ++){
            SportBean sportBean = sportBeanList.get(order);
            LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", "historySteps----- " +
                    "date: " + sportBean.getDate() +
                    " cal:" + sportBean.getCalorieTotal() +
                    " distance: " + sportBean.getDistanceTotal() +
                    " step:" + sportBean.getStepTotal());

            long millDate = DateUtils.parseDateToMillis(sportBean.getDate());
            DailyStepRecord currentDailySteps;
            int year, month, day;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millDate);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1; // 注意：Calendar中的月份是从0开始计数的
            day = cal.get(Calendar.DAY_OF_MONTH);

            int distanceTotal =  sportBean.getDistanceTotal();
            // The last argument is 60 times the distance, integer-divided by 66: a distance of 660
            // gives 600, and anything below 66 gives 0.
            DailyStepRecord rec = new DailyStepRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), sportBean.getDate(),
                    year, month, day,
                    sportBean.getStepTotal(),
                    sportBean.getCalorieTotal(),
                    distanceTotal,
                    60 * (sportBean.getDistanceTotal()/66))
                    ;
            DataManager.getInstance().saveDailySteps(rec);
            Log.d("acme1", "historySteps: " + rec);

            // The record is read back after saving because the segments need the stored row's id;
            // if no row is found for the date, no segments are saved.
            currentDailySteps = DataManager.getInstance().getDailyStepsByDate(sportBean.getDate());
            if (currentDailySteps != null) {

                List<SportBean.StepBean> stepBeans = sportBean.getSteps();
                List<SportBean.CalorieBean> calorieBeans = sportBean.getCalories();
                List<SportBean.DistanceBean> distanceBeans = sportBean.getDistances();

                // The calorie and distance lists are read at the step list's index, so each needs
                // at least as many entries as the step list.
                for (int i = 0; i < stepBeans.size(); i++) {
                    SportBean.StepBean stepBean = stepBeans.get(i);
                    SportBean.CalorieBean calorieBean = calorieBeans.get(i);
                    SportBean.DistanceBean distanceBean = distanceBeans.get(i);
                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", "historySteps----" +
                            "Segment " +
                            " step:" + stepBean.getValue() +
                            " cal: " + calorieBean.getValue() +
                            " distance:" + distanceBean.getValue());
                    // A slot whose steps, calories and distance are all 0 is skipped, which leaves
                    // a gap rather than shifting later slots.
                    if (stepBean.getValue() == 0 && calorieBean.getValue() == 0 && distanceBean.getValue() == 0) {
                        continue;
                    }

                    // One segment per 30-minute slot of the day
                    StepSegmentRecord segment = new StepSegmentRecord(Integer.parseInt(currentDailySteps.getId() + ""),
                            stepBean.getValue(),
                            calorieBean.getValue(),
                            distanceBean.getValue(),
                            30 * i,
                            30 * (i + 1),
                            30);

                    // Slot i spans minutes 30 * i to 30 * (i + 1): i = 3 gives 90 to 120.
                    DataManager.getInstance().saveStepSegment(segment);
                }
            }
        }
    }

    /**
     * Converts each workout whose mode toSportType knows into a SportRecord; modes it maps to -1
     * are skipped before any logging.
     */
    private void parseSportData(Object[] values){
        List<SportModeBean> sportBeanList = SNDeviceData.getSportModeBean(values);
        for (SportModeBean sportBean : sportBeanList) {
            int type = toSportType(sportBean.getModeType());
            if (type==-1)
                continue;
            LogcatRecorder.getInstance(HitFitApplication.getInstance()).logInfo("acme019mini", " sportData" +
                    "------ dateTime: distance: " + sportBean.getDistance() +
                    " modeType:" + sportBean.getModeType() +
                    " date:" + sportBean.getDate() +
                    " startTime:" + sportBean.getBeginDateTime() +
                    " endTime:" + sportBean.getEndDateTime() +
                    " cal:" + sportBean.getCalorie() +
                    " heartAvg:" + sportBean.getHeartRateAvg() +
                    " heartMax:" + sportBean.getHeartRateMax() +
                    " heartMin:" + sportBean.getHeartRateMin() +
                    " step:" + sportBean.getStep() +
                    " takeMin:" + sportBean.getTakeMinutes()
            );

            // The date is split on '-' and its parts are parsed as year, month and day in that
            // order, so it must have at least three numeric parts.
            String[] dateStr = sportBean.getDate().split("-");

            // Begin and end strings are parsed with the pattern shown and passed through
            // DateUtils.toLocalMillis; their difference divided by 1000 is the sport time in
            // seconds.
            long startTime = DateUtils.toLocalMillis(DateUtils.parseMillis(sportBean.getBeginDateTime(), "yyyy-MM-dd HH:mm:ss"));
            long endTime = DateUtils.toLocalMillis(DateUtils.parseMillis(sportBean.getEndDateTime(), "yyyy-MM-dd HH:mm:ss"));

            // parseInt of the string form throws NumberFormatException if the seconds don't fit in
            // an int.
            int sportTime = Integer.parseInt(String.valueOf((endTime - startTime) / 1000));
            float sportSpeed = computeSpeed(sportBean.getModeType(), sportBean.getDistance(), sportTime);

            // Calories are divided by 1000, and start and end are stored in seconds.
            SportRecord sportRecord = new SportRecord(
                    DataManager.getInstance().getUserId(),
                    DeviceManager.getInstance().getDeviceName(),
                    sportBean.getStep(),
                    sportBean.getCalorie() / 1000F,
                    sportBean.getDistance() / 1F,
                    0F,
                    sportSpeed,
                    sportBean.getHeartRateAvg(),
                    sportBean.getHeartRateMax(),
                    sportTime, // sport time seconds
                    startTime / 1000,
                    endTime / 1000,
                    Integer.parseInt(dateStr[0]),
                    Integer.parseInt(dateStr[1]),
                    Integer.parseInt(dateStr[2]),
                    sportBean.getDate(),
                    type
            );

            // Only a workout with no stored sport in the same start-to-end range triggers the
            // bubble notice; the record is saved in both cases.
            SportRecord recSport = DataManager
                    .getInstance()
                    .getSportByTimeRange(sportRecord.getStartTime(), sportRecord.getEndTime());

            if (recSport == null) {
                BubbleManager.getInstance().notifySportInserted();
            }

            DataManager.getInstance().saveDeviceSport(sportRecord);
        }
    }

    /**
     * Dispatches each data type code to its parser; unknown codes are only logged.
     */
    @Override
    public void onDeviceDataChanged(int type, Object... values) {

        Log.d("acme_heartrate", "WatchDataParse019mini onDeviceDataChanged");
        Log.d("acme019", "onDeviceDataChanged: " + type);
        // Every callback, including ignored and unknown codes, cancels the sync timeout before
        // dispatch.
        DeviceSyncManager.getInstance().removeTimeout();

        switch (type) {
            // Codes 1048576 and 2097153 are accepted but do nothing.
            case 1048576:
                break;
            case 1048577:
                // History codes call consume before parsing, so the tracker moves on even when a
                // parse saves nothing.
                SyncTracker.getInstance().consume();
                parseSteps(values);
                break;
            case 1048578:
                SyncTracker.getInstance().consume();
                parseSleep(values);
                break;
            case 1048579:
                SyncTracker.getInstance().consume();
                parseHeartRateHistory(values);
                // Only this code completes the sync and posts CountHolder(100), and both happen
                // after its parse finishes.
                SyncTracker.getInstance().complete();
                EventBus.getDefault().post(
                        new CountHolder(
                                100
                        )
                );
                break;
            case 1048584:
                SyncTracker.getInstance().consume();
                parseSportData(values);
                break;
            case 2097153:
                break;
            case 2097154:
                Log.d("acme_heartrate", "WatchDataParse019mini 实时体检心率");
                parseRealtimeHeartRate(values);
                break;
            case 2097155:
                parseBloodOxygen(values);
                break;
            case 2097156:
                parseBloodPressure(values);
                break;
            case 2097160:
                parseDeviceInfo(values);
                break;
            default:
                Log.d("acme019", "onDeviceDataChanged: ");
                break;
        }
    }

    /**
     *  ~ event changed callback
     * @param event 设备事件码
     */
    @Override
    public void onDeviceEventChanged(int event) {
        // Event codes not listed in the switch are only logged.
        Log.d("acme019", "onDeviceEventChanged: " + event);
        switch (event){
            case 2097152:
                // IntHolder(1) is posted only when DateUtils.isIntervalElapsed(1500) returns true;
                // otherwise the event is dropped.
                if (DateUtils.isIntervalElapsed(1500))
                    EventBus.getDefault().post(new IntHolder(1));
                break;
            case 2097161: {

                MusicController.getInstance().togglePlayPause(HitFitApplication.getInstance());
                break;
            }
            case 2097168:
                MusicController.getInstance().nextTrack(HitFitApplication.getInstance());
                break;
            case 2097169:
                MusicController.getInstance().previousTrack(HitFitApplication.getInstance());
                break;
            case 2097159:
                PhoneFinder.getInstance().handleCommand("1");
                break;
        }
    }

    /**
     * Stores a blood oxygen reading as a type-2 BloodPressureRecord and posts BloodEvent(2),
     * unless the latest stored oxygen record is too close in time.
     */
    private void parseBloodOxygen(Object[] values){
        BloodOxygenValue bloodOxygenValue = SNDeviceData.getBloodOxygenValue(values);
        BloodPressureRecord lastInsertedValue2 = DataManager.getInstance().getLatestBloodOxygen();

        BloodPressureRecord bloodNew = new BloodPressureRecord(
                DataManager.getInstance().getUserId(),
                DeviceManager.getInstance().getDeviceName(),
                2,
                bloodOxygenValue.getBloodOxygen() + "",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                System.currentTimeMillis()
        );

        // Skip values arriving within a minute of the last stored one
        if (lastInsertedValue2 != null) {
            // Math.abs makes the check symmetric: a latest record 45000 ms older or newer than now
            // both fall under 60000, and the new value is dropped without an event.
            long intervalSincelast = Math.abs(lastInsertedValue2.getCreateTime() - bloodNew.getCreateTime());
            if (intervalSincelast < 60000) {
                Log.d("acme019", " remove bloodOxygenValue: " + bloodOxygenValue.getBloodOxygen());
                return;
            }
        }

        com.dorlebex.hitfitpro.common.db.DataManager.getInstance().saveBlood(bloodNew);

        EventBus.getDefault().post((new BloodEvent(2)));
        Log.d("acme019", "bloodOxygenValue: " + bloodOxygenValue.getBloodOxygen());
    }


    /**
     * Posts battery info, creates or updates the stored device found under the current device name
     * with a new version string, then posts a DeviceInfoEvent; a null decode does nothing.
     */
    private void parseDeviceInfo(Object[] values){
        DeviceInfoBean deviceInfoBeans = SNDeviceData.getDeviceInfoBean(values);

        if (deviceInfoBeans == null)
            return;

        EventBus.getDefault().post(new BatteryInfo(deviceInfoBeans));

        // The lookup key is getDeviceName, the same value saved as the device name in every record
        // this class stores.
        DeviceInfo2 device = DataManager.getInstance().getDeviceByMac(DeviceManager.getInstance().getDeviceName());
        if (device == null) {
            device = new DeviceInfo2(DeviceManager.getInstance().getDeviceName(),
                    DataManager.getInstance().getUserId(),
                    DeviceManager.getInstance().getDeviceDisplayName(),
                    "AcmeWatch",
                    DeviceFeatures.getModelCodePrefix(),
                    true, null, null,
                    ""
                    , 0L, 0L, 0L
            );
        }
        // Only the version is set on a device that already exists; a new device gets the defaults
        // above plus this version.
        device.setVersion(DeviceFeatures.getModelCodePrefix() + getFirmwareVersion(deviceInfoBeans.getDeviceVersion()));
        DataManager.getInstance().saveDevice(device);
        Log.d("acme019", "deviceInfo: " + deviceInfoBeans.getDeviceVersion() + " " + deviceInfoBeans.getDeviceBatteryLevel());

        EventBus.getDefault().post(
                new DeviceInfoEvent(deviceInfoBeans.getDeviceVersion(), deviceInfoBeans.getDeviceBatteryLevel())
        );
    }

    /**
     * Codes of 100 and up are appended as they are, smaller ones after a 0: 105 gives "V1.105" and
     * 7 gives "V1.07".
     */
    public String getFirmwareVersion(int versionCode) {
        if (versionCode >= 100)
            return "V1." + versionCode;
        return "V1.0" + versionCode;
    }

    /**
     * Returns seconds per 1000 distance units, or 0 when the distance is 0: 1800 seconds over 5000
     * gives 1800 / 5.0 = 360.
     */
    private float computeSpeed(int mode, int distance, int seconds){
        if (distance==0)
            return 0;
        return seconds / (distance / 1000F);
    }

    /**
     * Maps device status 0 to 1 and 1 to 2; every other status becomes 0.
     */
    private int toSleepStatus(int nd){
        switch (nd){
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return 0;
    }
}
