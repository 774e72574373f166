/*
 * Stores and reads the fitness app's data through one greenDAO session held by a lazily created
 * singleton: users, devices, daily steps and their minute segments, sports and their segments,
 * sleep, heart rates, blood readings, goals, alarms and tracks. Most reads limit rows to the user
 * id from preferences (getUserId) and the device name from DeviceManager, and sport queries also
 * accept rows whose device id is 'PHONE'. Totals and counts come from raw SQL over the ht_ tables.
 * Save methods look a row up by its natural key, then insert, update or skip it. Goal edits
 * rebuild one UTC day's type-2 goals through getGoalsOfDay, clearTodayGoals and replaceGoals.
 */
package com.dorlebex.hitfitpro.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.model.TrackData;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.history.daily.DailyRecord;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportSummaryType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;

/**
 * 与实体类和数据库操作相关
 */
public class DataManager {
    /**
     * The single instance, created on the first getInstance call and returned on every later call.
     */
    private static DataManager instance;
    /**
     * Every DAO and raw query in the class goes through this session. initSession assigns it from
     * the constructor, and close clears its cached entities.
     */
    DaoSession session;

    DataManager() {
        HitFitApplication.getInstance().getHelper();
        HitFitApplication.getInstance().getDb();
        new ContentValues();
        HitFitApplication.getInstance().getSession();
        // The session field is assigned only by this call, so every method depends on the
        // constructor having reached it.
        initSession(HitFitApplication.getInstance());
    }

    /**
     * Callers reach the class through this method. Internal calls such as getGoalsForDate and
     * getSportsBySource also route back through it to the same object.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Builds an unsaved goal row whose sport type -1 marks the default goal. getGoalsForDate and
     * replaceGoalOfType check the first goal of a day for that value. Goal type 2 puts the row in
     * the per-day goal set that getGoalsOfDay reads, and both timestamps are taken from the clock
     * when it is built.
     */
    private DaySportInfo createDefaultGoal() {
        DaySportInfo goal = new DaySportInfo();
        goal.setSportType(-1);//-1 for default goal
        goal.setUserId(getUserId());
        goal.setUpdateTime(System.currentTimeMillis());
        goal.setCreateTime(System.currentTimeMillis());
        goal.setGoalType(2);
        return goal;
    }

    /**
     * Every query in this class goes through this session on "dorlebex.db", built from its own
     * AppSqliteOpenHelper. The objects fetched from the application in the constructor are not
     * kept.
     */
    private void initSession(Context mContext) {
        AppSqliteOpenHelper helper = new AppSqliteOpenHelper(mContext, "dorlebex.db", null);
        Database db = helper.getWritableDb();
        DaoMaster master = new DaoMaster(db);
        session = master.newSession();
    }

    /**
     * 判断是否有心率
     *
     * @return
     */
    public boolean hasHeartRateData() {
        // Counts heart-rate rows, dynamic or static, for the current user and current device name.
        // The count query returns one row, and the loop keeps the value from it.
        boolean hasHeartRate = false;
        String userId = getUserId();
        String deviceName = DeviceManager.getInstance().getDeviceName();
        Cursor cur = session.getDatabase().rawQuery("select count(*) from ht_heart_rate where user_id = ? and device_id = ?", new String[]{userId, deviceName});
        int count = 0;
        while (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        hasHeartRate = count > 0;
        return hasHeartRate;
    }

    public boolean hasUser() {
        boolean hasUser = false;
        // Matches the user row against the PrefKeys.tempUserId constant itself, not against
        // getUserId, so the result does not change after a login switches the current user id.
        QueryBuilder<User> qb = session.getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(PrefKeys.tempUserId));
        Query<User> q = qb.build();
        // q.list() loads every matching user only to test whether the list is empty.
        if (q != null && q.list().size() != 0) {
            hasUser = true;
        } else {
            hasUser = false;
        }
        return hasUser;
    }

    /**
     * 返回所有track
     *
     * @return
     */
    public List<TrackData> getTracks() {
        // Returns every stored track, with no user or device filter.
        QueryBuilder<TrackData> qb = session.getTrackDao().queryBuilder();
        Query<TrackData> q = qb.build();
        List<TrackData> tracks = q.list();
        return tracks;
    }

