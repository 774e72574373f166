/*
 * Maps DailyStepRecord objects to rows of ht_daily and back: bindValues fills insert and update
 * statements, readEntity builds or refills an object from a cursor row, and updateKeyAfterInsert
 * copies the row id SQLite assigned into the object. All of these share one column order, taken
 * from the ordinals in Properties: ordinal n is cursor column offset + n and statement parameter n
 * + 1. Only id, userId, deviceId and date may be null; the remaining ten fields are primitives
 * stored in NOT NULL columns.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.DailyStepRecord;

/**
 * DAO for table "ht_daily", holding DailyStepRecord entities, in the form greenDAO generates.
 */
public class DailyStepsDao extends AbstractDao<DailyStepRecord, Long> {

    /**
     * Must match the table name in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "ht_daily";

    /**
     * Properties of entity DailyStepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the read position, counted from offset, and the bind index minus
         * one. Changing the order here therefore requires the same change in createTable,
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        /**
         * Date is nullable text, while Year, Month and Day are separate NOT NULL integers. Nothing
         * in this class checks that they agree with one another.
         */
        public final static Property Date = new Property(3, String.class, "date", false, "date");
        public final static Property Year = new Property(4, int.class, "year", false, "year");
        public final static Property Month = new Property(5, int.class, "month", false, "month");
        public final static Property Day = new Property(6, int.class, "day", false, "day");
        public final static Property TotalSteps = new Property(7, int.class, "totalSteps", false, "total_steps");
        /**
         * TotalCalorie is the only float property and is stored in a REAL column. Every other
         * numeric property uses INTEGER.
         */
        public final static Property TotalCalorie = new Property(8, float.class, "totalCalorie", false, "total_calorie");
        public final static Property TotalDistance = new Property(9, int.class, "totalDistance", false, "total_distance");
        public final static Property TotalActiveTime = new Property(10, int.class, "totalActiveTime", false, "total_active_time");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(13, long.class, "uploadTime", false, "upload_time");
    }

    public DailyStepsDao(DaoConfig config) {
        super(config);
    }

    public DailyStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes it, creating over an
        // existing table raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because id is declared INTEGER PRIMARY KEY, it serves as SQLite's row id, so an insert
        // without an id receives a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_daily\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"date\" TEXT," + // 3: date
                "\"year\" INTEGER NOT NULL," + // 4: year
                "\"month\" INTEGER NOT NULL," + // 5: month
                "\"day\" INTEGER NOT NULL," + // 6: day
                "\"total_steps\" INTEGER NOT NULL," + // 7: totalSteps
                "\"total_calorie\" REAL NOT NULL," + // 8: totalCalorie
                "\"total_distance\" INTEGER NOT NULL," + // 9: totalDistance
                "\"total_active_time\" INTEGER NOT NULL," + // 10: totalActiveTime
                "\"create_time\" INTEGER NOT NULL," + // 11: createTime
                "\"update_time\" INTEGER NOT NULL," + // 12: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 13: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_daily\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyStepRecord entity) {
        // Statements are reused, so stale bindings are cleared first. A null field that is skipped
        // below then binds as NULL rather than as the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String date = entity.getDate();
        if (date != null) {
            // date binds at index 4, which is ordinal 3 plus one. When date is null, index 4 stays
            // NULL because of the clearBindings call.
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getTotalSteps());
        // The float is widened to double for binding, which loses nothing. getFloat narrows it
        // again when reading, so 12.5f is stored as 12.5 and reads back as 12.5f.
        stmt.bindDouble(9, entity.getTotalCalorie());
        // From here on, each primitive binds at its ordinal plus one; for example, UploadTime with
        // ordinal 13 binds at index 14.
        stmt.bindLong(10, entity.getTotalDistance());
        stmt.bindLong(11, entity.getTotalActiveTime());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyStepRecord entity) {
        // This overload takes the platform SQLiteStatement but binds the same fourteen parameters
        // as the DatabaseStatement overload, so keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getTotalSteps());
        stmt.bindDouble(9, entity.getTotalCalorie());
        stmt.bindLong(10, entity.getTotalDistance());
        stmt.bindLong(11, entity.getTotalActiveTime());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column, at the entity's starting offset. A NULL id comes back
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DailyStepRecord readEntity(Cursor cursor, int offset) {
        // The argument order must match the DailyStepRecord constructor. With offset 0, date comes
        // from column 3 and totalCalorie from column 8. With offset 14, when another fourteen
        // columns come first, uploadTime comes from column 27.
        DailyStepRecord entity = new DailyStepRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // totalSteps
            cursor.getFloat(offset + 8), // totalCalorie
            cursor.getInt(offset + 9), // totalDistance
            cursor.getInt(offset + 10), // totalActiveTime
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // updateTime
            cursor.getLong(offset + 13) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DailyStepRecord entity, int offset) {
        // Refills an existing instance field by field. It uses the same columns and null handling
        // as the constructor call in the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setTotalSteps(cursor.getInt(offset + 7));
        entity.setTotalCalorie(cursor.getFloat(offset + 8));
        entity.setTotalDistance(cursor.getInt(offset + 9));
        entity.setTotalActiveTime(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setUploadTime(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(DailyStepRecord entity, long rowId) {
        // Stores the row id of the inserted row in the entity, so that later updates and deletes
        // find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DailyStepRecord entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyStepRecord entity) {
        // Throws if the entity itself is null; an entity whose id has not been set reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks DailyStepRecord instances as changeable, which matches the setters used by
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }

}
