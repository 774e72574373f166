/*
 * Tracks one workout at a time. startSport uses the step counter through StepSensor, or creates a
 * Locator if there is none, resets the totals and starts a one-second timer that posts a
 * SportData2 snapshot. GPS fixes arrive in onLocationChanged and step counts arrive in onCallBack
 * or onResult. While state is STATE_RECORDING, these become SportSegment points in trackPoints and
 * add to distance in km, calories, pace and altitude gain; indoor runs take distance from steps
 * and height instead of GPS. stopSport halts all input and, once 0.1 km is reached, saves the
 * record on a background thread.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.LocationEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.LogMessage;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportData2;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback.LocationReceiver;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback.StepCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SportTracker implements StepCallback, LocationReceiver, StepDetector.SensorResultListener, LocationTracker.SatelliteListener {
    /**
     * Sum of altitude rises between accepted fixes, in the meters Location reports; drops are
     * ignored.
     */
    private double totalAltitudeGain;
    /**
     * Divided by 100 to get meters in appendStepSegment, so it is read as centimeters.
     */
    private float height;
    /**
     * Total in kilometers; buildRecord multiplies it by 1000 to store meters.
     */
    private float distance = 0.0f;
    /**
     * Recorded seconds; the timer adds one per tick only while state is STATE_RECORDING.
     */
    private int duration = 0;
    private int sportType;
    /**
     * Step total at the last stored point, so each point's deltaStep is steps - lastSteps.
     */
    int lastSteps;
    /**
     * Raw counter value minus firstStep.
     */
    private int steps = 0;
    private float weight;
    private int state;
    /**
     * Set once onCallBack has delivered a count while recording; from then on onResult ignores its
     * readings.
     */
    private boolean stepsReceived;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Pace of the latest segment; the timer shows it directly only for bikes.
     */
    private float pace = 0.0f;
    /**
     * Raw counter value taken as the baseline; 0 means no baseline has been taken yet.
     */
    private int firstStep = 0;
    private static SportTracker instance;

    /**
     * Created on the first call; every caller after that shares the same tracker and its totals.
     */
    public static SportTracker getInstance() {
        if (instance == null)
            instance = new SportTracker();
        return instance;
    }

    /**
     * Snapshots the totals: distance in meters, average pace from the whole distance and duration
     * * 1000 ms, and calendar fields from now (MONTH is zero-based, hence +1). Start and end times
     * are stored in seconds, and the altitude gain is truncated to an int. The end time is
     * lastTime, the last GPS fix or indoor step callback, not the moment of stopping.
     */
    private SportRecord buildRecord() {

        Calendar c = Calendar.getInstance();
        SportRecord record = new SportRecord();
        record.setAvgHeartRate(0);
        record.setTotalDistance(distance * 1000);
        record.setAvgPace(computePace(distance, duration * 1000));
        record.setDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        record.setDay(c.get(Calendar.DAY_OF_MONTH));
        record.setMonth(c.get(Calendar.MONTH) + 1);
        record.setYear(c.get(Calendar.YEAR));
        record.setDeviceId("PHONE");
        record.setEndTime(DateUtils.toLocalMillis(lastTime)/1000);
        record.setStartTime(DateUtils.toLocalMillis(startTime)/1000);
        record.setTotalSteps(steps);
        record.setMaxHeartRate(0);
        record.setTotalCalorie(calories);
        record.setSportType(sportType);
        record.setSportTime(duration);
        record.setTotalAltitude((int)totalAltitudeGain);
        return record;
    }

    /**
     * sportType indexes SportType.values(), so it must be a valid ordinal. Running types give
     * seconds per km: 0.5 km in 150000 ms gives 150 / 0.5 = 300. Bike and hike give meters per
     * hour: 0.5 km in 90000 ms gives 500 / 0.025 = 20000. Zero distance or time, or a type not
     * listed, gives 0.
     */
    private float computePace(float dDistance, long dTime) {
        SportType type = SportType.values()[sportType];
        Log.d("fitapp_gps", "getDeltaPaceBySport:" + "dDistance " + dDistance + " dTime: " + dTime);
        float threshold = 0.0f;
        if ((dDistance == 0 || dTime == 0)) {
            return threshold;
        }
        switch (type) {
            case WALK:
            case TRAILRUN:
            case RUNINDOOR:
            case RUN: {
                return dTime / 1000f / dDistance;
            }

            case BIKE:
            case HIKE: {
                return (dDistance * 1000) / ((dTime / 1000f / 60 / 60));
            }
        }
        return threshold;
    }

    /**
     * 保存记录，所有的信息汇总
     */
    private void saveRecord() {
        // Uses the live trackPoints list; stopSport instead passes a copy through the two-argument
        // form.
        saveRecord(buildRecord(), trackPoints);
    }

    /**
     * Each segment gets the new record's id before it is written, which links it to its record. An
     * exception skips the remaining segments but still reaches the post below.
     */
    private void saveRecord(SportRecord record, List<SportSegment> points) {
        // Stays -1 if saving throws; RECORD_SAVED is posted either way.
        long recordId = -1;
        try {
            recordId = DataManager.getInstance().saveSportIfNew(record);
            for (SportSegment trackPoint : points) {
                trackPoint.setSportId(recordId);
                DataManager.getInstance().saveSportSegment(trackPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SportEvent sportEvent = new SportEvent();
        sportEvent.setCode(SportEvent.RECORD_SAVED);
        // recordId is boxed to a Long, so receivers must cast the payload to Long.
        sportEvent.setPayload(recordId);
        EventBus.getDefault().post(sportEvent);

    }

    /**
     * Points of the current session in arrival order; the GPS and indoor paths both treat the last
     * element as the previous point.
     */
    List<SportSegment> trackPoints = new ArrayList<>();

    /**
     * Schedules a tick every 1000 ms, starting at once. The null check stops a second timer from
     * being added until stopTimer clears this one.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Runs on the Timer thread and reads fields that the sensor callbacks change.
                    // A pause only stops duration from growing; the snapshot is still posted.
                    if (state == SportEvent.STATE_RECORDING) {
                        duration++;
                    }
                    // Bikes show the last segment's pace; other types show cumulative seconds per
                    // km, for example 2 km after 600 s gives 300.
                    if (sportType == SportType.BIKE.value()) {
                        sportData.setPace(pace);
                    } else {
                        sportData.setPace(calcPaceFromTime(distance, duration));
                    }

                    sportData.setCalories(calories);
                    sportData.setDistance(distance);

                    Log.d("fitapp_gps", "run: " + pace);
                    sportData.setSteps(steps);
                    sportData.setTime(duration);

                    // The same SportData2 instance is refilled and posted again on every tick.
                    EventBus.getDefault().post(sportData);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    SportData2 sportData = new SportData2();
    private float calories;

    /**
     * Total seconds divided by total km; zero on either side gives 0.
     */
    private float calcPaceFromTime(float total_dist, int total_time) {
        if ((total_dist == 0 || total_time == 0)) {
            return 0.0f;
        }
        return total_time / total_dist;
    }

    public LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusUpdate(int bundle) {
        EventBus.getDefault().post(new LogMessage("onStatusUpdate: " + bundle));
    }

    @Override
    public void onSatelliteCountChanged(int satellites) {
        EventBus.getDefault().post(new LogMessage("onSatelliteCountChanged: " + satellites));
    }

    /**
     * Altitude of the last accepted fix, the base for the next gain.
     */
    double lastAltitude;
    boolean pausedSinceLastPoint;

    /**
     * Filters each fix in order. Zero speed is dropped, indoor runs never use GPS, and sports
     * other than bike wait for at least one counted step. Fixes outside recording are only posted.
     * A recorded fix updates the altitude gain and becomes either a fresh start, on the first
     * point or after a pause, or a segment measured from the previous point.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("fitapp gps", " ** onLocationCallBack: getSpeed:" + location.getSpeed() + " getBearing: " + location.getBearing() + " getAccuracy:" + location.getAccuracy() + " ");
        if (location.getSpeed() == 0) {
            return;
        }
        // Posting location details as a LogMessage is turned on by the logcat_helper preference.
        if (PrefsHelper.getBoolean(HitFitApplication.getInstance(), "logcat_helper", false)) {
            EventBus.getDefault().post(new LogMessage("onLocationCallBack: getSpeed:" + location.getSpeed() + " getBearing: " + location.getBearing() + " getAccuracy :" + location.getAccuracy()));
        }
        if (sportType == SportType.RUNINDOOR.value()) {
            return;
        }
        if (steps == 0 && SportType.BIKE.value() != sportType) {
            return;
        }
        if (state == SportEvent.STATE_RECORDING) {
            LocationEvent locationEvent = new LocationEvent(new LatLng(location.getLatitude(), location.getLongitude()));
            locationEvent.setState(SportEvent.STATE_RECORDING);
            EventBus.getDefault().post(locationEvent);
        } else {
            LocationEvent locationEvent = new LocationEvent(new LatLng(location.getLatitude(), location.getLongitude()));
            locationEvent.setState(state);
            EventBus.getDefault().post(locationEvent);
            // The first fix after the pause starts afresh, so the way moved while paused is not counted.
            pausedSinceLastPoint = true;
            return;
        }
        // Altitudes outside ±8500 leave lastAltitude and the gain unchanged, but the point is
        // still stored.
        if (location.getAltitude() < 8500 && location.getAltitude() > -8500) {
            // 第一个点只记录起始海拔
            if (!trackPoints.isEmpty() && location.getAltitude() > lastAltitude) {
                totalAltitudeGain += location.getAltitude() - lastAltitude;
            }
            lastAltitude = location.getAltitude();
        }

        long mCurrentTimeMillis = System.currentTimeMillis();
        SportSegment point = new SportSegment();
        if (trackPoints.size() == 0 || pausedSinceLastPoint) {
            pausedSinceLastPoint = false;
            initGpsPoint(location, mCurrentTimeMillis, point);
            trackPoints.add(point);
        } else {
            appendGpsSegment(location, mCurrentTimeMillis, point, trackPoints.get(trackPoints.size() - 1));
            trackPoints.add(point);
        }


        // Becomes the base of dTime for the next segment and the end time used by buildRecord.
        lastTime = mCurrentTimeMillis;
    }

    /**
     * Measures the step from the previous point to this fix: km covered and ms since lastTime,
     * then calories, a per-sport pace for the point and a running pace for the timer, all added to
     * the totals. Example for a run: 15 m in 5000 ms gives dDistance 0.015 and a pace of 5 / 0.015
     * ≈ 333 s/km.
     */
    private void appendGpsSegment(Location location, long mCurrentTimeMillis, SportSegment point, SportSegment lastPoint) {
        LatLng last = new LatLng(lastPoint.getLatitude(), lastPoint.getLongitude());
        long dTime = mCurrentTimeMillis - lastTime;
        if (dTime == 0) {
            return;
        }
        double dDistance = distanceMeters(toLatLng(location), last) / 1000;

        // 第一段距离超过20m时按10m计
        if (distance == 0) {
            if (dDistance > 0.02) {
                dDistance = 0.01;
            }
        }
        float fDistance = (float) dDistance;
        float deltaCalories = calcCalories(fDistance, dTime);
        float dPace = computePace(fDistance, dTime);
        float newpace = calcPace(fDistance, dTime);
        Log.d("fitapp_gps", "noFirstLocation: " + dPace);

        distance += dDistance;
        calories += deltaCalories;
        pace = newpace;
        // Points store meters, while the totals stay in km.
        point.setDeltaDistance(fDistance * 1000);
        point.setDeltaCalorie(deltaCalories);
        point.setDeltaPace(dPace);
        point.setAltitude((float) location.getAltitude());
        point.setLatitude((float) location.getLatitude());
        point.setLongitude((float) location.getLongitude());
        point.setDeltaStep(steps - lastSteps);
        point.setHeartRate(0);
        // Stores the current time in seconds after DateUtils.toLocalMillis, not a difference from
        // the last point.
        point.setDeltaTimestamp(DateUtils.toLocalMillis(mCurrentTimeMillis)/1000);

        lastSteps = steps;
    }

    /**
     * Starts a track, or restarts it after a pause. Position and time are kept, but distance,
     * calories and pace are zero, so the gap since the previous point adds nothing to the totals.
     */
    private void initGpsPoint(Location location, long mCurrentTimeMillis, SportSegment point) {
        point.setDeltaCalorie(0);
        point.setDeltaDistance(0);
        point.setAltitude((float) location.getAltitude());
        point.setLatitude((float) location.getLatitude());
        point.setLongitude((float) location.getLongitude());
        point.setDeltaPace(0);
        point.setDeltaStep(steps - lastSteps);
        point.setHeartRate(0);
        point.setDeltaTimestamp(DateUtils.toLocalMillis(mCurrentTimeMillis)/1000);
        lastSteps = steps;
    }

    /**
     * Segment pace in seconds per km: ms divided by km, then by 1000. For example 3000 ms over
     * 0.01 km gives 300.
     */
    private float calcPace(float dDistance, long dTime) {
        Log.d("fitapp_gps", "getDeltaPaceBySport:" + "dDistance " + dDistance + " dTime: " + dTime);
        if ((dDistance == 0 || dTime == 0)) {
            return 0.0f;
        }
        return (dDistance != 0 ? dTime / dDistance : 0f) / 1000;
    }

    /**
     * Distance in meters from Location.distanceBetween. If the call throws, results[0] stays 0 and
     * the segment adds no distance.
     */
    public double distanceMeters(LatLng start, LatLng end) {
        float[] results = new float[1];
        try {
            //用来获取两个经纬度间的距离
            Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results[0];
    }


    /**
     * Calories for d km over t ms, scaled by weight. Walk, run and bike multiply weight, distance
     * and a fixed factor: weight 60 walking 0.01 km gives 60 * 0.01 * 0.8214 ≈ 0.49. Hike uses
     * time capped at 8000 ms: 6000 ms is 0.1 min, so weight 60 gives 60 * 0.1 / 7.5 = 0.8. Types
     * not listed give 0.
     */
    private float calcCalories(float d, float t) {
        SportType type = SportType.values()[sportType];
        switch (type) {
            case WALK: {
                return weight * d * 0.8214f;
            }
            case TRAILRUN:
            case RUNINDOOR:
            case RUN: {
                return weight * d * 1.25f;


            }
            case BIKE: {
                return weight * d * 0.6142f * 5f;
            }
            case HIKE: {
                if (t >= 8000) t = 8000; // clamp to 8 seconds
                return weight * (t / 1000f / 60f) / 7.5f;

            }

        }

        return 0;
    }

    /**
     * Starts location updates and passes this tracker for both callback arguments of
     * LocationTracker.
     */
    public void registerSensors() {
        LocationTracker.getInstance().startUpdates();
        LocationTracker.getInstance().setCallbacks(this, this);

    }

    public void unregisterSensors() {
        LocationTracker.getInstance().stopUpdates();
    }

    /**
     * Clears every per-session total and the point list, then sets the recording state and the
     * start time.
     */
    private void resetState() {
        duration = 0;
        firstStep = 0;
        steps = 0;
        lastSteps = 0;
        distance = 0.0f;
        calories = 0.0f;
        pace = 0.0f;
        trackPoints.clear();
        stepsReceived = false;
        lastAltitude = 0.0;
        totalAltitudeGain = 0.0;
        state = SportEvent.STATE_RECORDING;
        startTime = System.currentTimeMillis();
    }

    /**
     * A single thread, so saves from stops that follow one another run one at a time.
     */
    ExecutorService executor;

    public SportTracker() {
        executor = Executors.newSingleThreadExecutor();
    }

    private boolean isDistanceEnough() {
        return distance >= 0.1;
    }
    /**
     * Step, location and locator input and the timer are stopped first. STATE_PAUSE then keeps any
     * late callbacks from adding steps or GPS points. The record and a copy of trackPoints are
     * taken on the caller's thread, so the executor saves fixed data even after a new session
     * clears the list.
     */
    public void stopSport(Context context) {
        StepSensor.getInstance().unregister();
        LocationTracker.getInstance().stopUpdates();
        if (locator != null) {
            locator.stop();
        }

        stopTimer();
        state = SportEvent.STATE_PAUSE;
        if (isDistanceEnough())  { //至少100m才保存
            final SportRecord record = buildRecord();
            final List<SportSegment> points = new ArrayList<>(trackPoints);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveRecord(record, points);
                }
            });
        }
    }
    long lastTime;
    /**
     * Indoor runs only. The first call stores a baseline point; later calls add a point only when
     * appendStepSegment finds new steps and elapsed time. lastTime is set on every call, even when
     * no point is added, so the next dTime counts from the previous callback.
     */
    private void recordIndoorPoint() {
            if (sportType == SportType.RUNINDOOR.value()) {
                long mCurrentTimeMillis = System.currentTimeMillis();
                SportSegment point = new SportSegment();
                if (trackPoints.size() == 0) {
                    initStepPoint(point,mCurrentTimeMillis);
                    trackPoints.add(point);
                } else {
                    if (appendStepSegment(point, trackPoints.get(trackPoints.size() - 1),mCurrentTimeMillis)){
                        trackPoints.add(point);
                    }
                }
                lastTime = mCurrentTimeMillis;
            }
    }

    /**
     * Counter values are running totals. The first one seen while recording becomes firstStep, and
     * later ones give differences: 1200 then 1215 gives 15. Readings outside recording change
     * nothing, so steps stays unchanged while paused.
     */
    @Override
    public void onCallBack(int step) {
        if (state == SportEvent.STATE_RECORDING) {
            stepsReceived = true;

            if (firstStep == 0) { //第一次走路
                firstStep = step;
            } else {
                steps = step - firstStep;

            }
            recordIndoorPoint();
        }
        Log.d("fitapp1", "onGridCallBack: " + step + " " + steps);
    }

    /**
     * Returns false and adds nothing when no new steps arrived or no time has passed. Distance
     * comes from steps and height: 10 steps at height 175 gives 10 * 1.75 * 0.56 / 1000 = 0.0098
     * km. Calories and pace follow from that distance and the ms since lastTime.
     */
    private boolean appendStepSegment(SportSegment point, SportSegment lastPoint, long mCurrentTimeMillis) {
        if (steps - lastSteps<= 0) {
            return  false;
        }

        long dTime = mCurrentTimeMillis - lastTime;
        if (dTime == 0) {
            return false;
        }
        // 步长按身高的0.56倍估算，单位km
        double dDistance = ((steps - lastSteps) * (height / 100.0) * 0.56 / 1000);
        float deltaCalories = calcCalories((float) dDistance, dTime);
        float dPace = computePace((float) dDistance, dTime);
        distance += dDistance;
        this.calories += deltaCalories;
        this.pace  = dPace;
        point.setDeltaCalorie(deltaCalories);
        point.setDeltaDistance((float) dDistance*1000);
        // Indoor points have no position, so coordinates and altitude are zero.
        point.setAltitude(0);
        point.setLatitude(0);
        point.setLongitude(0);
        point.setDeltaPace(dPace);
        point.setDeltaStep(steps - lastSteps);
        point.setHeartRate(0);
        point.setDeltaTimestamp(DateUtils.toLocalMillis(mCurrentTimeMillis)/1000);
        lastSteps = steps;

        return true;
    }
    /**
     * Baseline for an indoor run: zero distance, calories, pace and position, stamped with the
     * current time.
     */
    private void initStepPoint(SportSegment point,long mCurrentTimeMillis){
        point.setDeltaCalorie(0);
        point.setDeltaDistance(0);
        point.setAltitude(0);
        point.setLatitude(0);
        point.setLongitude(0);
        point.setDeltaPace(0);
        point.setDeltaStep(steps - lastSteps);
        point.setHeartRate(0);
        point.setDeltaTimestamp(DateUtils.toLocalMillis(mCurrentTimeMillis)/1000);
        lastSteps = steps;
    }
    /**
     * Cancels and clears both, so a later startTimer passes its null check and schedules afresh.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Only STATE_RECORDING lets callbacks add steps and points and lets the timer add seconds; any
     * other value pauses all of these.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Second step source. It stops updating once onCallBack has reported a count while recording;
     * until then it sets the baseline and steps the same way onCallBack does.
     */
    @Override
    public void onResult(int Step) {
        if (!stepsReceived) {
            Log.d("tempcan", "Step: " + Step);

            if (state == SportEvent.STATE_RECORDING) {
                if (firstStep == 0) { //第一次走路
                    firstStep = Step;
                } else {
                    steps = Step - firstStep;

                }
            }
            recordIndoorPoint();
        }
    }

    /**
     * Set only when no step counter exists; stopSport stops it if it is present.
     */
    Locator locator;
    /**
     * Uses the hardware step counter when StepSensor.init finds one, otherwise starts a Locator
     * with this tracker. Totals are reset after the source is set up; then the timer starts and
     * weight and height are read from the current user.
     */
    public void startSport(Context context, int sportType) {
        this.sportType = sportType;

        if (StepSensor.getInstance().init(context)) {
            StepSensor.getInstance().register();
            StepSensor.getInstance().addListener(this);
        } else {
            locator = new Locator(context, this);
            if (!locator.start()) {
                Log.d("tempcan", "startGpsSport:  not sensor ");
            }
        }

        resetState();
        startTimer();
        loadUserProfile();
    }

    /**
     * Session start in ms, set by resetState; buildRecord stores it in seconds.
     */
    long startTime;
    /**
     * weight feeds calcCalories and height feeds the step-distance estimate in appendStepSegment.
     */
    private void loadUserProfile() {
        User user = DataManager.getInstance().getCurrentUser();
        weight = user.getWeight();
        height = user.getHeight();
    }
}
