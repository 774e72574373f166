/*
 * Receives data from a wristband, checks it and stores it, and forwards the band's messages to the
 * phone. syncHealthData pulls every stored packet from the wristband manager on an io thread and
 * dispatches on the packet's data type: heart rate, blood pressure, oxygen, sleep, sport, steps,
 * temperature and the day total. Each type is parsed, filtered by a plausible range and a 30-day
 * age limit, and written through DataManager. When the stream ends, with or without an error, a
 * CountHolder(100) event is posted. startRealTimeData and stopRealTimeData share one Disposable
 * for live heart-rate values, and observeWristbandMessages routes band commands into accept.
 */
package com.dorlebex.hitfitpro.device;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.LogcatRecorder;
import com.dorlebex.hitfitpro.util.MusicController;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.temperature.TemperatureAlertManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandVersion;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;
import com.htsmart.wristband2.packet.SleepCalculateHelper;
import com.htsmart.wristband2.packet.SyncDataParser;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own Consumer<Integer>, so observeWristbandMessages can subscribe this object
 * directly to the band's message codes.
 */
public class WristbandSync implements Consumer<Integer> {

   /**
    * Created lazily by getInstance and then reused, so the subscription fields below belong to
    * that one shared object.
    */
   static WristbandSync instance = null;

    /**
     * Builds the object on the first call and returns the same reference on every later call, with
     * no locking around the null check.
     */
    public static WristbandSync getInstance() {
        if(instance == null) {
            instance = new WristbandSync();
        }
        return instance;
    }