    public BloodPressureRecord getLatestBloodOxygen() {

        AbstractDao<BloodPressureRecord, Long> bloodDao = session.getBloodDao();
        // Picks the newest type-2 reading for the current user and device by create time. With
        // limit(1), unique() returns that row, or null when there is none.
        QueryBuilder<BloodPressureRecord> qb = bloodDao.queryBuilder().where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(2))
                .orderDesc(BloodDao.Properties.CreateTime)
                .limit(1);
        Query<BloodPressureRecord> q = qb.build();
        return q.unique();
    }

    public List<BloodPressureRecord> getBloodOxygenRecords() {

        AbstractDao<BloodPressureRecord, Long> bloodDao = session.getBloodDao();
        // Same filter as getLatestBloodOxygen, but returns at most 300 readings, newest first.
        QueryBuilder<BloodPressureRecord> qb = bloodDao.queryBuilder().where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(2))
                .orderDesc(BloodDao.Properties.CreateTime)
                .limit(300);
        Query<BloodPressureRecord> q = qb.build();
        return q.list();
    }

    /**
     * Same as getLatestBloodOxygen, for type 1 (blood pressure).
     */
    public BloodPressureRecord getLatestBloodPressure() {

        AbstractDao<BloodPressureRecord, Long> bloodDao = session.getBloodDao();
        QueryBuilder<BloodPressureRecord> qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(1))
                .orderDesc(BloodDao.Properties.CreateTime)
                .limit(1);
        Query<BloodPressureRecord> q = qb.build();
        return q.unique();
    }

    public List<BloodPressureRecord> getBloodPressureRecords() {

        AbstractDao<BloodPressureRecord, Long> bloodDao = session.getBloodDao();
        // Type-1 history for the current user and device, newest first, capped at 300 rows like
        // the type-2 list.
        QueryBuilder<BloodPressureRecord> qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(1))
                .orderDesc(BloodDao.Properties.CreateTime)
                .limit(300);
        Query<BloodPressureRecord> q = qb.build();
        return q.list();
    }

    /**
     * Same as getLatestBloodOxygen, for type 3 (temperature).
     */
    public BloodPressureRecord getLatestTemperature() {

        AbstractDao<BloodPressureRecord, Long> bloodDao = session.getBloodDao();
        QueryBuilder<BloodPressureRecord> qb = bloodDao.queryBuilder().where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(3))
                .orderDesc(BloodDao.Properties.CreateTime)
                .limit(1);
        Query<BloodPressureRecord> q = qb.build();
        return q.unique();
    }

    /**
     * 解绑所有设备
     */
    public void unbindAllDevices() {
        // Unbinds bound devices of every user, not only the current one. Each changed row is
        // written back through replaceDevice, which deletes the rows with the same device id and
        // user id before inserting.
        AbstractDao<DeviceInfo2, String> dao = session.getDeviceDao();
        QueryBuilder<DeviceInfo2> qb = dao.queryBuilder()
                .where(DeviceDao.Properties.BindStatus.eq(true));
        Query<DeviceInfo2> q = qb.build();
        List<DeviceInfo2> list = q.list();
        if (list.size() > 0) {
            for (DeviceInfo2 info : list) {
                if (info != null) {
                    info.setBindStatus(false);
                    replaceDevice(info);
                }
            }
        }
    }

    public void saveUser(User u) {

        // insertOrReplace keys on the user's primary key, so saving a user whose id is already
        // stored overwrites that row.
        AbstractDao<User, String> dao = session.getUserDao();
        dao.insertOrReplace(u);
    }


    /**
     * Only clears the session's entity caches. The session keeps being used by later calls,
     * because nothing sets it to null.
     */
    public void close() {
        if (session != null) {
            session.clear();
        }
    }

    public DeviceInfo2 getDeviceByMac(String mac) {
        AbstractDao<DeviceInfo2, String> dao = session.getDeviceDao();
        String userId = getUserId();
        // Looks the device up under the current user id, not the id stored on any passed object.
        // saveDevice and deleteUnpairedDevice both rely on this scope.
        QueryBuilder<DeviceInfo2> qb = dao.queryBuilder()
                .where(DeviceDao.Properties.UserId.eq(userId))
                .where(DeviceDao.Properties.DeviceId.eq(mac))
                .limit(1);
        Query<DeviceInfo2> q = qb.build();
        return q.unique();
    }

    public void deleteAllDevices() {
        AbstractDao<DeviceInfo2, String> dao = session.getDeviceDao();
        // Removes every device row of every user.
        dao.deleteAll();

    }

    public List<StepSegmentRecord> getDailyStepsSegments(long dailyId) {
        // Returns all minute segments attached to one daily step row, in no fixed order.
        // getHourlySteps and getHalfHourlySteps read their input from here.
        QueryBuilder<StepSegmentRecord> qb = session.getDailyStepsSegmentDao().queryBuilder().where(DailyStepsSegmentDao.Properties.DailyId.eq(dailyId));
        Query<StepSegmentRecord> q = qb.build();
        return q.list();
    }

    public User getUserById(String userId) {

        AbstractDao<User, String> dao = session.getUserDao();
        // load() fetches by primary key and gives null when no user has that id.
        User u = dao.load(userId);
        return u;
    }

    public int getSportTimeSince(int daysBefore) {
        // Sums sport time for the current user on the current device or 'PHONE'. The date column
        // is compared as text and must be strictly later than the day getDateDaysAgo returns, so
        // that day itself is excluded.
        Cursor cur = session.getDatabase().rawQuery("select sum(sport_time) as totalTime from ht_sport where user_id = ? and (device_id = ? or device_id = 'PHONE') and date > ?",
                new String[]{
                        getUserId(), DeviceManager.getInstance().getDeviceName(), DateUtils.getDateDaysAgo(daysBefore)
                });
        int sportTime = 0;
        while (cur.moveToNext()) {
            sportTime = cur.getInt(0);
        }
        cur.close();
        return sportTime;
    }

    public DeviceInfo2 getBoundDevice() {
        getUserId();

        AbstractDao<DeviceInfo2, String> dao = session.getDeviceDao();
        // Returns the first bound device found for any user. The getUserId call before it does not
        // narrow the query.
        QueryBuilder<DeviceInfo2> qb = dao.queryBuilder()
                .where(DeviceDao.Properties.BindStatus.eq(true)).limit(1);
        Query<DeviceInfo2> q = qb.build();
        return q.unique();
    }

    /**
     * if has user logged in return userid ,otherwise return temp userid
     *
     * @return
     */
    public String getUserId() {
        // Reads the logged-in user id from preferences, with PrefKeys.tempUserId as the default. A
        // blank stored value falls back to the literal 'temp_user_id', so every query filtered by
        // user id is given a non-blank value.
        String userId = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.currentUserId, PrefKeys.tempUserId);
        if (FormatUtil.isBlank(userId)) {
            userId = "temp_user_id";
        }
        return userId;
    }

    public User getCurrentUser() {

        // Returns null when the current user id has no stored user row.
        return getUserById(getUserId());
    }

    public DailyStepRecord getLatestDailySteps() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<DailyStepRecord, Long> dao = session.getDailyStepsDao();
        // The newest day is chosen by ordering on the date column as text, so the order is correct
        // only while dates use one fixed-width format.
        QueryBuilder<DailyStepRecord> qb = dao.queryBuilder()
                .where(DailyStepsDao.Properties.UserId.eq(userId))
                .where(DailyStepsDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(DailyStepsDao.Properties.Date)
                .limit(1);
        Query<DailyStepRecord> q = qb.build();
        return q.unique();
    }

    /**
     * 目标
     *
     * @return
     */
    public DaySportInfo getCurrentGoal() {
        String userId = getUserId();

        AbstractDao<DaySportInfo, Long> dao = session.getGoalDao();
        // Type-1 goals are separate from the type-2 per-day set. When several exist, the one
        // updated most recently wins. saveGoal uses this result to decide which row to overwrite.
        QueryBuilder<DaySportInfo> qb = dao.queryBuilder()
                .where(GoalDao.Properties.GoalType.eq(1))
                .where(GoalDao.Properties.UserId.eq(userId))
                .limit(1).orderDesc(GoalDao.Properties.UpdateTime);

        Query<DaySportInfo> q = qb.build();
        return q.unique();
    }

    public List<HashMap<String, String>> getBloodDailyRanges() {
        // Groups type-3 readings by date and gives each date its lowest and highest value. The
        // cursor hands them back as strings.
        Cursor cur = session.getDatabase().rawQuery("select date,MIN(value),MAX(value) from ht_blood where type = 3 and user_id=? and device_id=? group by date ORDER BY create_time desc", new String[]{getUserId(), DeviceManager.getInstance().getDeviceName()});

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // Each group becomes a map with the keys date, min and max. The list is empty when the
        // current user and device have no type-3 rows.
        while (cur.moveToNext()) {
            String date = cur.getString(0);
            String min = cur.getString(1);
            String max = cur.getString(2);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("date", date);
            map.put("min", min);
            map.put("max", max);
            list.add(map);
        }
        cur.close();
        return list;
    }

    public List<HeartRateRecord> getRecentDynamicHeartRates() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Returns the 20 newest dynamic heart-rate rows for the current user and device, ordered
        // by create time.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(true))
                .orderDesc(HeartRateDao.Properties.CreateTime).limit(20);
        Query<HeartRateRecord> q = qb.build();
        return q.list();

    }

    public int getDailyStepGoal() {
        String userId = getUserId();

        AbstractDao<DaySportInfo, Long> dao = session.getGoalDao();
        // Reads the type-1 goal's daily step count. 8000 is used when the user has no such row.
        QueryBuilder<DaySportInfo> qb = dao.queryBuilder()
                .where(GoalDao.Properties.GoalType.eq(1))
                .where(GoalDao.Properties.UserId.eq(userId));

        Query<DaySportInfo> q = qb.build();
        DaySportInfo goal = q.unique();
        if (goal == null) {
            return 8000;
        } else {
            return goal.getDayStep();
        }
    }

    public HeartRateRecord getLatestDynamicHeartRate() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Same filter as getRecentDynamicHeartRates, limited to the single newest row, or null.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(true))
                .orderDesc(HeartRateDao.Properties.CreateTime).limit(1);
        Query<HeartRateRecord> q = qb.build();
        return q.unique();
    }

    /**
     * 运动类型 0-5 及 18 各取最近一次运动
     *
     * @return
     */
    public List<SportRecord> getLastSportOfEachType() {
        List<SportRecord> ret = new ArrayList<>();
        // Asks getLatestSportOfType for types 0 through 5 in order, then type 18, and skips any
        // type with no record. The list keeps that order and holds at most seven entries.
        for (int i = 0; i < 6; i++) {
            SportRecord s = getLatestSportOfType(i);
            if (s != null) {
                ret.add(s);
                System.err.print("getLastSportWithAllType " + i + " : " + s);
            }
        }
        SportRecord sr = getLatestSportOfType(18);
        if (sr != null) {
            ret.add(sr);
            System.err.print("getLastSportWithAllType " + 18 + " : " + sr);
        }
        return ret;
    }

    public HeartRateRecord getLatestStaticHeartRate() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Picks the newest static reading by date first, then seconds within the day, then update
        // time. The later keys only break ties between rows with the same date.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(false))
                .orderDesc(HeartRateDao.Properties.Date, HeartRateDao.Properties.SecondsOfTime, HeartRateDao.Properties.UpdateTime).limit(1);
        Query<HeartRateRecord> q = qb.build();
        return q.unique();
    }

    public List<Alarm> getScheduleAlarms() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<Alarm, Long> dao = session.getAlarmDao();
        // Type-1 alarms for the current user and device, newest first. getClockAlarms reads type 0
        // instead, oldest first.
        QueryBuilder<Alarm> qb = dao.queryBuilder()
                .where(AlarmDao.Properties.UserId.eq(userId))
                .where(AlarmDao.Properties.DeviceId.eq(deviceId))
                .where(AlarmDao.Properties.AlarmType.eq(1))
                .orderDesc(AlarmDao.Properties.CreateTime);
        Query<Alarm> q = qb.build();
        return q.list();

    }

    /**
     * 获取所有运动数目包括phone
     *
     * @return
     */
    public int getSportCount() {
        // Counts sports of every user and every device. The whole table is loaded into a list just
        // to take its size.
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        QueryBuilder<SportRecord> qb = dao.queryBuilder();
        Query<SportRecord> q = qb.build();
        return q.list().size();
    }

    public SportRecord getEarliestSport() {
        AbstractDao<SportRecord, Long> dao = session.getSportDao();

        // Earliest sport of the current user on the current device or 'PHONE'. Rows are ordered by
        // update time, not start time, so a row edited later moves later in this order.
        QueryBuilder<SportRecord> qb = dao.queryBuilder()
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .orderAsc(SportDao.Properties.UpdateTime).limit(1);
        Query<SportRecord> q = qb.build();
        return q.unique();
    }

    public SportRecord getLatestSport() {
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        // Newest sport by start time for the current user on the current device or 'PHONE'.
        // Returns null when there is none.
        QueryBuilder<SportRecord> qb = dao.queryBuilder()
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .orderDesc(SportDao.Properties.StartTime).limit(1);

        Query<SportRecord> q = qb.build();
        return q.unique();
    }

    public HashMap getTotalSummary() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        HashMap map = new HashMap();
        // Sums the current user's daily totals over all devices. The device id in deviceId is read
        // but not used by this query.
        Cursor cur = session.getDatabase().rawQuery("select sum(total_active_time),sum(total_steps),sum(total_calorie),sum(total_distance) from ht_daily where user_id = ? "
                , new String[]{userId});
        while (cur.moveToNext()) {
            // Active time and steps are read as ints, calorie and distance as doubles, and all of
            // them go under fixed string keys.
            map.put("active_time", cur.getInt(0));
            map.put("total_steps", cur.getInt(1));
            map.put("total_calorie", cur.getDouble(2));
            map.put("total_distance", cur.getDouble(3));
        }
        cur.close();

        // The zero defaults apply only if the cursor returned no row at all.
        if (map.size() == 0) {
            map.put("active_time", 0);
            map.put("total_steps", 0);
            map.put("total_calorie", 0);
            map.put("total_distance", 0);
        }
        return map;
    }

    public boolean hasGoal() {
        boolean hasGoal = false;
        String userId = getUserId();

        // Counts the user's type-2 goals across all days. The default goal from insertDefaultGoal
        // also counts, because it is type 2.
        Cursor cur = session.getDatabase().rawQuery("select count(*) from ht_goal where user_id = ? and goal_type = 2", new String[]{userId});
        int count = 0;
        while (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        hasGoal = count > 0;
        return hasGoal;
    }


    public void insertDefaultGoal() {
        DaySportInfo g = createDefaultGoal();
        AbstractDao<DaySportInfo, Long> dao = session.getGoalDao();
        // Writes the default goal built by createDefaultGoal, stamped with the current time.
        dao.insertOrReplace(g);
    }

    /**
     * 先删除同一用户同一设备的记录再保存
     *
     * @param d
     */
    public void replaceDevice(DeviceInfo2 d) {
        // Deletes rows with this device id for this device's own user id first. The insert that
        // follows then leaves exactly one row for that pair.
        session.getDatabase().execSQL("delete from ht_device where device_id=? and user_id=?", new Object[]{d.getDeviceId(), d.getUserId()});
        session.getDeviceDao().insertOrReplace(d);
    }


    public List<Float> getHourlySteps(long dailyId) {
        // Spreads each segment's steps evenly across the minutes it covers, then adds each share
        // to a 24-slot list indexed by hour of the day. Hours with no segment stay 0.
        List<StepSegmentRecord> segments = getDailyStepsSegments(dailyId);
        List<Float> ret = new ArrayList<>();
        for (int t = 0; t < 24; t++) {
            ret.add(0f);
        }
        // A daily row with no segments still gives 24 zeros, never an empty list.
        if (segments == null || segments.size() == 0)
            return ret;

        for (StepSegmentRecord seg : segments) {
            int start = seg.getStartTime();
            int end = seg.getEndTime();

            // The end minute is inclusive, so the segment covers end − start + 1 minutes. Example:
            // start 30, end 149 and 600 steps give 600 / 120 = 5 steps per minute.
            float averageComsumtionSpeed = seg.getStepsCount() * 1f / (seg.getEndTime() - seg.getStartTime() + 1);

            // start and end are minutes of the day, so hour 0 covers minutes 0–59. In the example
            // above, hour 0 gets (60 − 30) × 5 = 150, hour 1 gets 60 × 5 = 300 and hour 2, whose
            // minutes 120 to 149 include the end minute, gets (149 − 120 + 1) × 5 = 150.
            int startHour = start / 60;
            int endHour = end / 60;
            // Segments that start or end at minute 1440 or later are skipped whole, so no index
            // goes past slot 23.
            if (start >= 1440 || end >= 1440)
                continue;

            for (int hour = startHour; hour <= endHour; hour++) {
                float sum = ret.get(hour);
                if (hour == startHour) {
                    // A segment inside one hour adds its exact step count, which avoids rounding
                    // from the per-minute rate.
                    if (hour == endHour) {
                        sum = sum + seg.getStepsCount();
                    } else {
                        sum = sum + ((hour + 1) * 60 - start) * averageComsumtionSpeed;
                    }
                } else {
                    if (hour == endHour) {
                        sum = sum + (end - endHour * 60 + 1) * averageComsumtionSpeed;
                    } else {
                        sum = sum + 60 * averageComsumtionSpeed;
                    }
                }
                ret.set(hour, sum);
            }
        }
        return ret;
    }

    public int getTotalCalorieSince(int daysBefore) {
        // Same filter as getSportTimeSince, summing total_calorie. The total is read back as an
        // int.
        Cursor cur = session.getDatabase().rawQuery("select sum(total_calorie) as totalCal from ht_sport where user_id = ? and (device_id = ? or device_id = 'PHONE') and date > ?",
                new String[]{
                        getUserId(), DeviceManager.getInstance().getDeviceName(), DateUtils.getDateDaysAgo(daysBefore)
                });
        int totalCal = 0;
        while (cur.moveToNext()) {
            totalCal = cur.getInt(0);
        }
        cur.close();
        return totalCal;
    }

    public DailyStepRecord getDailyStepsByDate(String day) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();

        AbstractDao<DailyStepRecord, Long> dao = session.getDailyStepsDao();
        // Finds the day row for the current user and device by exact date string. When duplicates
        // exist, the one updated most recently wins. saveDailySteps uses this lookup to decide
        // between update and insert.
        QueryBuilder<DailyStepRecord> qb = dao.queryBuilder()
                .where(DailyStepsDao.Properties.UserId.eq(userId))
                .where(DailyStepsDao.Properties.DeviceId.eq(deviceId))
                .where(DailyStepsDao.Properties.Date.eq(day))
                .orderDesc(DailyStepsDao.Properties.UpdateTime)
                .limit(1);
        Query<DailyStepRecord> q = qb.build();
        return q.unique();
    }

    public TrackData getTrackBySportId(long sportId) {

        AbstractDao<TrackData, Long> dao = session.getTrackDao();
        // Returns the first track found for the sport id, or null when there is none.
        QueryBuilder<TrackData> qb = dao.queryBuilder()
                .where(TrackDao.Properties.SportId.eq(sportId))
                .limit(1);
        Query<TrackData> q = qb.build();
        return q.unique();
    }

    /**
     * 删除已解除绑定设备
     *
     * @param mac
     */
    public void deleteUnpairedDevice(String mac) {
        // The lookup uses the current user, but the delete removes every row with that device id,
        // whatever its user.
        DeviceInfo2 device = getDeviceByMac(mac);
        if (device != null) {
            session.getDatabase().execSQL("delete from ht_device where device_id=?", new Object[]{device.getDeviceId()});
        }
        Log.d("DataManager", "deleteUnPair: ");
    }

    /**
     * 获取运动历史，分封装端与app端
     *
     * @param source
     * @return
     */
    public List<SportRecord> getSportsBySource(int source) {
        String userId = DataManager.getInstance().getUserId();
        String where;
        Object[] args;
        // Source 0 selects the user's 'PHONE' sports. Any other value selects sports from the
        // current device name. Both lists are newest first by start time.
        if (source == 0) {
            where = " user_id = ? and ( device_id= 'PHONE')";
            args = new Object[]{userId};
        } else {
            where = " user_id = ? and ( device_id= ?)";
            args = new Object[]{userId, DeviceManager.getInstance().getDeviceName()};
        }
        AbstractDao<SportRecord, Long> dao = session.getSportDao();

        QueryBuilder<SportRecord> qb = dao.queryBuilder().orderDesc(SportDao.Properties.StartTime)
                .where(new WhereCondition.StringCondition(where, args));

        Query<SportRecord> q = qb.build();
        return q.list();
    }

    /**
     * 重新保存设备信息
     *
     * @param d
     */
    public void saveDevice(DeviceInfo2 d) {
        // Inserts when the current user has no row for this device id. Otherwise replaceDevice
        // swaps the stored row for d, which carries the new bind status and other fields.
        DeviceInfo2 device = getDeviceByMac(d.getDeviceId());
        if (device == null) {
            session.getDeviceDao()
                    .insert(d);
        } else {//如果已经存在更新信息，如绑定信息等
            replaceDevice(d);
        }
    }

    public void deleteSportById(long sportId) {
        // Deletes the sport row by its primary key. A missing key changes nothing.
        session.getSportDao().deleteByKey(sportId);
    }

    /**
     * @param stamp 一天中某个时间戳
     * @return List<DaySportInfo>  如有目标会返回某类或某小时半小时目标，使用设定的默认目标时返回空列表
     */
    public List<DaySportInfo> getGoalsForDate(long stamp) {

        // Returns getGoalsOfDay's list as is, unless its first goal is the default goal. In that
        // case an empty list tells the caller that only the default applies.
        List<DaySportInfo> list = getInstance().getGoalsOfDay(stamp);

        if (list != null && list.size() > 0 && list.get(0).getSportType() == -1) {//已设定默认目标
            list = new ArrayList<>();
        }
        return list;
    }

    public void saveGoal(DaySportInfo goal) {
        // Copying the id of the current type-1 goal makes insertOrReplace overwrite that row.
        // Without one, a new row is inserted.
        DaySportInfo currentGoal = getCurrentGoal();
        if (currentGoal != null) {
            goal.setGoalId(currentGoal.getGoalId());
        }
        session.getGoalDao().insertOrReplace(goal);
    }

    public List<HeartRateRecord> getStaticHeartRatesPage(int size, int page) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // page goes straight to offset, so it counts rows to skip, not pages. Example: size 10 and
        // page 20 return rows 21 to 30 ordered by date, newest first.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(false))
                .orderDesc(HeartRateDao.Properties.Date)
                .limit(size)
                .offset(page);
        Query<HeartRateRecord> q = qb.build();
        return q.list();

    }

    public List<Float> getHalfHourlySteps(long dailyId) {
        // Works like getHourlySteps with 48 slots of 30 minutes. The loop variable named hour is a
        // half-hour index here.
        List<StepSegmentRecord> segments = getDailyStepsSegments(dailyId);
        List<Float> ret = new ArrayList<>();
        for (int t = 0; t < 48; t++) {
            ret.add(0f);
        }
        if (segments == null || segments.size() == 0)
            return ret;

        for (StepSegmentRecord seg : segments) {
            int start = seg.getStartTime();
            int end = seg.getEndTime();

            // Example: minutes 45 to 74 with 90 steps give 90 / 30 = 3 per minute. Slot 1 (minutes
            // 30–59) gets (60 − 45) × 3 = 45, and slot 2 gets (74 − 60 + 1) × 3 = 45.
            float averageComsumtionSpeed = seg.getStepsCount() * 1f / (seg.getEndTime() - seg.getStartTime() + 1);

            int startHour = start / 30;
            int endHour = end / 30;
            // The same minute-1440 cutoff keeps indexes within slot 47.
            if (start >= 1440 || end >= 1440)
                continue;

            for (int hour = startHour; hour <= endHour; hour++) {
                float sum = ret.get(hour);
                if (hour == startHour) {
                    if (hour == endHour) {
                        sum = sum + seg.getStepsCount();
                    } else {
                        sum = sum + ((hour + 1) * 30 - start) * averageComsumtionSpeed;
                    }
                } else {
                    if (hour == endHour) {
                        sum = sum + (end - endHour * 30 + 1) * averageComsumtionSpeed;
                    } else {
                        sum = sum + 30 * averageComsumtionSpeed;
                    }
                }
                ret.set(hour, sum);
            }
        }
        return ret;
    }

    /**
     * Returns the type-2 goal set for one UTC day. The first query picks the newest type-2 goal
     * created at or before created, and that row's creation day anchors the result.
     */
    public List<DaySportInfo> getGoalsOfDay(long created) {
        // The first query finds the newest type-2 goal of the current user created at or before
        // the given time.
        QueryBuilder<DaySportInfo> qb = session.getGoalDao().queryBuilder()
                .where(GoalDao.Properties.UserId.eq(getUserId()))
                .where(GoalDao.Properties.GoalType.eq(2))
                .where(GoalDao.Properties.CreateTime.le(created))
                .orderDesc(GoalDao.Properties.CreateTime)
                .limit(1);
        Query<DaySportInfo> query = qb.build();
        List<DaySportInfo> firstStep = query.list();
        if (firstStep.size() > 0) {
            DaySportInfo dayGoalInfo = firstStep.get(0);
            // Integer division by 86400000 drops the time of day. Example: a create time of
            // 1,000,000,000,000 gives day 11574, so the range is 999,993,600,000 to
            // 1,000,080,000,000.
            long dateOfGoal = (dayGoalInfo.getCreateTime() / 86400000L) * 86400000L;
            long dayAfterNextDay = (dayGoalInfo.getCreateTime() / 86400000L + 1) * 86400000L;
            // The second query returns every type-2 goal whose create time falls in that range,
            // newest first. The upper bound is inclusive, so a goal created exactly at the next
            // midnight is included too.
            QueryBuilder<DaySportInfo> qb2 = session.getGoalDao().queryBuilder()
                    .where(GoalDao.Properties.UserId.eq(getUserId()))
                    .where(GoalDao.Properties.GoalType.eq(2))
                    .where(GoalDao.Properties.CreateTime.ge(dateOfGoal))
                    .where(GoalDao.Properties.CreateTime.le(dayAfterNextDay))
                    .orderDesc(GoalDao.Properties.CreateTime);
            Query<DaySportInfo> query2 = qb2.build();
            List<DaySportInfo> list = query2.list();


            return list;
        } else {
            // With no earlier goal, the first query runs again and returns its empty list.
            return query.list();
        }
    }

    public List<SportSegment> getSportSegments(long sportId) {
        // Returns the sport's segments ordered by delta timestamp, oldest first.
        // getSportSegmentsBySport gives the same result.
        QueryBuilder<SportSegment> qb = session.getSportSegmentDao().queryBuilder().where(SportSegmentDao.Properties.SportId.eq(sportId)).orderAsc(SportSegmentDao.Properties.DeltaTimestamp);
        Query<SportSegment> query = qb.build();
        List<SportSegment> ret = query.list();
        return ret;
    }

    public long saveDailySteps(DailyStepRecord daily) {
        long dailyId;
        // The lookup is scoped to the current user and device, not to the ids stored on daily. A
        // row is found again later only if it was saved under that same user and device.
        DailyStepRecord dailyStepRecord = getDailyStepsByDate(daily.getDate());
        long timestamp = Calendar.getInstance().getTimeInMillis();
        if (dailyStepRecord != null) {

            // On update only the four totals and the update time change. The stored create time
            // and id stay as they were.
            dailyStepRecord.setTotalSteps(daily.getTotalSteps());
            dailyStepRecord.setTotalCalorie(daily.getTotalCalorie());
            dailyStepRecord.setTotalDistance(daily.getTotalDistance());
            dailyStepRecord.setTotalActiveTime(daily.getTotalActiveTime());
            dailyStepRecord.setUpdateTime(timestamp);
            session.getDailyStepsDao().update(dailyStepRecord);
            dailyId = dailyStepRecord.getId();
        } else {
            daily.setUpdateTime(timestamp);
            daily.setCreateTime(timestamp);
            // insert returns the new row id, which callers use as the dailyId of the step
            // segments.
            dailyId = session.getDailyStepsDao().insert(daily);
        }
        return dailyId;
    }

    public List<DaySportInfo> getGoalsByType(int type) {

        List<DaySportInfo> ret = new ArrayList<>();
        // Returns all goals of the given type for the current user, most recently updated first.
        QueryBuilder<DaySportInfo> qb = session.getGoalDao().queryBuilder()
                .where(GoalDao.Properties.GoalType.eq(type))
                .where(GoalDao.Properties.UserId.eq(getUserId()))
                .orderDesc(GoalDao.Properties.UpdateTime);

        Query<DaySportInfo> q = qb.build();
        ret = q.list();

        return ret;
    }

    public List<HeartRateRecord> getStaticHeartRatesByCount(int count) {

        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // The newest count static readings by date. Passing 0 asks the database for no rows.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(false))
                .orderDesc(HeartRateDao.Properties.Date)
                .limit(count);
        Query<HeartRateRecord> q = qb.build();

        return q.list();

    }

    public void clearTodayGoals() {
        // Removes the current user's type-2 goals updated since the start of today's UTC day, the
        // day getGoalsOfDay reads. Exceptions are swallowed.
        try {
            // Start of the current UTC day. Example: a clock of 1,000,000,000,000 gives
            // 999,993,600,000.
            long start = (System.currentTimeMillis() / 86400000L) * 86400000L;

            AbstractDao<DaySportInfo, Long> dao = session.getGoalDao();
            QueryBuilder<DaySportInfo> qb = dao.queryBuilder()
                    .where(GoalDao.Properties.GoalType.eq(2))
                    .where(GoalDao.Properties.UserId.eq(getUserId()))
                    .where(GoalDao.Properties.UpdateTime.ge(start));

            Query<DaySportInfo> q = qb.build();
            List<DaySportInfo> list = q.list();
            // Each goal is deleted through the DAO one at a time. The catch below swallows any
            // failure part way through.
            for (DaySportInfo g : list) {
                session.getGoalDao().delete(g);
            }
        } catch (Exception e) {

        }
    }

    public List<BloodPressureRecord> getBloodPressuresInRange(long start, long end) {
        AbstractDao<BloodPressureRecord, Long> bloodDao;
        QueryBuilder<BloodPressureRecord> qb;
        Query<BloodPressureRecord> q;
        bloodDao = session.getBloodDao();
        // Type-1 readings with create time between start and end, both inclusive, oldest first.
        qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.CreateTime.le(end))
                .where(BloodDao.Properties.CreateTime.ge(start))
                .where(BloodDao.Properties.Type.eq(1))
                .orderAsc(BloodDao.Properties.CreateTime);

        q = qb.build();
        return q.list();

    }

    public SleepRecord getSleepByDate(String date) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();

        AbstractDao<SleepRecord, Long> dao = session.getSleepDao();
        // Matches the sleep row by exact date string for the current user and device. saveSleep
        // relies on this lookup to keep one row per date.
        QueryBuilder<SleepRecord> qb = dao.queryBuilder()
                .where(SleepDao.Properties.UserId.eq(userId))
                .where(SleepDao.Properties.DeviceId.eq(deviceId))
                .where(SleepDao.Properties.Date.eq(date))
                .limit(1);
        Query<SleepRecord> q = qb.build();

        return q.unique();
    }

    /**
     * Id 分配，如果已经保存返回null
     *
     * @param s
     * @return
     */

    public Long saveSportIfNew(SportRecord s) {

        // A sport counts as already saved when the current user has a row with the same start and
        // end time on the current device or 'PHONE'.
        SportRecord sport = getSportByTimeRange(s.getStartTime(), s.getEndTime());
        String userId = getUserId();

        if (sport == null && userId != null) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            s.setUpdateTime(timestamp);
            s.setCreateTime(timestamp);
            // Clearing the id lets the insert assign a new key. The device id stays whatever the
            // caller set.
            s.setId(null);
            s.setUserId(userId);

            // Returns the new row id. null means a matching sport already existed.
            return session.getSportDao().insert(s);
        }
        return null;
    }

    public SportRecord getLatestSportOfType(int sportType) {
        getUserId();
        DeviceManager.getInstance().getDeviceName();
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        // Newest sport of one type by start time for the current user on the current device or
        // 'PHONE'. Returns null when there is none.
        QueryBuilder<SportRecord> qb = dao.queryBuilder()
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .where(SportDao.Properties.SportType.eq(sportType))
                .orderDesc(SportDao.Properties.StartTime).limit(1);
        Query<SportRecord> q = qb.build();
        return q.unique();
    }

    public List<BloodPressureRecord> getBloodPressuresInRangeDesc(long start, long end) {
        AbstractDao<BloodPressureRecord, Long> bloodDao;
        QueryBuilder<BloodPressureRecord> qb;
        Query<BloodPressureRecord> q;
        bloodDao = session.getBloodDao();
        // Same filter as getBloodPressuresInRange, newest first.
        qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.CreateTime.le(end))
                .where(BloodDao.Properties.CreateTime.ge(start))
                .where(BloodDao.Properties.Type.eq(1))
                .orderDesc(BloodDao.Properties.CreateTime);

        q = qb.build();
        return q.list();
    }

    /**
     * 分段不存在则插入，已存在且数值有变化则更新
     *
     * @param seg
     */
    public void saveStepSegment(StepSegmentRecord seg) {
        // A segment is identified by its daily id together with its start and end minute.
        StepSegmentRecord stored = getDailyStepsSegment(seg.getDailyId(), seg.getStartTime(), seg.getEndTime());
        if (stored == null) {
            // A new segment gets fresh create and update times and a cleared id, so the insert
            // assigns a key.
            long timestamp = Calendar.getInstance().getTimeInMillis();
            seg.setUpdateTime(timestamp);
            seg.setCreateTime(timestamp);
            seg.setId(null);
            session.getDailyStepsSegmentDao().insert(seg);
        } else {
            // An existing segment is written only when its steps, calorie or distance changed. Its
            // update time is not refreshed either way.
            boolean unchanged = true;
            if (stored.getStepsCount() != seg.getStepsCount()) {
                stored.setStepsCount(seg.getStepsCount());
                unchanged = false;
            }
            if (stored.getCalorieCount() != seg.getCalorieCount()) {
                stored.setCalorieCount(seg.getCalorieCount());
                unchanged = false;
            }
            if (stored.getDistanceCount() != seg.getDistanceCount()) {
                stored.setDistanceCount(seg.getDistanceCount());
                unchanged = false;
            }
            if (!unchanged) {
                session.getDailyStepsSegmentDao().update(stored);
            }
        }
    }

    /**
     * 以当前用户和设备保存运动，已存在时返回已有记录的Id
     *
     * @param s
     * @return
     */
    public Long saveDeviceSport(SportRecord s) {
        // Looks for a duplicate by exact start and end time, the same check saveSportIfNew uses.
        SportRecord sport = getSportByTimeRange(s.getStartTime(), s.getEndTime());
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        Log.d("fit_bt_swim", "insert userId\t" + userId);
        Log.d("fit_bt_swim", "insert deviceId\t" + deviceId);
        // Inserts only when no duplicate exists and both ids are non-null and non-blank. The sport
        // is stamped with the current user, device and time.
        if (sport == null && deviceId != null && userId != null && !FormatUtil.isBlank(deviceId) && !FormatUtil.isBlank(userId)) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            s.setUserId(userId);
            s.setDeviceId(deviceId);
            s.setUpdateTime(timestamp);
            s.setCreateTime(timestamp);
            s.setId(null);
            return session.getSportDao().insert(s);
        }
        // Gives the existing row's id for a duplicate and null when the ids were blank. Callers
        // therefore get an id even when nothing was inserted.
        return sport != null ? sport.getId() : null;
    }

    public List<Alarm> getClockAlarms() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<Alarm, Long> dao = session.getAlarmDao();
        // Type-0 alarms for the current user and device, oldest first by create time.
        QueryBuilder<Alarm> qb = dao.queryBuilder()
                .where(AlarmDao.Properties.UserId.eq(userId))
                .where(AlarmDao.Properties.DeviceId.eq(deviceId))
                .where(AlarmDao.Properties.AlarmType.eq(0))
                .orderAsc(AlarmDao.Properties.CreateTime);
        Query<Alarm> q = qb.build();
        List<Alarm> list = q.list();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //不重复的闹钟已经提醒过则关闭
                if (list.get(i).getRepeat().equals("0000000") && list.get(i).getStatus() && shouldRemindAlarm(list.get(i))) {
                    Alarm alarm = list.get(i);
                    alarm.setStatus(false);
                    // Setting the update time back to the create time, then saving with
                    // insertOrReplace, switches the alarm off. The list returned below holds these
                    // modified objects.
                    alarm.setUpdateTime(alarm.getCreateTime());
                    saveAlarm(alarm);
                }
            }
        }
        return list;
    }

    public List<SportRecord> getPhoneSportsByType(int sportType) {
        // sportType is written into the SQL as an int, while the user id goes in as a bound
        // argument.
        String where = " user_id = ? and ( device_id= 'PHONE') and sport_type=" + sportType;
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        QueryBuilder<SportRecord> qb = dao.queryBuilder().orderDesc(SportDao.Properties.StartTime)
                .where(new WhereCondition.StringCondition(where, DataManager.getInstance().getUserId()));
        Query<SportRecord> q = qb.build();
        return q.list();
    }

    public SportRecord getSportById(Long id) {
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        // Loads one sport by primary key. Returns null for an unknown id.
        QueryBuilder<SportRecord> qb = dao.queryBuilder()
                .where(SportDao.Properties.Id.eq(id));
        Query<SportRecord> q = qb.build();
        return q.unique();
    }

    public List<String> getDailyDates() {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        List<String> list = new ArrayList<>();
        // Dates with daily rows for the current user and device where year is above 2017, in no
        // fixed order.
        Cursor cur = session.getDatabase().rawQuery("select date from ht_daily where user_id = ? and device_id = ? and year > 2017", new String[]{userId, deviceId});
        while (cur.moveToNext()) {
            list.add(cur.getString(0));
        }
        cur.close();
        return list;
    }

    public SportRecord getSportByTimeRange(long startTime, long endTime) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        // Exact match on start and end time for the current user on the current device or 'PHONE'.
        // This is the duplicate check for the sport save methods.
        QueryBuilder<SportRecord> qb = dao.queryBuilder().where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .where(SportDao.Properties.StartTime.eq(startTime))
                .where(SportDao.Properties.EndTime.eq(endTime)).limit(1);
        Query<SportRecord> q = qb.build();

        return q.unique();
    }

    public List<BloodPressureRecord> getBloodOxygensInRangeAsc(long start, long end) {
        AbstractDao<BloodPressureRecord, Long> bloodDao;
        QueryBuilder<BloodPressureRecord> qb;
        Query<BloodPressureRecord> q;
        bloodDao = session.getBloodDao();
        // Type-2 readings in the inclusive create-time range, oldest first.
        // getBloodOxygensInRangeDesc returns the same rows newest first.
        qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.CreateTime.le(end))
                .where(BloodDao.Properties.CreateTime.ge(start))
                .where(BloodDao.Properties.Type.eq(2))
                .orderAsc(BloodDao.Properties.CreateTime);

        q = qb.build();
        return q.list();
    }

    public HashMap getDailySegmentSummary(String dailyId) {


        HashMap map = new HashMap();
        // Sums one daily row's segments. The dailyId is passed as a string bind argument.
        Cursor cur = session.getDatabase().rawQuery("select sum(active_time),sum(steps_count),sum(calorie_count),sum(distance_count)" +
                " from ht_daily_segment where daily_id = ? ", new String[]{dailyId});
        while (cur.moveToNext()) {
            // Time and steps come back as ints, calorie as a float and distance as an int, under
            // PrefKeys names. getSummaryForDates uses the same key names.
            map.put(PrefKeys.totalSportTime, cur.getInt(0));
            map.put(PrefKeys.totalSportSteps, cur.getInt(1));
            map.put(PrefKeys.totalCal, cur.getFloat(2));
            map.put(PrefKeys.totalDistance, cur.getInt(3));
        }
        cur.close();
        if (map.size() == 0) {
            map.put(PrefKeys.totalSportTime, 0);
            map.put(PrefKeys.totalSportSteps, 0);
            map.put(PrefKeys.totalCal, 0);
            map.put(PrefKeys.totalDistance, 0);
        }
        return map;
    }

    public List<BloodPressureRecord> getBloodOxygensInRangeDesc(long start, long end) {
        AbstractDao<BloodPressureRecord, Long> bloodDao;
        QueryBuilder<BloodPressureRecord> qb;
        Query<BloodPressureRecord> q;
        bloodDao = session.getBloodDao();
        qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.CreateTime.le(end))
                .where(BloodDao.Properties.CreateTime.ge(start))
                .where(BloodDao.Properties.Type.eq(2))
                .orderDesc(BloodDao.Properties.CreateTime);

        q = qb.build();
        return q.list();

    }

    public List<BloodPressureRecord> getTemperaturesByDate(String date) {
        AbstractDao<BloodPressureRecord, Long> bloodDao;
        QueryBuilder<BloodPressureRecord> qb;
        Query<BloodPressureRecord> q;
        bloodDao = session.getBloodDao();
        // Type-3 readings for one exact date string, oldest first.
        qb = bloodDao.queryBuilder()
                .where(BloodDao.Properties.UserId.eq(getUserId()))
                .where(BloodDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceName()))
                .where(BloodDao.Properties.Type.eq(3))
                .where(BloodDao.Properties.Date.eq(date))
                .orderAsc(BloodDao.Properties.CreateTime);
        q = qb.build();
        return q.list();
    }

    public StepSegmentRecord getDailyStepsSegment(long dailyId, int startTime, int endTime) {

        AbstractDao<StepSegmentRecord, Long> dao = session.getDailyStepsSegmentDao();

        // Exact lookup used by saveStepSegment. With limit(1), unique() gives the first match or
        // null.
        QueryBuilder<StepSegmentRecord> qb = dao.queryBuilder()
                .where(DailyStepsSegmentDao.Properties.DailyId.eq(dailyId))
                .where(DailyStepsSegmentDao.Properties.StartTime.eq(startTime))
                .where(DailyStepsSegmentDao.Properties.EndTime.eq(endTime))
                .limit(1);

        Query<StepSegmentRecord> q = qb.build();
        return q.unique();
    }

    public SportSegment getSportSegmentAt(long sportId, long timeDelta) {
        // Finds a sport's segment at one delta timestamp. saveSportSegment uses it to choose
        // between insert and update.
        QueryBuilder<SportSegment> qb = session.getSportSegmentDao().queryBuilder()
                .where(SportSegmentDao.Properties.SportId.eq(sportId))
                .where(SportSegmentDao.Properties.DeltaTimestamp.eq(timeDelta))
                .limit(1);
        Query<SportSegment> q = qb.build();
        return q.unique();
    }

    public void deleteUserData() {
        // Runs only when the current user id has a user row. Without one, no table is touched.
        User user = getCurrentUser();
        if (user != null) {
            // The user row goes first, then rows of that user id in nine tables, each delete a
            // separate statement. Tables keyed by other ids, such as ht_daily_segment, are not
            // part of this list.
            deleteUser(user);
            session.getDatabase().execSQL("delete from ht_achieve where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_alarm where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_blood where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_daily where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_device where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_goal where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_heart_rate where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_sleep where user_id=?", new Object[]{user.getUserId()});
            session.getDatabase().execSQL("delete from ht_sport where user_id=?", new Object[]{user.getUserId()});
        }
    }

    public int getConsecutiveActiveDays(int daysBeforeToday) {
        int acDays = 0;
        int maxDays = 0;
        String lastDate = null;
        // Distinct sport dates after the cutoff for the current user on the current device or
        // 'PHONE', sorted as text.
        Cursor cur = session.getDatabase().rawQuery("select distinct date from ht_sport " +
                "where user_id = ? and (device_id = ? or device_id = 'PHONE') and date > ? order by date",
                new String[]{
                        getUserId(), DeviceManager.getInstance().getDeviceName(),
                        DateUtils.getDateDaysAgo(daysBeforeToday)
                });

        // Counts the current run of consecutive dates and keeps the longest. Example: days D1, D2,
        // D3, D5, D6 give runs of 3 and 2, so the result is 3. No rows gives 0.
        while (cur.moveToNext()) {
            if (lastDate == null) {
                lastDate = cur.getString(0);
                acDays = 1;
                maxDays = 1;
            } else {
                String newDate = cur.getString(0);
                if (DateUtils.isConsecutiveDay(lastDate, newDate)) {
                    acDays++;
                    if (maxDays < acDays) {
                        maxDays = acDays;
                    }
                } else {
                    acDays = 1;
                }
                lastDate = newDate;
            }
        }
        cur.close();
        return maxDays;
    }

    public void saveHeartRate(HeartRateRecord heartRateRecord) {//同一天已有静态心率时不保存
        // Inserts the record only when the date has no static row for the current user and device.
        // Otherwise nothing is written.
        HeartRateRecord record = getStaticHeartRateByDate(heartRateRecord.getDate());
        if (record == null) {
            long stamp = Calendar.getInstance().getTimeInMillis();
            heartRateRecord.setUpdateTime(stamp);
            heartRateRecord.setCreateTime(stamp);
            heartRateRecord.setHeartRateId(null);
            session.getHeartRateDao().insert(heartRateRecord);
        }
    }

    public List<SportSegment> getSportSegmentsBySport(Long sportId) {
        AbstractDao<SportSegment, Long> dao = session.getSportSegmentDao();
        // All segments of one sport, oldest delta timestamp first.
        QueryBuilder<SportSegment> qb = dao.queryBuilder()
                .where(SportSegmentDao.Properties.SportId.eq(sportId))
                .orderAsc(SportSegmentDao.Properties.DeltaTimestamp);
        Query<SportSegment> q = qb.build();
        List<SportSegment> list = q.list();
        return list;
    }

    public List<HeartRateRecord> getDynamicHeartRatesPage(int size, int page) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Dynamic readings newest first. page is used as a row offset, as in
        // getStaticHeartRatesPage.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(true))
                .limit(size)
                .offset(page)
                .orderDesc(HeartRateDao.Properties.CreateTime);
        Query<HeartRateRecord> q = qb.build();
        return q.list();
    }

    public void updateGoal(DaySportInfo g) {
        // A null goal is ignored. update writes the row with this goal's id.
        if (g != null) {
            session.getGoalDao().update(g);
        }
    }

    public void deleteGoal(long goalTimestamp) {
        // Works on the goal set that getGoalsOfDay returns for now. That is the day of the newest
        // goal created up to now.
        List<DaySportInfo> goals = getGoalsOfDay(System.currentTimeMillis());
        // Walking backwards keeps the indices still to be visited valid while entries are removed.
        for (int i = goals.size() - 1; i >= 0; i--) {
            if (goals.get(i).getGoalId() == goalTimestamp) {
                goals.remove(i);
            }
        }
        // When no goal remains, the day is cleared and the default goal inserted. Otherwise
        // replaceGoals rewrites the rest with new ids.
        if (goals.size() == 0) {
            clearTodayGoals();
            insertDefaultGoal();
        } else {
            replaceGoals(goals);
        }
    }

    public void replaceGoalOfType(DaySportInfo goalInfo) {
        List<DaySportInfo> goals = getGoalsOfDay(System.currentTimeMillis());
        // While the day has no goals or only the default one (sport type -1), goalInfo becomes the
        // only goal. Otherwise every goal of goalInfo's sport type is dropped, and goalInfo is
        // appended last.
        if (goals == null || goals.size() <= 0 || goals.get(0).getSportType() == -1) {//默认目标
            goals = new ArrayList<>();
        }
        // Removes from the end so that earlier indices don't shift as entries go. remove(g)
        // removes that exact entry.
        int index = goals.size() - 1;
        for (; index >= 0; index--) {
            DaySportInfo g = goals.get(index);
            if (goalInfo.getSportType() == g.getSportType()) {
                goals.remove(g);
            }
        }
        goals.add(goalInfo);
        // replaceGoals clears today's type-2 goals and reinserts the whole list, goalInfo
        // included.
        replaceGoals(goals);
    }

    public void saveHeartRateBatch(List<Integer> temp, long timeStamp) {


        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        // The record's date is the given time formatted to the second. secondsOfTime, below, comes
        // from the current clock instead.
        String date = DateUtils.formatMillis(timeStamp, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        long nowTimeStamp = System.currentTimeMillis();

        // Hour and minute of the current time in seconds. Example: 14:05 gives 14 × 3600 + 5 × 60
        // = 50700, and the seconds field is not counted.
        int secondsOfTime = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60;

        // The readings are stored as JSON array text. Example: readings 72, 75 and 80 become
        // [72,75,80].
        String value = new JSONArray(temp).toString();
        HeartRateRecord hr = new HeartRateRecord(userId, deviceId, true, date, secondsOfTime, 0, value);
        hr.setCreateTime(nowTimeStamp);
        hr.setUpdateTime(nowTimeStamp);
        hr.setUploadTime(nowTimeStamp);
        // Goes through saveHeartRate, which inserts only when no static row exists for the same
        // date string.
        saveHeartRate(hr);
    }

    /**
     * 根据运动类型获取有运动的日期（year > 2017）
     *
     * @return List<String> 日期
     */
    public List<String> getActiveDatesBySportType(SportType sportType) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();

        List<String> ret = new ArrayList<>();

        // SportType.ALL adds no type filter. Any other type has its value() written into the SQL.
        String sql = "select distinct date from ht_sport where user_id = ? and " +
                "(device_id = ? or device_id = 'PHONE')" + (sportType == SportType.ALL ? "" : " and sport_type = " + sportType.value()) + " and year > 2017";
        Cursor cur = session.getDatabase().rawQuery(sql, new String[]{userId, deviceId});
        while (cur.moveToNext()) {
            ret.add(cur.getString(0));
        }
        cur.close();
        return ret;
    }

    private boolean shouldRemindAlarm(Alarm alarm) {
        // The reminder time is compared with seconds within the day that count only hours and
        // minutes.
        long t = alarm.getReminderTime();
        Calendar calendar = Calendar.getInstance();
        long currSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        calendar.setTimeInMillis(alarm.getUpdateTime());
        long lastSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        // When the alarm was last updated after its reminder time of day, the next reminder is due
        // at that time on the following day. Example: reminder 28800, updated at a clock time of
        // 79200, gives updateTime − 50,400,000 + 86,400,000, that is updateTime + 36,000,000 ms.
        if (lastSeconds > t) {
            //正常闹钟将设置在下一天
            long nextRemindTime = alarm.getUpdateTime() - (lastSeconds - t) * 1000 + 86400000L;
            long currTime = System.currentTimeMillis();
            return currTime >= nextRemindTime;
        } else {
            //在同一天时间之内提醒
            if (currSeconds > t) {
                return true;
            } else return false;
        }
    }

    /**
     * 一天之内只能有一个静态心率
     *
     * @param date
     * @return
     */
    public HeartRateRecord getStaticHeartRateByDate(String date) {
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Exact date string match for static readings of the current user and device.
        // saveHeartRate uses it to allow at most one such row per date.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.Date.eq(date))
                .where(HeartRateDao.Properties.IsDynamic.eq(false))
                .limit(1);
        Query<HeartRateRecord> q = qb.build();
        return q.unique();
    }

    /**
     * 最近一次运动是否来自封装端
     *
     * @return
     */
    public boolean hasNonPhoneSport() {
        // Looks only at the newest sport by start time for the current user on the current device
        // or 'PHONE'.
        QueryBuilder<SportRecord> qb = session.getSportDao().queryBuilder()
                .orderDesc(SportDao.Properties.StartTime)
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .limit(1);
        Query<SportRecord> q = qb.build();
        SportRecord s = q.unique();
        // False when there is no sport at all or when the newest one came from 'PHONE'.
        boolean ret = s != null && !s.getDeviceId().equals("PHONE");
        return ret;
    }

    public List<HeartRateRecord> getHeartRatesByDate(String date, boolean isDynamic) {
        // The bounds are compared as text. Any stored date that starts with the day and a space,
        // with hours 00 to 23, sorts between them.
        String start = date + " 00:00:00";
        String end = date + " 59:59:59";
        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        AbstractDao<HeartRateRecord, Long> dao = session.getHeartRateDao();
        // Readings of the chosen kind for the current user and device, ordered by seconds within
        // the day.
        QueryBuilder<HeartRateRecord> qb = dao.queryBuilder()
                .where(HeartRateDao.Properties.UserId.eq(userId))
                .where(HeartRateDao.Properties.DeviceId.eq(deviceId))
                .where(HeartRateDao.Properties.IsDynamic.eq(isDynamic))
                .where(HeartRateDao.Properties.Date.ge(start))
                .where(HeartRateDao.Properties.Date.le(end))
                .orderAsc(HeartRateDao.Properties.SecondsOfTime);
        Query<HeartRateRecord> q = qb.build();
        return q.list();
    }

    public long saveSleep(SleepRecord sleepRecord) {

        long sleepId = 0;

        // Keeps one sleep row per date string for the current user and device.
        SleepRecord storedRecord = getSleepByDate(sleepRecord.getDate());
        if (storedRecord == null) {
            long stamp = Calendar.getInstance().getTimeInMillis();
            sleepRecord.setUpdateTime(stamp);
            sleepRecord.setCreateTime(stamp);
            sleepRecord.setSleepId(null);
            sleepId = session.getSleepDao().insert(sleepRecord);
        } else if (storedRecord.getSleepId() != null) {
            // A stored row is replaced only when the new total time is longer. Example: stored 300
            // and new 420 update the row, while new 200 leaves it. The stored id is returned
            // either way.
            if (storedRecord.getTotalTime() < sleepRecord.getTotalTime()) {
                sleepRecord.setSleepId(storedRecord.getSleepId());
                session.getSleepDao().update(sleepRecord);
            }
            sleepId = storedRecord.getSleepId();
        }

        // Returns 0 when a stored row exists but has no id.
        return sleepId;
    }

    public void saveSleepSegment(SleepSegment seg) {
        // Without a parent sleep id the segment is dropped. Callers need the id that saveSleep
        // returns.
        if (seg.getSleepId() == null)
            return;
        // Only segments that are not yet stored are inserted. A segment with the same sleep id and
        // start and end time is kept as it is.
        SleepSegment sleepSegment = getSleepSegment(seg.getSleepId(), seg.getStartTime(), seg.getEndTime());
        if (sleepSegment == null) {
            long stamp = Calendar.getInstance().getTimeInMillis();
            seg.setUpdateTime(stamp);
            seg.setCreateTime(stamp);
            seg.setSegmentId(null);
            session.getSleepSegmentDao().insert(seg);
        }
    }

    public SleepSegment getSleepSegment(Long sleepRecordId, int deltaTimestamp, int sleepType) {

        // deltaTimestamp is matched against the start-time column and sleepType against the
        // end-time column.
        QueryBuilder<SleepSegment> qb = session.getSleepSegmentDao().queryBuilder().where(SleepSegmentDao.Properties.SleepId.eq(sleepRecordId)).where(SleepSegmentDao.Properties.StartTime.eq(deltaTimestamp)).where(SleepSegmentDao.Properties.EndTime.eq(sleepType)).limit(1);
        Query<SleepSegment> query = qb.build();
        return query.unique();
    }


    public List<SleepSegment> getSleepSegments(Long sleepId) {
        // All segments of one sleep record, in no fixed order.
        QueryBuilder<SleepSegment> qb = session.getSleepSegmentDao().queryBuilder()
                .where(SleepSegmentDao.Properties.SleepId.eq(sleepId));
        Query<SleepSegment> q = qb.build();
        return q.list();
    }

    public void updateSport(SportRecord s) {
        // Without an id there is no row to update, so the call does nothing.
        if (s.getId() != null) {
            session.getSportDao().update(s);
        }
    }


    public void saveSportSegment(SportSegment t) {
        // A segment is identified by its sport id and delta timestamp.
        SportSegment seg = getSportSegmentAt(t.getSportId(), t.getDeltaTimestamp());
        if (seg == null) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            t.setUpdateTime(timestamp);
            t.setCreateTime(timestamp);
            t.setSportSegId(null);

            session.getSportSegmentDao().insert(t);
        } else {
            // For an existing segment, the stored ids are copied onto t, so update overwrites that
            // row with all of t's fields, create time included.
            t.setSportId(seg.getSportId());
            t.setSportSegId(seg.getSportSegId());//设置覆盖
            session.getSportSegmentDao().update(t);
        }
    }


    public List<SportRecord> getSportsByDateAndType(String specificDay, int type) {
        getUserId();
        DeviceManager.getInstance().getDeviceName();
        AbstractDao<SportRecord, Long> dao = session.getSportDao();
        // Both conditions in the second where call must hold, so one date and one type.
        QueryBuilder<SportRecord> qb = dao.queryBuilder()
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .where(SportDao.Properties.Date.eq(specificDay), SportDao.Properties.SportType.eq(type));

        Query<SportRecord> q = qb.build();
        return q.list();
    }

    /**
     * 最近20条运动记录（year > 2017）
     *
     * @param sportType
     * @return
     */
    public List<SportRecord> getRecentSportsByType(SportType sportType) {
        // ALL takes the 20 newest sports of any type. Otherwise the 20 newest of that type, in
        // both cases for year above 2017.
        if (sportType == SportType.ALL) {
            return session.getSportDao().queryBuilder().orderDesc(SportDao.Properties.StartTime)
                    .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                    .where(new WhereCondition.StringCondition("year > 2017"))
                    .limit(20).list();
        }
        return session.getSportDao().queryBuilder()
                .where(SportDao.Properties.SportType.eq(Integer.valueOf(sportType.value())))
                .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", getUserId(), DeviceManager.getInstance().getDeviceName()))
                .where(new WhereCondition.StringCondition("year > 2017"))
                .orderDesc(SportDao.Properties.StartTime)
                .limit(20).list();
    }

    public List<SportRecord> getSportsByDateAndTypes(String userId, int[] types, String specificDay) {
        if (types != null && types.length > 0) {
            // Builds an OR group of the types. Example: {1, 3} becomes " (sport_type=1 or
            // sport_type=3) ".
            String typeWhereCondition = " (";
            for (int position = 0; position < types.length; position++) {
                if (position != types.length - 1) {
                    typeWhereCondition = typeWhereCondition + "sport_type" + "=" + types[position] + " or ";
                } else {
                    typeWhereCondition = typeWhereCondition + "sport_type" + "=" + types[position] + ") ";
                }
            }
            AbstractDao<SportRecord, Long> dao = session.getSportDao();
            // Uses the userId argument rather than getUserId, together with the current device or
            // 'PHONE' and one date.
            QueryBuilder<SportRecord> qb = dao.queryBuilder().orderDesc(SportDao.Properties.StartTime)
                    .where(new WhereCondition.StringCondition(" user_id = ? and ( device_id= ? or device_id= 'PHONE')", userId, DeviceManager.getInstance().getDeviceName()))
                    .where(SportDao.Properties.Date.eq(specificDay),
                            new WhereCondition.StringCondition(typeWhereCondition));
            Query<SportRecord> query = qb.build();
            return query.list();
        }
        // Returns null, not an empty list, when no types are given.
        return null;
    }

    public List<SportRecord> getSportsOfWeek(int sportType, String date) {
        List<SportRecord> ret = new ArrayList<SportRecord>();
        try {
            // Type 6 collects, date by date over getWeekDateList, every sport of the current user
            // on that date, whatever its type or device.
            if (sportType == 6) {
                List<String> dates = DateUtils.getWeekDateList(date);
                for (String day : dates) {
                    QueryBuilder<SportRecord> qb = session.getSportDao().queryBuilder()
                            .where(new WhereCondition.StringCondition("user_id=? and date  = ?", DataManager.getInstance().getUserId(), day));
                    Query<SportRecord> q = qb.build();
                    for (SportRecord r : q.list()) {
                        ret.add(r);
                    }
                }
            } else {
                // SQLite's 'weekday 0' moves a date forward to the next Sunday, or keeps it when
                // it is already one. Example: a Wednesday gives the following Sunday as the
                // inclusive start and the Sunday seven days later as the exclusive end. This
                // branch filters only on date and sport type.
                QueryBuilder<SportRecord> qb = session.getSportDao().queryBuilder()
                        .where(new WhereCondition.StringCondition(" date<date(?,'start of day','+7 day','weekday 0') and date>=date(?,'start of day','+0 day','weekday 0') and sport_type = " +
                                sportType, date, date));
                Query<SportRecord> q = qb.build();
                ret = q.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int getActiveDaysSince(int daysBeforeToday) {
        // Counts distinct sport dates after the cutoff for the current user on the current device
        // or 'PHONE'.
        Cursor cur = session.getDatabase().rawQuery("select count(*) as accumulative from (select distinct date from ht_sport " +
                "where user_id = ? and (device_id = ? or device_id = 'PHONE') and date > ?)", new String[]{
                getUserId(), DeviceManager.getInstance().getDeviceName(), DateUtils.getDateDaysAgo(daysBeforeToday)
        });
        int acDays = 0;

        while (cur.moveToNext()) {
            acDays = cur.getInt(0);
        }
        cur.close();
        return acDays;
    }


    public Object querySportStat(SportSummaryType statType, SportType sportType, String fromDate, String toDate) {

        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();

        Object ret;
        String selectColumn;
        // Maps the summary kind to one SQL aggregate. Kinds not listed return "0" without
        // querying.
        switch (statType) {
            case ACTIVE_DAY:
                selectColumn = "count(distinct date)";
                break;
            case COUNT_SPORT:
                selectColumn = "count(*)";
                break;
            case TOTAL_SPORT_TIME:
                selectColumn = "sum(sport_time)";
                break;
            case MAX_SPORT_TIME:
                selectColumn = "max(sport_time)";
                break;
            case TOTAL_STEPS:
                selectColumn = "sum(total_steps)";
                break;
            case MAX_STEPS:
                selectColumn = "max(total_steps)";
                break;
            case TOTAL_DISTANCE:
                selectColumn = "sum(total_distance)";
                break;
            case MAX_DISTANCE:
                selectColumn = "max(total_distance)";
                break;
            case TOTAL_ALTITUDE:
                selectColumn = "sum(total_altitude)";
                break;
            case MAX_ALTITUDE:
                selectColumn = "max(total_altitude)";
                break;
            case TOTAL_CALORIE:
                selectColumn = "sum(total_calorie)";
                break;
            case AVG_PACE:
                selectColumn = "avg(avg_pace)";
                break;
            case MAX_PACE:
                selectColumn = "max(avg_pace)";
                break;
            case MIN_PACE:
                selectColumn = "min(avg_pace)";
                break;

            default:
                return "0";
        }

        // The date range is inclusive, compared as text. SportType.ALL adds no type filter.
        String sql = "select " + selectColumn + " from ht_sport where user_id = ? " +
                "and (device_id = ? or device_id = 'PHONE') and (date between ? and ?)" +
                (sportType == SportType.ALL ? "" : " and sport_type = " + sportType.value());

        // Rows with zero pace are left out of the minimum pace, so they can't pull it down to 0.
        if (statType == SportSummaryType.MIN_PACE) {
            sql += " and avg_pace != 0";
        }

        Cursor cur = session.getDatabase().rawQuery(sql, new String[]{userId, deviceId, fromDate, toDate});
        if (cur == null) {
            return "0";
        } else {
            ret = "0";
        }

        // Returns the aggregate as the cursor's string. A NULL result, such as a sum over no rows,
        // becomes "0".
        while (cur.moveToNext()) {
            ret = cur.getString(0);
        }
        cur.close();
        if (ret == null) {
            ret = "0";
        }
        return ret;
    }

    public List<Float> getCalorieSummary() {

        float totalCal = 0;
        List<Float> ret = new ArrayList<>();

        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        // Three results in fixed order: total calories, average per distinct date and highest
        // single day, all for the current user and device.
        String sql = "select sum(total_calorie) from ht_daily where user_id = ? and device_id = ?";
        Cursor cursor = session.getDatabase().rawQuery(sql, new String[]{userId, deviceId});
        while (cursor.moveToNext()) {
            totalCal = cursor.getFloat(0);
        }
        cursor.close();
        ret.add(0, totalCal);

        String sqlDay = "select count(distinct date) from ht_daily where user_id = ? and device_id = ?";
        Cursor cursor1 = session.getDatabase().rawQuery(sqlDay, new String[]{userId, deviceId});

        int count = 0;
        if (cursor1.moveToFirst()) {
            count = cursor1.getInt(0);
        }
        cursor1.close();
        // Example: 1500 calories over 3 dates give 500. With no dates the average is 0, which
        // avoids dividing by zero.
        ret.add(1, count == 0 ? 0f : totalCal / count);

        String sqlDay2 = "select max(total_calorie) from ht_daily where user_id = ? and device_id = ?";
        Cursor cursor2 = session.getDatabase().rawQuery(sqlDay2, new String[]{userId, deviceId});

        float maxCal = 0;
        // The single aggregate row is read by moveToFirst. The loop after it finds no further
        // rows.
        if (cursor2.moveToFirst()) {
            maxCal = cursor2.getFloat(0);
        }
        while (cursor2.moveToNext()) {
            maxCal = cursor2.getFloat(0);
        }
        cursor2.close();
        ret.add(2, maxCal);

        return ret;
    }

    public void setMetric(boolean needKm) {
        AbstractDao<User, String> dao = session.getUserDao();
        // Stores the inverse of needKm as the user's metric flag and saves it with
        // insertOrReplace. Nothing is written when the current user has no row.
        QueryBuilder<User> qb = dao.queryBuilder().where(UserDao.Properties.UserId.eq(getUserId()))
                .limit(1);
        Query<User> q = qb.build();
        User u = q.unique();
        if (u != null) {
            u.setMetric(!needKm);
            session.getUserDao().insertOrReplace(u);
        }

    }

    public List<DaySportInfo> getGoalsOfDayByType(int type, long lastStamp) {
        List<DaySportInfo> ret = new ArrayList<>();
        // Keeps the entries of getGoalsOfDay whose sport type matches, in the same newest-first
        // order.
        List<DaySportInfo> all = getGoalsOfDay(lastStamp);
        if (all != null && all.size() > 0) {
            for (DaySportInfo g : all) {
                if (g.getSportType() == type)
                    ret.add(g);
            }
        }

        return ret;
    }

    /**
     * Deletes today's type-2 goals first, then inserts each entry as a new row with current
     * timestamps. The entries in list are modified in place.
     */
    public void replaceGoals(List<DaySportInfo> list) {
        clearTodayGoals();
        for (int i = 0; i < list.size(); i++) {
            DaySportInfo g = list.get(i);
            // Clearing the id makes each insert a new row with a new key.
            g.setGoalId(null);//设置覆盖
            g.setCreateTime(System.currentTimeMillis());
            g.setUpdateTime(System.currentTimeMillis());
            session.getGoalDao().insert(g);
        }
    }

    public void saveBlood(BloodPressureRecord bp) {
        // insertOrReplace overwrites a stored reading with the same key.
        session.getBloodDao().insertOrReplace(bp);
    }

    public void saveAlarm(Alarm o) {
        // insertOrReplace overwrites a stored alarm with the same key. getClockAlarms saves its
        // switched-off alarms this way.
        session.getAlarmDao().insertOrReplace(o);
    }

    public void deleteAlarm(long alarmStamp) {
        // The argument is used as the alarm's primary key.
        session.getAlarmDao().deleteByKey(alarmStamp);
    }

    public HashMap getSummaryForDates(ArrayList<String> dates) {
        HashMap map = new HashMap();
        int totalStep = 0;
        int activeTime = 0;
        float totalDistance = 0;
        float totalCal = 0;
        int tmp_steps = 0;
        boolean noData = true;

        int bestStep = 0;
        float tmp_caloriesc = 0;
        float tmp_distancet = 0;
        int tmp_activeTime = 0;

        String maxDate = "";
        String minDate = "";
        int mostStep = 0;
        int min = 0;

        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        Cursor c = null;
        // Sums the daily rows for each date, one query per date, over the current device and
        // 'PHONE'.
        for (String date : dates) {
            String sql = "select sum(total_steps), sum(total_calorie),sum(total_distance),sum(total_active_time) from ht_daily where user_id = ? and (device_id = ? or device_id ='PHONE')" + " and date=?";
            c = session.getDatabase().rawQuery(sql, new String[]{userId, deviceId, date});
            int step = 0;
            int activeTimeT = 0;
            float distance = 0;
            float calorie = 0;

            if (c.moveToFirst()) {
                step = c.getInt(0);
                activeTimeT = c.getInt(3);
                distance = c.getFloat(2);
                calorie = c.getFloat(1);
                totalCal += calorie;
                totalDistance += distance;
                activeTime += activeTimeT;
                totalStep += step;
                tmp_steps = step;
            }
            c.close();
            // Dates whose steps, distance and calorie are all 0 add nothing to the bests or to the
            // most and fewest step dates. Active time alone does not count as data here.
            if (step == 0 && distance == 0 && calorie == 0) {
                continue;
            }

            // general data

            if (bestStep < step) {
                bestStep = step;
            }
            if (tmp_activeTime < activeTimeT) {
                tmp_activeTime = activeTimeT;
            }
            if (tmp_distancet < distance) {
                tmp_distancet = distance;
            }
            if (tmp_caloriesc < calorie) {
                tmp_caloriesc = calorie;
            }

            // 步数最多和最少的日期
            if (FormatUtil.isBlank(maxDate)) {
                mostStep = tmp_steps;
                maxDate = date;
                min = mostStep;
                minDate = maxDate;
            } else {
                if (mostStep < tmp_steps) {
                    mostStep = tmp_steps;
                    maxDate = date;
                }
                if (min > tmp_steps) {
                    min = tmp_steps;
                    minDate = date;
                }
            }
            // no data?
            if ((calorie + distance + step + activeTimeT) != 0) {
                noData = false;
            }
        }
        if (c != null) {
            c.close();
        }
        Date dd = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dd);
        int getDayOfWeek = dates.size();
        if (getDayOfWeek == 0) {
            getDayOfWeek = 7;
        }
        // Averages divide by the number of dates asked for; an empty list divides its zero sums
        // by 7 instead. Integer division truncates the step average.
        int avgStep = (int) totalStep / getDayOfWeek;
        Log.v("SUMMARY_TEST", "totalStep / count =" + avgStep);
        map.put("NO_DATA", noData);
        map.put(PrefKeys.totalSportSteps, totalStep);
        map.put(PrefKeys.totalCal, totalCal);
        // Distance is divided by 1000 and active time by 60. The best distance and best time below
        // are scaled the same way.
        map.put(PrefKeys.totalDistance, totalDistance / 1000);
        map.put(PrefKeys.totalSportTime, activeTime / 60);
        map.put("MAX_DATE", maxDate);
        map.put("MIN_DATE", minDate);
        map.put("AVG_STEP", (getDayOfWeek == 0) ? 0 : avgStep);

        map.put("AVG_CAL", (getDayOfWeek == 0) ? 0 : (totalCal / getDayOfWeek));
        map.put("AVG_DISTANCE", (getDayOfWeek == 0) ? 0 : (totalDistance / 1000 / getDayOfWeek));
        map.put("AVG_TIME", (getDayOfWeek == 0) ? 0 : ((int) (activeTime / 60) / getDayOfWeek));
        map.put("BEST_STEP", bestStep);
        map.put("BEST_CAL", tmp_caloriesc);
        map.put("BEST_DISTANCE", tmp_distancet / 1000);
        map.put("BEST_TIME", tmp_activeTime / 60);

        return map;
    }

    public DailyRecord getHistorySummary(String fromDate, String toDate) {

        String userId = getUserId();
        String deviceId = DeviceManager.getInstance().getDeviceName();
        String selectColumn;
        selectColumn = "sum(total_active_time),sum(total_steps),sum(total_calorie),sum(total_distance)";

        // Sums the daily rows for the current user and device over an inclusive date range.
        String sql = "select  " + selectColumn + " from ht_daily where user_id = ? and device_id = ? " +
                " and date between ? and ? ";

        Cursor cur = session.getDatabase().rawQuery(sql, new String[]{userId, deviceId, fromDate, toDate});
        if (cur == null) {
            return new DailyRecord("", 0, 0, 0, 0);
        }

        double sportTime = 0, distance = 0, calorie = 0;
        int steps = 0;
        if (cur.moveToFirst()) {
            sportTime = cur.getInt(0);
            steps = cur.getInt(1);
            calorie = cur.getDouble(2);
            distance = cur.getDouble(3);

        }
        cur.close();
        // The record is labelled with toDate. Example: 12500 distance and 5400 active time become
        // 12.5 and 90.0.
        return new DailyRecord(toDate, calorie, steps, distance / 1000, sportTime / 60);
    }

    public List<SportSegment> getSportSegmentsInRange(long rangeStart, long rangeEnd) {

        int heartRateMin = 30;
        // Segments of all sports with delta timestamp in the inclusive range and heart rate at
        // least 30, oldest first.
        QueryBuilder<SportSegment> qb = session.getSportSegmentDao().queryBuilder()
                .where(SportSegmentDao.Properties.DeltaTimestamp.ge(rangeStart))
                .where(SportSegmentDao.Properties.DeltaTimestamp.le(rangeEnd))
                .where(SportSegmentDao.Properties.HeartRate.ge(heartRateMin))
                .orderAsc(SportSegmentDao.Properties.DeltaTimestamp);
        Query<SportSegment> query = qb.build();
        return query.list();
    }

    public void deleteUser(User me) {
        // Deletes the user's row only. deleteUserData clears the user's other tables.
        session.getUserDao().delete(me);
    }
}
