/*
 * Maps SleepRecord objects to rows of the ht_sleep table and back, on top of greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column name, and createTable lays the
 * columns out in that same order. bindValues writes the fields into statement parameter ordinal +
 * 1, and readEntity reads them from cursor column offset + ordinal. Because these four places
 * share one order, a column added or moved in one of them must be changed in all of them. When a
 * record is inserted without an id, SQLite assigns one and updateKeyAfterInsert copies it back
 * into sleepId.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.SleepRecord;

/**
 * DAO for table "ht_sleep", holding SleepRecord entities, in the form greenDAO generates.
 */
public class SleepDao extends AbstractDao<SleepRecord, Long> {

    /**
     * greenDAO's DaoConfig reads this name by reflection, while createTable and dropTable spell
     * the same name out literally, so a rename has to touch all three.
     */
    public static final String TABLENAME = "ht_sleep";

    /**
     * Properties of entity SleepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; only sleepId has the key flag, and the ordinal is both the column position in
         * createTable and the cursor index relative to offset.
         */
        public final static Property SleepId = new Property(0, Long.class, "sleepId", true, "sleep_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        /**
         * The sleep times are Java ints stored in NOT NULL INTEGER columns; bindLong widens them
         * without loss and getInt reads them back.
         */
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(4, int.class, "endTime", false, "end_time");
        public final static Property TotalTime = new Property(5, int.class, "totalTime", false, "total_time");
        public final static Property DeepSleepTime = new Property(6, int.class, "deepSleepTime", false, "deep_sleep_time");
        public final static Property LightSleepTime = new Property(7, int.class, "lightSleepTime", false, "light_sleep_time");
        public final static Property AwakeSleepTime = new Property(8, int.class, "awakeSleepTime", false, "awake_sleep_time");
        /**
         * The date is held twice, as nullable text here and as separate year, month and day ints
         * below, and nothing in this class keeps the two forms consistent.
         */
        public final static Property Date = new Property(9, String.class, "date", false, "date");
        public final static Property Year = new Property(10, int.class, "year", false, "year");
        public final static Property Month = new Property(11, int.class, "month", false, "month");
        public final static Property Day = new Property(12, int.class, "day", false, "day");
        /**
         * The three timestamps are longs, unlike the int sleep times above, so they are bound and
         * read as longs.
         */
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(14, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(15, long.class, "uploadTime", false, "upload_time");
    }

    /**
     * Both constructors only hand their arguments to AbstractDao; the second one also gives it a
     * DaoSession.
     */
    public SleepDao(DaoConfig config) {
        super(config);
    }

    public SleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "ht_sleep", so a
        // repeated call on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // sleep_id declared as INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting NULL
        // there makes SQLite choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_sleep\" (" + //
                "\"sleep_id\" INTEGER PRIMARY KEY," + // 0: sleepId
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"start_time\" INTEGER NOT NULL," + // 3: startTime
                "\"end_time\" INTEGER NOT NULL," + // 4: endTime
                "\"total_time\" INTEGER NOT NULL," + // 5: totalTime
                "\"deep_sleep_time\" INTEGER NOT NULL," + // 6: deepSleepTime
                "\"light_sleep_time\" INTEGER NOT NULL," + // 7: lightSleepTime
                "\"awake_sleep_time\" INTEGER NOT NULL," + // 8: awakeSleepTime
                "\"date\" TEXT," + // 9: date
                "\"year\" INTEGER NOT NULL," + // 10: year
                "\"month\" INTEGER NOT NULL," + // 11: month
                "\"day\" INTEGER NOT NULL," + // 12: day
                "\"create_time\" INTEGER NOT NULL," + // 13: createTime
                "\"update_time\" INTEGER NOT NULL," + // 14: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 15: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op, and either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_sleep\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // AbstractDao reuses its prepared statements, and the null fields below are simply
        // skipped, so without this reset a slot could keep the value bound for the previous
        // record.
        stmt.clearBindings();

        Long sleepId = entity.getSleepId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the key on insert.
        if (sleepId != null) {
            stmt.bindLong(1, sleepId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        // The int fields need no null check because their getters return primitives and their
        // columns are NOT NULL.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getTotalTime());
        stmt.bindLong(7, entity.getDeepSleepTime());
        stmt.bindLong(8, entity.getLightSleepTime());
        stmt.bindLong(9, entity.getAwakeSleepTime());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
        stmt.bindLong(11, entity.getYear());
        stmt.bindLong(12, entity.getMonth());
        stmt.bindLong(13, entity.getDay());
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();

        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(1, sleepId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getTotalTime());
        stmt.bindLong(7, entity.getDeepSleepTime());
        stmt.bindLong(8, entity.getLightSleepTime());
        stmt.bindLong(9, entity.getAwakeSleepTime());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
        stmt.bindLong(11, entity.getYear());
        stmt.bindLong(12, entity.getMonth());
        stmt.bindLong(13, entity.getDay());
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        // Argument order must follow SleepRecord's constructor parameters exactly; the nullable
        // columns are checked with isNull, and the NOT NULL ones are read directly.
        SleepRecord entity = new SleepRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sleepId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4), // endTime
            cursor.getInt(offset + 5), // totalTime
            cursor.getInt(offset + 6), // deepSleepTime
            cursor.getInt(offset + 7), // lightSleepTime
            cursor.getInt(offset + 8), // awakeSleepTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
            cursor.getInt(offset + 10), // year
            cursor.getInt(offset + 11), // month
            cursor.getInt(offset + 12), // day
            cursor.getLong(offset + 13), // createTime
            cursor.getLong(offset + 14), // updateTime
            cursor.getLong(offset + 15) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        entity.setSleepId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getInt(offset + 4));
        entity.setTotalTime(cursor.getInt(offset + 5));
        entity.setDeepSleepTime(cursor.getInt(offset + 6));
        entity.setLightSleepTime(cursor.getInt(offset + 7));
        entity.setAwakeSleepTime(cursor.getInt(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYear(cursor.getInt(offset + 10));
        entity.setMonth(cursor.getInt(offset + 11));
        entity.setDay(cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.getLong(offset + 14));
        entity.setUploadTime(cursor.getLong(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        entity.setSleepId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepRecord entity) {
        if (entity != null) {
            return entity.getSleepId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepRecord entity) {
        return entity.getSleepId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