    /**
     * Runs one full sync. Each SyncDataRaw is handled inside flatMapCompletable and maps to an
     * already-complete Completable, so packets are written one after another and the stream
     * finishes when the band's data is exhausted. The subscription is not kept, so the sync cannot
     * be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void syncHealthData () {
        // The second argument to observeOn asks RxJava to delay errors, so packets already queued
        // are still processed before an upstream error reaches the error consumer.
        WristbandApplication.getWristbandManager().syncData().observeOn(Schedulers.io(), true)
                .flatMapCompletable(new Function<SyncDataRaw, CompletableSource>() {
                    // Returns Completable.complete() for every type, including unknown ones, so an
                    // unrecognised packet is skipped rather than ending the sync. Any exception
                    // thrown here goes to the error consumer, which ends the sync.
                    @Override
                    public CompletableSource apply(SyncDataRaw raw) throws Exception {
                        // 心率
                        if (raw.getDataType() == 3) {

                            // Heart-rate, sleep, sport, step and day-total packets report to
                            // SyncTracker. Blood pressure, oxygen, temperature and status packets
                            // do not.
                            SyncTracker.getInstance().consume();

                            // An empty or null parse result skips the whole packet because of the
                            // check below.
                            List<HeartRateData> hearts = SyncDataParser.parserHeartRateData(raw.getDatas());
                            if(hearts != null && hearts.size()>0){
                                for( HeartRateData heartRateData:hearts){
                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    " TYPE_HEART_RATE------" +
                                                            "value:"+heartRateData.getHeartRate()
                                                            +" time:"+heartRateData.getTimeStamp() );
                                    // The same timestamp is kept twice: as a full date-time string
                                    // for the record, and as seconds since local midnight below.
                                    String dateTime = DateUtils.formatMillis(heartRateData.getTimeStamp(), "yyyy-MM-dd HH:mm:ss");
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(heartRateData.getTimeStamp());
                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minu = calendar.get(Calendar.MINUTE);
                                    int second = calendar.get(Calendar.SECOND);
                                    // Seconds since midnight: 08:30:15 gives 3600*8 + 60*30 + 15 =
                                    // 30615.
                                    int secondTime = 3600*hour+60*minu+second;

                                    // Keeps readings from 30 to 240 inclusive that are younger
                                    // than 30 days. The trailing long literal makes the last
                                    // multiplication long, so 30*24*60*60*1000 = 2,592,000,000 ms
                                    // does not overflow int.
                                    if(heartRateData.getHeartRate()>=30 && heartRateData.getHeartRate()<=240
                                            && System.currentTimeMillis() - heartRateData.getTimeStamp()< 30*24*60*60*1000l){
                                        // The boolean false and the trailing null are passed to
                                        // the record constructor exactly as shown.
                                        HeartRateRecord record = new HeartRateRecord(DataManager.getInstance().getUserId(),
                                                DeviceManager.getInstance().getDeviceName(), false, dateTime,
                                                secondTime, heartRateData.getHeartRate(), null);
                                                // One row is written for each accepted reading, so a
                                                // packet with ten valid samples produces ten saves.
                                                DataManager.getInstance().saveHeartRate(record);
                                    }
                                }
                            }
                        }

                        else if(raw.getDataType() == 5){

                            Log.d("devlog", "apply:  TYPE_BLOOD_PRESSURE:"+raw.getDatas());
                            // 血压
                            List<BloodPressureData> loopData = SyncDataParser.parserBloodPressureData(raw.getDatas());
                            // Blood-pressure samples are logged to logcat before filtering. Only
                            // samples that pass the filter are written to the LogcatRecorder file.
                            if(loopData!=null && loopData.size()>0){
                                for ( BloodPressureData data: loopData){
                                    Log.d("devlog", "apply:  dbp:"+data.getDbp()+" sbp:"+data.getSbp());
                                    // Accepts a sample only when the diastolic value is at most
                                    // 250, the systolic value is at least 40 and the sample is
                                    // under 30 days old.
                                    if(data.getDbp()<=250 && data.getSbp()>=40
                                            && System.currentTimeMillis() - data.getTimeStamp()< 30*24*60*60*1000l){

                                        LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                                logInfo("bandappM1data",
                                                        " TYPE_BLOOD_PRESSURE------" +
                                                                "value: dbp:"+data.getDbp()+
                                                                " sbp:"+data.getSbp()+
                                                                " time:"+data.getTimeStamp() );
                                        // Type code 1 marks blood pressure in the shared record
                                        // table. The value is stored as "dbp,sbp", for example
                                        // "80,120", and the timestamp fills all three time
                                        // arguments.
                                        BloodPressureRecord record = new BloodPressureRecord(DataManager.getInstance().getUserId(),
                                                DeviceManager.getInstance().getDeviceName(), 1,
                                                data.getDbp()+","+data.getSbp(),
                                                data.getTimeStamp(),
                                                data.getTimeStamp(),
                                                data.getTimeStamp());
                                                DataManager.getInstance().saveBlood(record);
                                    }
                                }
                            }


                        }
                        else if (raw.getDataType() == 4){
                            Log.d("devlog", "apply:  TYPE_OXYGEN :"+raw.getDatas());
                            // 血氧
                            List<OxygenData> oxygenData = SyncDataParser.parserOxygenData(raw.getDatas());
                            // Oxygen, unlike blood pressure, is logged to the recorder before the
                            // range check, so rejected samples still show up in the log.
                            if(oxygenData!=null && oxygenData.size()>0){
                                for (OxygenData oxygenData1 :oxygenData ){
                                    Log.d("devlog", "apply:  oxygen:"+oxygenData1.getOxygen());
                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    " TYPE_OXYGEN------" +
                                                            "value: oxygen:"+oxygenData1.getOxygen()+
                                                            " time:"+oxygenData1.getTimeStamp() );
                                    // Accepts saturation from 50 to 100 inclusive within the
                                    // 30-day window.
                                    if(oxygenData1.getOxygen()>=50 && oxygenData1.getOxygen()<=100
                                            && System.currentTimeMillis() - oxygenData1.getTimeStamp()< 30*24*60*60*1000l){
                                        // Oxygen reuses BloodPressureRecord with type code 2 and
                                        // the value as a plain number string, for example "97".
                                        BloodPressureRecord record = new BloodPressureRecord(DataManager.getInstance().getUserId(),
                                                DeviceManager.getInstance().getDeviceName(), 2,
                                                oxygenData1.getOxygen()+"",oxygenData1.getTimeStamp(), oxygenData1.getTimeStamp(),oxygenData1.getTimeStamp());
                                                DataManager.getInstance().saveBlood(record);
                                    }
                                }

                            }
                        }
                        // 睡眠
                        else if (raw.getDataType() == 2) {

                            SyncTracker.getInstance().consume();

                            // Sleep parsing takes the manager's current wristband config, while
                            // the sport and step parsers take the config carried by the packet.
                            List<SleepData> sleepDatas = SyncDataParser.parserSleepData(raw.getDatas(), WristbandApplication.getWristbandManager().getWristbandConfig());
                            // One Calendar is reused for every session and segment, so each use
                            // first sets its time explicitly.
                            if(sleepDatas!=null && sleepDatas.size()>0){
                                Calendar calendar = Calendar.getInstance();
                                for(SleepData sleepData: sleepDatas){
                                    // The indexes follow the log labels below: 0 is deep sleep, 1
                                    // is light sleep and 2 is awake time.
                                    int[] duration = SleepCalculateHelper.calculateDuration(sleepData.getItems());
                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    " TYPE_SLEEP------" +
                                                            "SleepData: LightSleep:" + duration[1]
                                                            +" DeepSleep:"+duration[0]
                                                            + " SoberSleep:"+duration[2] +
                                                            " time:"+sleepData.getTimeStamp() );

                                    // A session with no items is only logged. No record or segment
                                    // is saved for it.
                                    List<SleepItemData> sleepItemData = sleepData.getItems();
                                    if (sleepItemData != null && sleepItemData.size() > 0) {
                                        calendar.setTimeInMillis(sleepItemData.get(0).getStartTime());
                                        // Start and end are minutes since local midnight, taken
                                        // from the first item's start and the last item's end. For
                                        // example, 23:10 gives 1390.
                                        int startTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                        calendar.setTimeInMillis(sleepItemData.get(sleepItemData.size() - 1).getEndTime());
                                        int endTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                        calendar.setTimeInMillis(sleepData.getTimeStamp());
                                        // The session's own timestamp sets the record's date key
                                        // and the year, month and day fields, even when the items
                                        // cross midnight.
                                        String date = DateUtils.formatMillis(sleepData.getTimeStamp(), "yyyy-MM-dd");

                                        // At most one stored record per date is looked up, so a
                                        // second session on the same date is either merged into it
                                        // or written as a new row.
                                        SleepRecord lastRecord = DataManager.getInstance().getSleepByDate(date);
                                        SleepRecord sleepRecord;

                                        // 660 minutes is 11:00. The condition merges when the
                                        // stored end is no later than the new start and both lie
                                        // on the same side of 11:00, or when the new start is
                                        // before 11:00 and the stored end is after it, within a
                                        // day of the new start. For example, stored end 01:30 (90)
                                        // and new start 02:00 (120) are both before 11:00 and 90 ≤
                                        // 120, so they merge. Any other case creates a new record.
                                        if (lastRecord == null
                                                || !((startTime > 60 * 11 && lastRecord.getEndTime() > 60 * 11 && lastRecord.getEndTime() <= startTime)
                                                || (startTime < 60 * 11 && lastRecord.getEndTime() < 60 * 11 && lastRecord.getEndTime() <= startTime)
                                                || (startTime < 60 * 11 && lastRecord.getEndTime() > 60 * 11 && (lastRecord.getEndTime() <= startTime + 24 * 60)))) { // 可能会出现一天上传多条睡眠数据  所以这里做一个处理
                                            // Totals use integer division by 60: deep 3000 and
                                            // light 5430 give (3000+5430)/60 = 140, deep 50 and
                                            // light 90.
                                            sleepRecord = new SleepRecord(DataManager.getInstance().getUserId(),
                                                    DeviceManager.getInstance().getDeviceName(), startTime, endTime,
                                                    (duration[0] + duration[1]) / 60, duration[0] / 60, duration[1] / 60,
                                                    duration[2] / 60, date, calendar.get(Calendar.YEAR),
                                                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                                        } else {
                                            // The merged record keeps the earlier start, takes the
                                            // new end, and adds each new duration (divided by 60)
                                            // to the stored totals.
                                            sleepRecord = new SleepRecord(DataManager.getInstance().getUserId(),
                                                    DeviceManager.getInstance().getDeviceName(), lastRecord.getStartTime(), endTime,
                                                    lastRecord.getTotalTime() + (duration[0] + duration[1]) / 60, lastRecord.getDeepSleepTime() + duration[0] / 60,
                                                    lastRecord.getLightSleepTime() + duration[1] / 60, lastRecord.getAwakeSleepTime() + duration[2] / 60,
                                                    date, calendar.get(Calendar.YEAR),
                                                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                                        }
                                        // The returned id becomes the parent of every segment
                                        // saved below, so segments always follow their session
                                        // record.
                                        long id = DataManager.getInstance().saveSleep(sleepRecord);

                                        // 跳过开头的清醒片段，从第一个睡眠片段开始保存
                                        boolean waitWake = false;
                                        // Once a non-awake item is seen the flag stays true, so
                                        // awake items in the middle or at the end are still saved.
                                        // Only the leading awake run is dropped.
                                        for (int i = 0; i < sleepItemData.size(); i++) {
                                            SleepItemData sleepItem = sleepItemData.get(i);
                                            // toSleepStatus maps any status other than 1 and 2 to
                                            // 0, and 0 does not start saving.
                                            if(toSleepStatus(sleepItem.getStatus())!=0){
                                                waitWake = true;
                                            }
                                            // If every item maps to awake, the session record is
                                            // still saved but has no segments.
                                            if(waitWake){
                                                LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                                        logInfo("bandappM1data",
                                                                " TYPE_SLEEP------" +
                                                                        "SleepData: Status:" + sleepItem.getStatus()
                                                                        +" start:"+sleepItem.getStartTime()
                                                                        + " end:"+sleepItem.getEndTime());
                                                // startTime and endTime are reused here per segment,
                                                // which is safe because the session record has
                                                // already been saved.
                                                calendar.setTimeInMillis(sleepItem.getStartTime());
                                                startTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                                calendar.setTimeInMillis(sleepItem.getEndTime());
                                                endTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                                SleepSegment sleepSegment = new SleepSegment(id, startTime, endTime,
                                                        toSleepStatus(sleepItem.getStatus()));

                                                // Segments are written in item order, which keeps
                                                // them in time order as long as the band sends them
                                                // that way.
                                                DataManager.getInstance().saveSleepSegment(sleepSegment);
                                            }
                                        }
                                    }
                                }
                            }



                        // 运动
                        } else if (raw.getDataType() == 16) {

                            // Sport packets report progress to SyncTracker before parsing, like
                            // heart rate, sleep and steps.
                            SyncTracker.getInstance().consume();

                            // Each SportData becomes one SportRecord plus one SportSegment per
                            // item.
                            List<SportData> sportDatas = SyncDataParser.parserSportData(raw.getDatas(), raw.getConfig());
                            if(sportDatas!=null&&sportDatas.size()>0){
                                for(SportData sportData:sportDatas){

                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    "TYPE_SPORT------"+
                                                            " sportType:"+sportData.getSportType()+
                                                            " Steps:"+sportData.getSteps()+
                                                            " Cal:"+sportData.getCalories()+
                                                            " Distance:"+sportData.getDistance()+
                                                            " Duration:"+sportData.getDuration()
                                            );
                                    // Records whose steps, distance and calories are all zero are
                                    // skipped entirely, with no record and no segments.
                                    if(sportData.getSteps()==0 && sportData.getDistance()==0 && sportData.getCalories() == 0){
                                        continue;
                                    }
                                    // A new Calendar per record supplies the year, month and day
                                    // fields of the sport record.
                                    Calendar  calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(sportData.getTimeStamp());

                                    // The second argument is not read by toSportTypeValue. The
                                    // result also picks the formula in computeSportMetric.
                                    int sportType = toSportTypeValue(sportData, 0);
                                    //当距离等于0 pace也等于0哦
                                    float pace=0;
                                    // A zero distance would make the division meaningless, so pace
                                    // is forced to 0 for stationary sessions.
                                    if(sportData.getDistance()==0){
                                        pace = 0;
                                    }else {
                                        // Pace is total duration divided by reported distance. For
                                        // example, 1800 over 5.0 gives 360, the seconds per unit
                                        // of distance.
                                        pace = sportData.getDuration()/sportData.getDistance();
                                    }

                                    // Distance is multiplied by 1000 and 0.01 is added. Start and
                                    // end are in local epoch seconds, the end being start plus
                                    // duration, so a 1800 s session starting at S ends at S+1800.
                                    SportRecord sportRecord = new SportRecord(DataManager.getInstance().getUserId(),
                                            DeviceManager.getInstance().getDeviceName(), sportData.getSteps(), sportData.getCalories(),
                                            sportData.getDistance()*1000f+0.01f, 0, pace, 0, 0,
                                            sportData.getDuration(),
                                            DateUtils.toLocalMillis(sportData.getTimeStamp())/1000,
                                            DateUtils.toLocalMillis(sportData.getTimeStamp())/1000+sportData.getDuration(),
                                            calendar.get(Calendar.YEAR),
                                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                                            DateUtils.formatMillis(sportData.getTimeStamp(), "yyyy-MM-dd"),
                                            sportType);

                                    // The returned id links every segment below to this record.
                                    long sportId=DataManager.getInstance().saveDeviceSport(sportRecord);
                                    // 再插入运动分段信息
                                    if(sportData.getItems()!=null&&sportData.getItems().size()>0){
                                        // Running sum of item distances, used only when the
                                        // reported total is zero.
                                        float distance=0.0f;
                                        // Item durations are treated as cumulative, so this holds
                                        // the previous item's value to get each item's own
                                        // interval.
                                        int lastDuration = 0;
                                        // With cumulative durations 60, 130 and 200 the intervals
                                        // are 60, 70 and 70, and each segment's timestamp is start
                                        // plus 60, 130 and 200 seconds.
                                        for(int i=0;i<sportData.getItems().size();i++){
                                            SportItem item=sportData.getItems().get(i);
                                            distance+=item.getDistance();
                                            LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                                    logInfo("bandappM1data",
                                                            " TYPE_SPORT------" +
                                                                    " item " +
                                                                    " Distance:"+item.getDistance()
                                                                    +" cal:"+item.getCalories()
                                                                    +" duration:"+item.getDuration()
                                                                    +" heart:"+item.getHeartRate()
                                                                    +" step"+item.getSteps());

                                            // Segment time is the session's local start in seconds
                                            // plus the item's cumulative duration, so it marks the
                                            // end of that item.
                                            long timeStamp=DateUtils.toLocalMillis(sportData.getTimeStamp())/1000+item.getDuration();
                                            // Items with zero or negative distance keep pace 0,
                                            // which avoids dividing by zero.
                                            float pace1 = 0;
                                            if (item.getDistance() > 0) {
                                                // Per-item pace uses the interval, not the
                                                // cumulative time. For example, (130 − 60) / 0.2 =
                                                // 350.
                                                pace1 = (item.getDuration() - lastDuration) / item.getDistance();
                                            }
                                            // The pace is cut to an int, and the distance is
                                            // scaled by 1000 and cut to an int, before choosing
                                            // the metric per sport type.
                                            float speed= computeSportMetric(
                                                    sportType,
                                                    (int) pace1,
                                                    (int) (item.getDistance() * 1000),
                                                    item.getDuration() - lastDuration);
                                            // The segment stores distance times 1000, and the last
                                            // three numeric fields are always 0 here.
                                            SportSegment sportSegment=new SportSegment(sportId,timeStamp,
                                                    item.getSteps(),item.getCalories(), item.getDistance()*1000f,
                                                    speed,  // 辅助速度
                                                    item.getHeartRate(),0,0,0);
                                            // Each segment is saved as soon as it is built, so an
                                            // exception partway through leaves the earlier
                                            // segments stored.
                                            DataManager.getInstance().saveSportSegment(sportSegment);
                                            // Updated after saving, so the next item's interval is
                                            // measured from this item's cumulative duration.
                                            lastDuration = item.getDuration();
                                            Log.d("bandapp1", "apply: size" + pace1 + "   " + speed);
                                        }
                                       // Debug output of the item count once all segments are
                                       // written.
                                       Log.d("bandapp1", "apply: size"+sportData.getItems().size());
                                        // Only when the reported total is zero is it replaced by the
                                        // sum of item distances, converted to metres.
                                        if(sportData.getDistance()==0){
                                            // Example: items of 0.4 and 0.6 give 1.0, stored as
                                            // 1000. updateSport rewrites the record already saved
                                            // under sportId.
                                            sportRecord.setTotalDistance(distance*1000);
                                            DataManager.getInstance().updateSport(sportRecord);
                                        }

                                    }
                                }
                                // Fired once per sport packet after all its records are saved,
                                // including when every record was skipped as empty.
                                BubbleManager.getInstance().notifySportInserted();
                            }
                        // 计步
                        } else if (raw.getDataType() == 1) {

                            // Step packets report progress to SyncTracker before they are parsed.
                            SyncTracker.getInstance().consume();

                            // Each StepData is one time slot of steps, stored as a segment under
                            // its day's DailyStepRecord.
                            List<StepData> stepDatas = SyncDataParser.parserStepData(raw.getDatas(), raw.getConfig());

                            // The packet's config decides below whether the band's own distance
                            // and calories are trusted.
                            WristbandConfig wristbandConfig = raw.getConfig();
                            User user = DataManager.getInstance().getCurrentUser();

                            // Defaults of male, 170 and 70 are used when there is no current user,
                            // so the estimates below always have inputs.
                            boolean isMale = true;
                            float height = 170;
                            float weight = 70;
                            if (user != null) {
                                height = user.getHeight();
                                weight = user.getWeight();
                                isMale = user.getGender();
                            }

                            // Nothing below runs for an empty packet, including the pass that
                            // updates day totals.
                            if(stepDatas!=null&&stepDatas.size()>0){
                                // Collects each past date touched by this packet once. Today is
                                // left out, so only earlier days get their totals recomputed
                                // afterwards.
                                final List<String> dateList=new ArrayList<String>();
                                for (StepData stepData : stepDatas) {
                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    "TYPE_STEP-----"+
                                                            " stepData "+
                                                            " distance:"+stepData.getDistance()
                                                            +" cal:"+stepData.getCalories()
                                                            +" step:"+stepData.getStep()
                                                            +" time:"+stepData.getTimeStamp()
                                            );
                                    // Records are keyed by this date string, so slots from the
                                    // same day share one DailyStepRecord.
                                    String date = DateUtils.formatMillis(stepData.getTimeStamp(), "yyyy-MM-dd");
                                    DailyStepRecord lastSteps = DataManager.getInstance().getDailyStepsByDate(date);

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(stepData.getTimeStamp());

                                    // Past dates are added to the list only once, because of the
                                    // contains check.
                                    if(!date.equals(DateUtils.getTodayDate())){
                                        if(!dateList.contains(date)){
                                            dateList.add(date);
                                        }
                                    }

                                    // Both values end up in metres and calories before the segment
                                    // is written.
                                    float distance;
                                    float calorie;
                                    // Band values are used when the version supports extra step
                                    // data and the slot has zero steps or carries a non-zero
                                    // calorie or distance. A slot with steps but zero calories and
                                    // zero distance falls back to the estimate.
                                    if (wristbandConfig.getWristbandVersion().isExtStepExtra()
                                            && (stepData.getStep() == 0 || stepData.getCalories() != 0 || stepData.getDistance() != 0)) {
                                        distance = stepData.getDistance() * 1000;
                                        calorie =stepData.getCalories();
                                    } else {
                                        // Estimate for a 170 cm male: stride 0.7055 m, so 1000
                                        // steps give 0.7055 km, stored as 705.5 m. For 70 kg the
                                        // calories are 70 × 0.78 × 0.7055 ≈ 38.5.
                                        distance = calcStepDistance(stepData.getStep(), calcStrideRatio(height, isMale)) * 1000;
                                        calorie = calcCalories(distance / 1000, weight);
                                    }
                                    int steps = stepData.getStep();


                                    // Active time divides distance by 66 and multiplies by 60. For
                                    // example, 705.5 / 66 × 60 ≈ 641.
                                    int duration = (int) (distance / 66f * 60);
                                    // Minutes since midnight of the slot start. The segment is
                                    // written as covering this minute to five minutes later.
                                    int curTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                    DailyStepRecord dailyStepRecord;
                                    long dailyStepId;
                                    // When the day already has a record, only a segment is
                                    // appended. Its totals are raised later in the date-list pass,
                                    // except for today.
                                    if(lastSteps!=null){
                                        // The long id is turned into an int by parsing its text,
                                        // so the id must be within int range or parseInt throws.
                                        StepSegmentRecord stepSegmentRecord = new StepSegmentRecord(Integer.parseInt(lastSteps.getId()+""), steps,
                                                calorie, (int) distance,  curTime, curTime + 5, duration);
                                        DataManager.getInstance().saveStepSegment(stepSegmentRecord);
                                    }else {
                                        // The first slot of a new day seeds the day record with
                                        // that slot's own steps, calories, distance and active
                                        // time.
                                        dailyStepRecord = new DailyStepRecord(DataManager.getInstance().getUserId(),
                                                DeviceManager.getInstance().getDeviceName(), date, calendar.get(Calendar.YEAR),
                                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), steps, calorie, (int) distance, duration);
                                        // The id returned by saveDailySteps becomes the parent of
                                        // this first segment.
                                        dailyStepId = DataManager.getInstance().saveDailySteps(dailyStepRecord);

                                        StepSegmentRecord stepSegmentRecord = new StepSegmentRecord(Integer.parseInt(dailyStepId + ""), steps,
                                                calorie, (int) distance,
                                                curTime, curTime + 5,
                                                duration);
                                        DataManager.getInstance().saveStepSegment(stepSegmentRecord);
                                    }
                                }

                                //将所有记录中的最大值记录到好数据总表中


                                for(String date:dateList){
                                    // A date whose record cannot be found is skipped.
                                    DailyStepRecord lastSteps = DataManager.getInstance().getDailyStepsByDate(date);
                                    if(lastSteps==null){
                                        continue;
                                    }
                                    // The summary map must contain all four keys with Integer or
                                    // Float values, or the casts below fail with an exception.
                                    HashMap<String,Object> map=DataManager.getInstance().getDailySegmentSummary(lastSteps.getId()+"");
                                    int maxSteps=(int)map.get(PrefKeys.totalSportSteps);
                                    float maxCalorie=(float)map.get(PrefKeys.totalCal);
                                    int maxDistance=(int)map.get(PrefKeys.totalDistance);
                                    int maxActiveTime=(int)map.get(PrefKeys.totalSportTime);
                                    // Each total is only ever raised, never lowered: stored 5000
                                    // and summary 6200 becomes 6200, while stored 7000 stays 7000.
                                    if(maxSteps>lastSteps.getTotalSteps()){
                                        lastSteps.setTotalSteps(maxSteps);
                                    }
                                    if(maxCalorie>lastSteps.getTotalCalorie()){
                                        lastSteps.setTotalCalorie(maxCalorie);
                                    }
                                    if(maxDistance>lastSteps.getTotalDistance()){
                                        lastSteps.setTotalDistance(maxDistance);
                                    }
                                    if(maxActiveTime>lastSteps.getTotalActiveTime()){
                                        lastSteps.setTotalActiveTime(maxActiveTime);
                                    }
                                    // Saved even if no field changed.
                                    DataManager.getInstance().saveDailySteps(lastSteps);
                                }

                            }
                        } else if (raw.getDataType() == 17) {
                            // 体温
                            List<TemperatureData> loopData = SyncDataParser.parserTemperatureData(raw.getDatas());
                            // Temperature packets do not report to SyncTracker.
                            if(loopData!=null&&loopData.size()>0){
                                // Collects only the readings saved for today's date, to check for
                                // fever once the loop ends.
                                List<BloodPressureRecord> todayBloodList = new ArrayList<>();
                                for(TemperatureData data:loopData){
                                    LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                            logInfo("bandappM1data",
                                                    " TYPE_TEMPERATURE---- Wrist: "+data.getWrist()
                                                            +" Body :"+data.getBody()
                                                            +"  TimeStamp :"+data.getTimeStamp()
                                            );
                                    // 保留一位小数
                                    double bodyTmps = FormatUtil.roundOrDefault(Double.parseDouble(Float.toString(data.getBody())), 1, 0.0);
                                    // Going through Float.toString avoids the widening error of a
                                    // direct float-to-double cast (36.6f widens to 36.59999847…),
                                    // so rounding to one place gives 36.6. The default 0.0 is what
                                    // FormatUtil.roundOrDefault is given.
                                    double wristTmps = FormatUtil.roundOrDefault(Double.parseDouble(Float.toString(data.getWrist())), 1, 0.0);
                                    // Type code 3 marks temperature. The value is "body,wrist",
                                    // and this record's second argument is a date string rather
                                    // than a timestamp.
                                    BloodPressureRecord record = new BloodPressureRecord(DataManager.getInstance().getUserId(),
                                            DeviceManager.getInstance().getDeviceName(), 3,
                                            bodyTmps +","+wristTmps,
                                            DateUtils.formatMillis(data.getTimeStamp(), "yyyy-MM-dd"),
                                            data.getTimeStamp(),
                                            data.getTimeStamp(),
                                            data.getTimeStamp());
                                    // Only the body reading is range-checked, 14.0 inclusive to
                                    // 50.0 exclusive. The wrist value is stored alongside it
                                    // unchecked.
                                    if(bodyTmps>=14.0&&bodyTmps<50.0
                                            &&System.currentTimeMillis() - data.getTimeStamp()< 30*24*60*60*1000l){
                                        DataManager.getInstance().saveBlood(record);
                                        // The date is formatted again here to compare with today,
                                        // so readings from earlier days never count toward the
                                        // alert.
                                        if (DateUtils.formatMillis(data.getTimeStamp(), "yyyy-MM-dd")
                                                .equals(DateUtils.getTodayDate())){
                                            todayBloodList.add(record);
                                        }
                                    }
                                }
                                // The alert is checked once per packet and only when at least one
                                // of today's readings was saved.
                                if (todayBloodList.size() > 0
                                        && TemperatureAlertManager.getInstance().hasSustainedFever(todayBloodList)){
                                    TemperatureAlertManager.getInstance().showTipIfNeeded();
                                }

                            }
                        } else if(raw.getDataType() == 7) {
                            // 手环状态数据不处理
                        // 当天汇总数据
                        } else if (raw.getDataType() == -1) {

                            SyncTracker.getInstance().consume();

                            // The day-total packet holds one summary, so at most one
                            // DailyStepRecord is written here.
                            TodayTotalData totalData = SyncDataParser.parserTotalData(raw.getDatas());
                            if(totalData!=null){
                                LogcatRecorder.getInstance(HitFitApplication.getInstance()).
                                        logInfo("bandappM1data",
                                                " TYPE_TOTAL_DATA---- cal:"+totalData.getCalorie()
                                                        +" dSleep:"+totalData.getDeepSleep()
                                                        +" dCal:"+totalData.getDeltaCalorie()
                                                        +" dDistance:"+totalData.getDeltaDistance()
                                                        +" dStep:"+totalData.getDeltaStep()
                                                        +" lSleep:"+totalData.getLightSleep()
                                                        +" heart:"+totalData.getHeartRate()
                                                        +" step:"+totalData.getStep()
                                                        +" distance:"+totalData.getDistance()
                                                        +" time:"+totalData.getTimeStamp()
                                                        );
                                // The date key matches the one used by step packets, so this
                                // summary and the step path both write day records for the same
                                // date.
                                String date = DateUtils.formatMillis(totalData.getTimeStamp(), "yyyy-MM-dd");

                                Log.v("DEV_TEST", "sdsadsad_1");
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(totalData.getTimeStamp());


                                // Calories are divided by 1000. Distance goes through (d / 10) *
                                // 10, and active time uses the same distance / 66 × 60 formula as
                                // step slots.
                                DailyStepRecord dailyStepRecord = new DailyStepRecord(DataManager.getInstance().getUserId(),
                                        DeviceManager.getInstance().getDeviceName(), date, calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), totalData.getStep(), totalData.getCalorie() / 1000f,
                                        (totalData.getDistance() / 10) * 10, (totalData.getDistance()/66*60));

                                Log.v("DEV_TEST", "sdsadsad_2");
                                //过滤30天前的数据
                                if(System.currentTimeMillis() - totalData.getTimeStamp()< 30*24*60*60*1000l) {
                                    // Debug trace on the branch that saves, showing the timestamps
                                    // that passed the 30-day test.
                                    Log.v("DEV_TEST", "System.currentTimeMillis()_1 = "+System.currentTimeMillis()+" data.getTimeStamp() ="+totalData.getTimeStamp()+" "+ 30 * 24 * 60 * 60 * 1000l);
                                    // Summaries 30 days old or older are only logged in the else
                                    // branch and never stored.
                                    DataManager.getInstance().saveDailySteps(dailyStepRecord);
                                }else{
                                    Log.v("DEV_TEST", "System.currentTimeMillis()_2 = "+System.currentTimeMillis()+" data.getTimeStamp() ="+totalData.getTimeStamp()+" "+ 30 * 24 * 60 * 60 * 1000l);
                                }
                            }
                        }
                        // Every branch, including unknown types and type 7, ends here with a
                        // completed source.
                        return Completable.complete();
                    }
                })
                .subscribe(new Action() {
                    // Both callbacks post CountHolder(100), so listeners get the same end-of-sync
                    // event whether the sync succeeded or failed.
                    @Override
                    public void run() throws Exception {
                        // Runs on the io scheduler chosen by observeOn, not on the main thread.
                        Log.d("bandappM1", "Sync Data Success");
                        // The same CountHolder(100) event is posted by the error callback below.
                        EventBus.getDefault().post(new CountHolder(100));

                    }
                }, new Consumer<Throwable>() {
                    // Errors are logged with their stack trace, and sync stops at the first
                    // failure.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("bandappM1", "Sync Data Failed", throwable);
                        // Matches the success path, so a listener waiting for the end of sync is
                        // never left waiting after a failure.
                        EventBus.getDefault().post(new CountHolder(100));

                    }
                });
    }
    /**
     * Holds the latest live-data subscription. startRealTimeData overwrites it, and
     * stopRealTimeData disposes whatever it last held.
     */
    private Disposable realTimeSubscription;

