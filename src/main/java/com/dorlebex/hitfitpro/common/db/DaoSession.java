/*
 * Manages one database session that builds and hands out a DAO for each of the thirteen tables.
 * The constructor takes each DAO's config from a shared map, clones it, and gives the clone an
 * identity scope of the requested type. It then builds each DAO on its clone with this session as
 * owner, and registers the DAO under its entity class so session-wide calls can find the right
 * DAO. The per-DAO configs are kept as fields because clear() has to reach each identity scope
 * again later. Callers get DAOs through the getters and must not build their own against the
 * shared configs.
 */
package com.dorlebex.hitfitpro.common.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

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

/**
 * Session of "dorlebex.db" in the form greenDAO generates: one DAO per entity, sharing the
 * session's identity scope. Entities read twice within a session are the same object until
 * {@link #clear()}.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. Each holds that DAO's statements and identity scope, so every
     * scope belongs to this session alone. clear() works through these fields, so a new DAO needs
     * a field here and a line in clear().
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig trackDaoConfig;
    private final DaoConfig bloodDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig dailyStepsDaoConfig;
    private final DaoConfig dailyStepsSegmentDaoConfig;
    private final DaoConfig goalDaoConfig;
    private final DaoConfig heartRateDaoConfig;
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig sportDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig sleepSegmentDaoConfig;
    private final DaoConfig sportSegmentDaoConfig;

    /**
     * DAOs built once in the constructor and returned unchanged by the getters. Callers of the
     * same session therefore share one instance per table.
     */
    private final UserDao userDao;
    private final TrackDao trackDao;
    private final BloodDao bloodDao;
    private final DeviceDao deviceDao;
    private final DailyStepsDao dailyStepsDao;
    private final DailyStepsSegmentDao dailyStepsSegmentDao;
    private final GoalDao goalDao;
    private final HeartRateDao heartRateDao;
    private final AlarmDao alarmDao;
    private final SportDao sportDao;
    private final SleepDao sleepDao;
    private final SleepSegmentDao sleepSegmentDao;
    private final SportSegmentDao sportSegmentDao;

    /**
     * daoConfigMap must hold an entry for every DAO class listed below. If an entry is missing,
     * get returns null and the following clone() throws NullPointerException, so the session is
     * never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the shared map's config untouched. initIdentityScope then attaches a scope
        // to this session's copy only, so two sessions built from one map never return each
        // other's cached entities.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);

        bloodDaoConfig = daoConfigMap.get(BloodDao.class).clone();
        bloodDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        dailyStepsDaoConfig = daoConfigMap.get(DailyStepsDao.class).clone();
        dailyStepsDaoConfig.initIdentityScope(type);

        dailyStepsSegmentDaoConfig = daoConfigMap.get(DailyStepsSegmentDao.class).clone();
        dailyStepsSegmentDaoConfig.initIdentityScope(type);

        goalDaoConfig = daoConfigMap.get(GoalDao.class).clone();
        goalDaoConfig.initIdentityScope(type);

        heartRateDaoConfig = daoConfigMap.get(HeartRateDao.class).clone();
        heartRateDaoConfig.initIdentityScope(type);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        sportDaoConfig = daoConfigMap.get(SportDao.class).clone();
        sportDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        sleepSegmentDaoConfig = daoConfigMap.get(SleepSegmentDao.class).clone();
        sleepSegmentDaoConfig.initIdentityScope(type);

        sportSegmentDaoConfig = daoConfigMap.get(SportSegmentDao.class).clone();
        sportSegmentDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope. Each DAO takes its
        // scope from the config it is given.
        userDao = new UserDao(userDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);
        bloodDao = new BloodDao(bloodDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        dailyStepsDao = new DailyStepsDao(dailyStepsDaoConfig, this);
        dailyStepsSegmentDao = new DailyStepsSegmentDao(dailyStepsSegmentDaoConfig, this);
        goalDao = new GoalDao(goalDaoConfig, this);
        heartRateDao = new HeartRateDao(heartRateDaoConfig, this);
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        sportDao = new SportDao(sportDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        sleepSegmentDao = new SleepSegmentDao(sleepSegmentDaoConfig, this);
        sportSegmentDao = new SportSegmentDao(sportSegmentDaoConfig, this);

        // The registration pairs an entity class with its DAO. This is what lets session-level
        // calls such as insert(entity) or load(Class, key) find the table. Several pairs differ in
        // naming, for example DaySportInfo with goalDao and StepSegmentRecord with
        // dailyStepsSegmentDao. A class left out here can still be used through its getter, but
        // not through the session-level calls.
        registerDao(User.class, userDao);
        registerDao(TrackData.class, trackDao);
        registerDao(BloodPressureRecord.class, bloodDao);
        registerDao(DeviceInfo2.class, deviceDao);
        registerDao(DailyStepRecord.class, dailyStepsDao);
        registerDao(StepSegmentRecord.class, dailyStepsSegmentDao);
        registerDao(DaySportInfo.class, goalDao);
        registerDao(HeartRateRecord.class, heartRateDao);
        registerDao(Alarm.class, alarmDao);
        registerDao(SportRecord.class, sportDao);
        registerDao(SleepRecord.class, sleepDao);
        registerDao(SleepSegment.class, sleepSegmentDao);
        registerDao(SportSegment.class, sportSegmentDao);
    }

    /**
     * Empties every DAO's identity scope. The database stays open.
     */
    public void clear() {
        // Entities handed out before this call stay usable, but they are no longer cached. The
        // next load of the same key builds a new object from the database, so changes made to an
        // old instance are not seen until they are saved.
        userDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
        bloodDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        dailyStepsDaoConfig.clearIdentityScope();
        dailyStepsSegmentDaoConfig.clearIdentityScope();
        goalDaoConfig.clearIdentityScope();
        heartRateDaoConfig.clearIdentityScope();
        alarmDaoConfig.clearIdentityScope();
        sportDaoConfig.clearIdentityScope();
        sleepDaoConfig.clearIdentityScope();
        sleepSegmentDaoConfig.clearIdentityScope();
        sportSegmentDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor and never creates a new DAO.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

    public BloodDao getBloodDao() {
        return bloodDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DailyStepsDao getDailyStepsDao() {
        return dailyStepsDao;
    }

    public DailyStepsSegmentDao getDailyStepsSegmentDao() {
        return dailyStepsSegmentDao;
    }

    public GoalDao getGoalDao() {
        return goalDao;
    }

    public HeartRateDao getHeartRateDao() {
        return heartRateDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public SportDao getSportDao() {
        return sportDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public SleepSegmentDao getSleepSegmentDao() {
        return sleepSegmentDao;
    }

    public SportSegmentDao getSportSegmentDao() {
        return sportSegmentDao;
    }
}
