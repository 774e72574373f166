/*
 * Handles responses from the bracelet SDK by extending its SimplePerformerListener, through one
 * shared instance. The step, sleep and five-minute heart-rate callbacks convert SDK beans into
 * DailyStepRecord, StepSegmentRecord, SleepRecord, SleepSegment and HeartRateRecord objects and
 * store them through DataManager. Each of these, like the device info callback, calls
 * SyncTracker.consume. Other callbacks only post events on the default EventBus, log, or pass a
 * command to PhoneFinder; blood pressure readings are posted, not stored. Segment records are
 * linked to the daily record just saved, either by reading it back by date or by the id that
 * saveSleep returns.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.main.blood.event.BloodEvent;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

public class DeviceResponseListener extends SimplePerformerListener {
    /**
     * The shared instance is created on the first getInstance call and reused after that.
     */
    static DeviceResponseListener instance;

    public static DeviceResponseListener getInstance() {
        if (instance == null) {
            instance = new DeviceResponseListener();
        }
        return instance;
    }

    @Override
    public void onResponseCloseCall() {
        super.onResponseCloseCall();
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // Completion is announced as a CountHolder holding 100.
        EventBus.getDefault().post(new CountHolder(100));
    }

    @Override
    public void onResponseDeviceInfo(DeviceInfo deviceInfo) {
        super.onResponseDeviceInfo(deviceInfo);
        // The version saved on the bound device is the model code prefix followed by the reported
        // version name; with no bound device nothing is written.
        SyncTracker.getInstance().consume();
        DeviceInfo2 device = DataManager.getInstance().getBoundDevice();
        if (device != null) {
            device.setVersion(DeviceFeatures.getModelCodePrefix() + deviceInfo.getDeviceVersionName());
            DataManager.getInstance().saveDevice(device);
        }
    }

    @Override
    public void onResponseFindPhone() {
        super.onResponseFindPhone();
        // A find-phone request is forwarded to PhoneFinder as the command "1".
        PhoneFinder.getInstance().handleCommand("1");
    }

    @Override
    public void onResponseHeartInfo(HeartInfo heartInfo) {
        super.onResponseHeartInfo(heartInfo);
        if (heartInfo != null) {
            int hr = heartInfo.getHeartInfoHR();
            // The heart rate is posted as a CodeHolder. The pressures follow as a BloodEvent of
            // type 3 with value "DBP,SBP" and all three timestamps set to now; nothing is stored
            // here.
            EventBus.getDefault().post(new CodeHolder(hr));
            BloodPressureRecord record = new BloodPressureRecord(
                    DataManager.getInstance().getUserId(),
                    DeviceManager.getInstance().getDeviceName(),
                    1, heartInfo.getHeartInfoDBP() + "," + heartInfo.getHeartInfoSBP(),
                    System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis());
            EventBus.getDefault().post(new BloodEvent(3, record));
        }
    }

    @Override
    public void onResponseMotionInfo(MotionInfo motionInfo) {
        super.onResponseMotionInfo(motionInfo);
        Log.d("wearlog027F", "onResponseMotionInfo: ");
        SyncTracker.getInstance().consume();
        Calendar calendar = Calendar.getInstance();
        // The date text is parsed to get year, month and day; Calendar months start at 0, hence
        // the +1.
        calendar.setTimeInMillis(DateUtils.parseDateToMillis(motionInfo.getMotionDate()));
        // Distance is scaled by 1000 and truncated, and time uses the same distance / 66 * 60 rule
        // as saveStepData, so 0.66 gives 660 and 600.
        DailyStepRecord record = new DailyStepRecord(DataManager.getInstance().getUserId(),
                DeviceManager.getInstance().getDeviceName(),
                motionInfo.getMotionDate(),
                calendar.get(calendar.YEAR),
                calendar.get(calendar.MONTH) + 1,
                calendar.get(calendar.DATE),
                motionInfo.getMotionStep(),
                motionInfo.getMotionCalorie(),
                (int) (motionInfo.getMotionDistance() * 1000),
                (int) (motionInfo.getMotionDistance() * 1000f / 66f * 60f));
        DataManager.getInstance().saveDailySteps(record);
        // The daily record is read back by date to get its id for the hourly segments; if it
        // cannot be found, no segments are saved.
        DailyStepRecord step = DataManager.getInstance().getDailyStepsByDate(motionInfo.getMotionDate());
        if (step == null) return;
        // One entry per hour of the day
        List<Integer> stepData = motionInfo.getMotionData();
        // Entry i covers minutes i*60 to i*60+59, so hour 8 gives 480 to 539; null hours are
        // skipped, and calories and distance stay 0.
        for (int i = 0; i < stepData.size(); i++) {
            if (stepData.get(i) == null) continue;
            StepSegmentRecord stepSegmentRecord = new StepSegmentRecord(
                    Integer.parseInt("" + step.getId()),
                    stepData.get(i), 0f, 0, i * 60, i * 60 + 59, 60);
            DataManager.getInstance().saveStepSegment(stepSegmentRecord);
        }
    }

    @Override
    public void onResponseOffBpList(List<OffBpInfo> latelyOffBpList) {
        super.onResponseOffBpList(latelyOffBpList);
        // Offline blood pressure lists are only logged.
        Log.d("wearlog027F", "onResponseOffBpList: ");
    }

    @Override
    public void onResponsePhoto() {
        super.onResponsePhoto();
        // A photo request is posted as an IntHolder holding 1.
        EventBus.getDefault().post(new IntHolder(1));
    }

    @Override
    public void onResponseSleepInfo(SleepInfo sleepInfo) {
        super.onResponseSleepInfo(sleepInfo);
        // The tracker is consumed even when the sleep info is null.
        SyncTracker.getInstance().consume();
        if (sleepInfo != null) {
            List<SleepData> list = sleepInfo.getSleepData();
            String startTime;
            String endTime;
            int _start_time = 0;
            int start_time = 0;
            int _end_time = 0;
            int end_time = 0;
            if (list != null && list.size() > 0) {
                // A leading entry of type "0" is skipped when another entry follows, and the start
                // is taken from the second entry. The last entry's start time marks the end of sleep.
                startTime = list.get(0).getSleep_type().equals("0") && list.size() > 1 ? list.get(1).getStartTime() : list.get(0).getStartTime();
                endTime = list.get(list.size() - 1).getStartTime();
                // Both times become minutes after midnight; when the list is null or empty they
                // stay 0.
                _start_time = Integer.parseInt(startTime.split(":")[0]) * 60 + Integer.parseInt(startTime.split(":")[1]);
                start_time = _start_time;
                _end_time = Integer.parseInt(endTime.split(":")[0]) * 60 + Integer.parseInt(endTime.split(":")[1]);
                end_time = _end_time;
            }
            int deep = sleepInfo.getSleepDeepTime();
            int light = sleepInfo.getSleepLightTime();
            // Sleep that ends after midnight
            if (start_time>end_time)  end_time=end_time+24*60;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtils.parseDateToMillis(sleepInfo.getSleepDate()));
            // With start 22:40 (1360) and end 06:30 (390), the adjusted end is 1830. The span left
            // after deep and light is therefore 1830 - 1360 - deep - light, while the record keeps
            // the unadjusted 390 as its end.
            SleepRecord sleepRecord = new SleepRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(),
                    _start_time, _end_time, deep + light, deep,
                    light, end_time-start_time-deep-light, sleepInfo.getSleepDate(),
                    calendar.get(calendar.YEAR),
                    calendar.get(calendar.MONTH) + 1,
                    calendar.get(calendar.DATE));

            // The id returned by saveSleep links the segments to this record.
            Long id = DataManager.getInstance().saveSleep(sleepRecord);
            // Segments are built only when there are more than two entries. Each entry not of type
            // "0" runs to the next entry's start, so the last entry never becomes a segment.
            if (list != null && list.size() > 2) {
                for (int i = 0; i < list.size() - 1; i++) {
                    SleepData data = list.get(i);
                    if (!data.getSleep_type().equals("0")) {
                        startTime = data.getStartTime();
                        start_time = (Integer.parseInt(startTime.split(":")[0]) * 60 + Integer.parseInt(startTime.split(":")[1]));
                        endTime = list.get(i + 1).getStartTime();
                        end_time = (Integer.parseInt(endTime.split(":")[0]) * 60 + Integer.parseInt(endTime.split(":")[1]));
                        // Types pass through mapSleepType, so type 2 from 01:00 to 06:30 is stored
                        // as type 1 spanning 60 to 390.
                        SleepSegment sleepSegment = new SleepSegment(id, start_time, end_time, mapSleepType(Integer.parseInt(data.getSleep_type())));
                        DataManager.getInstance().saveSleepSegment(sleepSegment);
                    }
                }
            }
        }
    }

    @Override
    public void onResponseWoHeartInfo(WoHeartInfo woHeartInfo) {
        super.onResponseWoHeartInfo(woHeartInfo);
        SyncTracker.getInstance().consume();
        if (woHeartInfo != null) {
            // One value every five minutes
            List<Integer> list = woHeartInfo.getWoHeartData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != 0) {
                        // Index i is minute i*5 of the day: i = 100 gives 500 minutes, "08:20:00",
                        // appended to the date. Zero readings are not stored.
                        String date = woHeartInfo.getWoHeartDate() + " " + DateUtils.zeroPadValue((i * 5) / 60) + ":" + DateUtils.zeroPadValue((i * 5) % 60) + ":" + "00";
                        // As in saveHeartRateData, an existing record for that time lends its id,
                        // and only a new one gets a creation time.
                        HeartRateRecord heartRateRecord = DataManager.getInstance().getStaticHeartRateByDate(date);
                        HeartRateRecord record = new HeartRateRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), false,
                                date, 0, list.get(i), null);
                        long _date = Calendar.getInstance().getTimeInMillis();
                        record.setUpdateTime(_date);
                        if (heartRateRecord != null) {
                            record.setHeartRateId(heartRateRecord.getHeartRateId());

                        } else {
                            record.setCreateTime(_date);
                        }
                        DataManager.getInstance().saveHeartRate(record);

                    }
                }
            }
        }
    }

    // Maps the device's sleep type to the stored one
    private int mapSleepType(int hardwareType) {
        // Device types 2 and 3 become 1 and 2; types 0, 1 and any other value become 0.
        switch (hardwareType) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