    /**
     * Does nothing if live data was never started. The field is not cleared, so a repeated stop
     * disposes the same subscription again, which RxJava ignores.
     */
    public void stopRealTimeData() {
        // The null check covers the case where stop is called before any start.
        if (realTimeSubscription != null) {
            realTimeSubscription.dispose();
        }
    }

    /**
     * Opens the band's live health stream and posts each heart-rate value on the main thread as a
     * CodeHolder event.
     */
    public void startRealTimeData() {
        // The result of this call is not used.
        WristbandApplication.getWristbandManager().getWristbandConfig();
        // The argument 1 is passed to the manager exactly as shown. Results move to the main
        // thread before the consumer posts them.
        realTimeSubscription = WristbandApplication.getWristbandManager().openHealthyRealTimeData(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Log.d("bandappM1", "accept: stop");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe(new Consumer<HealthyDataResult>() {
                    // Only the heart rate from each live result is forwarded. The other fields are
                    // ignored.
                    @Override
                    public void accept(HealthyDataResult healthyDataResult) throws Exception {
                        // Subscribers get each value through EventBus rather than a callback on
                        // this object.
                        EventBus.getDefault().post(new CodeHolder(healthyDataResult.getHeartRate()));

                        Log.d("bandappM1", "accept: " + healthyDataResult.getHeartRate());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("RealTimeData", "RealTimeData", throwable);
                    }
                });
    }

    /**
     * Package-visible, and used only to keep the message subscription from being opened twice.
     */
    Disposable messageSubscription;
    /**
     * Subscribes this object to the band's message codes, unless a live subscription already
     * exists.
     */
    @SuppressLint("CheckResult")
    public void observeWristbandMessages() {
       Log.d("bandapp123", "init: M1***  ");
        // A null or disposed subscription is replaced, so the method can be called again after a
        // disconnect without stacking duplicate consumers.
        if (messageSubscription == null || messageSubscription.isDisposed()) {
            // Each code is delivered on the main thread to accept(Integer), where it starts
            // phone-finder, event or media actions.
            messageSubscription = WristbandApplication.getWristbandManager().observerWristbandMessage()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this);
        }
    }

