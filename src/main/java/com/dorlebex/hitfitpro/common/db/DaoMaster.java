/*
 * Ties the thirteen DAO classes together into one schema. createAllTables and dropAllTables run
 * each DAO's static table SQL, plus raw SQL for ht_achieve. The constructor registers each DAO
 * class, and each newSession call builds a DaoSession from that registration. OpenHelper passes
 * SCHEMA_VERSION to the database helper and creates every table when the database file is new.
 * Adding a DAO means adding it to createAllTables, dropAllTables and the constructor.
 */
package com.dorlebex.hitfitpro.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of "dorlebex.db", in the form greenDAO
 * generates. Besides the DAO tables, the schema holds ht_achieve, which has no entity and is only
 * cleared by DataManager.deleteUserData.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the database helper by OpenHelper. Raising this value makes the helper call
     * onUpgrade, which in AppSqliteOpenHelper drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed to every table. With false, any table that already exists makes
        // its statement fail and stops the remaining creates.
        UserDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
        BloodDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DailyStepsDao.createTable(db, ifNotExists);
        DailyStepsSegmentDao.createTable(db, ifNotExists);
        GoalDao.createTable(db, ifNotExists);
        HeartRateDao.createTable(db, ifNotExists);
        AlarmDao.createTable(db, ifNotExists);
        SportDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        SleepSegmentDao.createTable(db, ifNotExists);
        SportSegmentDao.createTable(db, ifNotExists);
        // ht_achieve has no DAO, so its SQL is written out here instead of coming from a
        // createTable method.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ht_achieve\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT );"); // 1: userId
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same fourteen tables that createAllTables creates, so that the onCreate call
        // which follows in AppSqliteOpenHelper.onUpgrade starts from an empty schema.
        UserDao.dropTable(db, ifExists);
        TrackDao.dropTable(db, ifExists);
        BloodDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DailyStepsDao.dropTable(db, ifExists);
        DailyStepsSegmentDao.dropTable(db, ifExists);
        GoalDao.dropTable(db, ifExists);
        HeartRateDao.dropTable(db, ifExists);
        AlarmDao.dropTable(db, ifExists);
        SportDao.dropTable(db, ifExists);
        SleepDao.dropTable(db, ifExists);
        SleepSegmentDao.dropTable(db, ifExists);
        SportSegmentDao.dropTable(db, ifExists);
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_achieve\"");
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and then delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig for its DAO to daoConfigMap. A DAO left out
        // of this list is missing from every session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(TrackDao.class);
        registerDaoClass(BloodDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DailyStepsDao.class);
        registerDaoClass(DailyStepsSegmentDao.class);
        registerDaoClass(GoalDao.class);
        registerDaoClass(HeartRateDao.class);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(SportDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(SleepSegmentDao.class);
        registerDaoClass(SportSegmentDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes lookups within one session return the same instance for
        // the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // SCHEMA_VERSION decides whether the helper calls onCreate or onUpgrade when the
            // database opens.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when no database file existed yet, so every table is created without IF
            // NOT EXISTS.
            createAllTables(db, false);
        }
    }
}