    /**
     * Stores the firmware version on the bound device as the model prefix plus "Vxx.yy", built
     * from the last four characters of the app version.
     */
    public void saveFirmwareVersion(WristbandConfig wristbandConfig){
        // A null config, a missing bound device or a version string of four characters or fewer
        // leaves the stored device untouched.
        if(wristbandConfig!=null){
            WristbandVersion version = wristbandConfig.getWristbandVersion();
            DeviceInfo2 db = DataManager.getInstance().getBoundDevice();
            if(db!=null){

                // getApp() supplies the text that the display version is built from.
                String fVersion = version.getApp();
                // Longer than four is required so that both substrings below have valid indexes.
                if (!FormatUtil.isBlank(fVersion) && fVersion.length() > 4) {
                    // For "ABCD1234" the last four characters are split as "12" + "." + "34",
                    // giving "12.34", and then "V12.34".
                    fVersion = fVersion.substring(fVersion.length() - 4, fVersion.length() - 2) + "." + fVersion.substring(fVersion.length() - 2);
                    fVersion = "V" + fVersion;
                    // The saved text is DeviceFeatures.getModelCodePrefix() followed by the
                    // V-version, and saveDevice writes the change.
                    db.setVersion(DeviceFeatures.getModelCodePrefix() + fVersion);
                    DataManager.getInstance().saveDevice(db);
                }

            }
        }

    }

    /**
     * Maps the band's sport code to the app's SportType value. curType is not used, and every code
     * not listed maps to OTHER.
     */
    private int toSportTypeValue(SportData sportData, int curType) {
        int sportType;
        Log.d("bandappM1", "getSprotType: " + sportData.getSportType());
        // Only the eleven codes below have their own mapping.
        switch (sportData.getSportType()) {
            case 1:
                sportType = SportType.BIKE.value();
                break;
            case 5:
                sportType = SportType.RUN.value();
                break;
            case 9:
                sportType = SportType.TREADMILL.value();
                break;
            case 13:
                sportType = SportType.WALK.value();
                break;
            case 17:
                sportType = SportType.HIKE.value();
                break;
            case 21:
                sportType = SportType.BASKETBALL.value();
                break;
            case 29:
                sportType = SportType.BADMINTON.value();
                break;
            case 33:
                sportType = SportType.FOOTBALL.value();
                break;
            case 37:
                sportType = SportType.ELLIPTICAL.value();
                break;
            case 41:
                sportType = SportType.YOGA.value();
                break;
            case 65:
                sportType = SportType.FITNESS.value();
                break;
            // Unlisted codes, including unknown ones, are stored as OTHER, so they still get a
            // record.
            default:
                sportType = SportType.OTHER.value();
                break;
        }
        return sportType;
    }


    /**
     * Handles one band message code on the main thread. Codes that are not listed are ignored.
     */
    @Override
    public void accept(Integer messageType) throws Exception {
        Log.d("bandapp1", "accept: " + messageType);
        // Music controls are gated by DateUtils.isIntervalElapsed (800 ms for play/pause, 1000 ms
        // for next and previous track); volume steps are not gated.
        switch (messageType) {
            // Code 1 passes the command string "1" to PhoneFinder.
            case 1:
                PhoneFinder.getInstance().handleCommand("1");
                break;
            // Code 3 only posts an IntHolder(1) event. Whatever listens on the bus does the actual
            // work.
            case 3:
                EventBus.getDefault().post(new IntHolder(1));
                break;
            // Play and pause are called only when isIntervalElapsed(800L) returns true.
            case 11:
                // Any call made while isIntervalElapsed returns false does nothing.
                if (DateUtils.isIntervalElapsed(800L)){
                    MusicController.getInstance().togglePlayPause(HitFitApplication.getInstance());
                }
                break;
            case 12:
                if (DateUtils.isIntervalElapsed(1000L)){
                    MusicController.getInstance().nextTrack(HitFitApplication.getInstance());
                }
                break;
            case 13:
                if (DateUtils.isIntervalElapsed(1000L)){
                    MusicController.getInstance().previousTrack(HitFitApplication.getInstance());
                }
                break;
            // Volume up and down run on every message, so pressing quickly changes the volume once
            // per press.
            case 14:
                // 手环音量+
                MusicController.getInstance().volumeUp(HitFitApplication.getInstance());
                break;
            case 15:
                // 手环音量-
                MusicController.getInstance().volumeDown(HitFitApplication.getInstance());
                break;
            // Any other code, such as the status codes, falls through with no action.
            default:
                break;
        }
    }

    /**
     * Picks the value stored in a sport segment's speed field from the per-item pace, distance in
     * metres and interval in seconds, depending on the sport type.
     */
    private int computeSportMetric(int sportType, int pace, int distanceMetres, int durationSeconds) {
        // For cycling the int pace is scaled by 10: pace 12 gives 120.
        if (SportType.BIKE.value() == sportType) {
            return pace * 10;
        }
        // Indoor running gives seconds per kilometre: 300 s over 1000 m gives 300 / 1.0 = 300.
        // Zero distance returns 0 instead of dividing.
        if (SportType.RUNINDOOR.value() == sportType) {
            if (distanceMetres == 0) {
                return 0;
            }
            // The division is in float and cut to an int: 330 s over 1200 m gives 330 / 1.2 = 275.
            return (int) (durationSeconds / (distanceMetres / 1000.0f));
        } else if (SportType.HIKE.value() == sportType) {
            if (durationSeconds == 0) {
                return 0;
            }
            // Hiking gives metres per hour: 2000 m in 1800 s gives 2000 / 0.5 = 4000. A zero
            // interval returns 0.
            return (int) (distanceMetres / (durationSeconds / 3600.0f));
        } else if (SportType.RUN.value() == sportType) {
            // Running returns the per-item pace unchanged.
            return pace;
        } else {
            // Walking, trail running and every other type all return the pace unchanged.
            if (SportType.WALK.value() == sportType) {
                return pace;
            }
            // This branch has no body, so trail running ends in the same return as every other
            // type.
            if (SportType.TRAILRUN.value() == sportType) {

            }
            // The fallback for every type not matched above.
            return pace;
        }
    }
    /**
     * 计算消耗卡路里
     *
     * @param kilometre 距离（公里）
     * @param weight    体重
     * @return 卡路里
     */
    public static float calcCalories(float kilometre, float weight) {
        // For 70 kg over 2 km: 70 × 0.78 × 2 = 109.2.
        float calorie = weight * 0.78f * kilometre;
        return calorie;
    }

    /**
     * Returns the stride length in metres. It is height in centimetres times 0.415 for male or
     * 0.413 otherwise, clamped to 30–100 cm and divided by 100.
     */
    public static float calcStrideRatio(float height, boolean isMale) {
        // This value applies whenever isMale is false.
        float stride_ratio = 0.413f;
        if (isMale) {
            stride_ratio = 0.415f;
        }
        // For 170 cm male the stride is 70.55 cm. For female it is 70.21 cm.
        float stride = height * stride_ratio;
        // The clamps bound very short or very tall heights: 60 cm gives 24.9, raised to 30, and
        // 250 cm gives 103.75, cut to 100.
        if (stride < 30) {
            stride = 30f;
        }
        if (stride > 100) {
            stride = 100f;
        }
        // Converts centimetres to metres, so the result is always between 0.30 and 1.00.
        return stride / 100f;
    }

    /**
     * 计算步行公里数
     *
     * @param steps        步数
     * @param stride_ratio 步长（米）
     * @return 公里数
     */
    public static float calcStepDistance(int steps, float stride_ratio) {
        // Steps times stride in metres gives metres, and dividing by 1000 gives kilometres: 1000 ×
        // 0.7055 = 705.5 m, which is 0.7055 km.
        float distanceMetres = steps * stride_ratio;
        return distanceMetres / 1000f;
    }

    // 手环睡眠状态转换为本地状态：1 -> 2，2 -> 1，其余为清醒 0
    private int toSleepStatus(int status) {
        // Only codes 1 and 2 count as sleep, so the segment loop above starts saving at the first
        // item carrying either code.
        switch (status) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }
}
