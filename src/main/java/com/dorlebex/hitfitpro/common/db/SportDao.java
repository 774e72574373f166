/*
 * Maps SportRecord objects to rows of ht_sport and back, through greenDAO's AbstractDao. The
 * Properties ordinals give the column order used by createTable, by bindValues at index ordinal +
 * 1 and by readEntity at cursor column offset + ordinal, so all four must change together. Text
 * fields and the id are nullable; the ints, longs and floats are NOT NULL columns. Float totals
 * are stored as REAL through bindDouble and read back with getFloat. A record inserted without an
 * id gets SQLite's row id copied back into id by updateKeyAfterInsert.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.SportRecord;

/**
 * DAO for table "ht_sport", holding SportRecord entities, in the form greenDAO generates.
 */
public class SportDao extends AbstractDao<SportRecord, Long> {

    /**
     * This name is spelled out again inside createTable and dropTable, so a rename has to change
     * those strings as well.
     */
    public static final String TABLENAME = "ht_sport";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field and its column are both called id; it is the only Property whose
         * primary-key flag is true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        /**
         * The sport type is an int with no range check here; any value is stored unchanged.
         */
        public final static Property SportType = new Property(3, int.class, "sportType", false, "sport_type");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Year = new Property(5, int.class, "year", false, "year");
        public final static Property Month = new Property(6, int.class, "month", false, "month");
        public final static Property Day = new Property(7, int.class, "day", false, "day");
        /**
         * Start and end times are longs here, while the sport time and the step and heart-rate
         * counts are ints.
         */
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "end_time");
        public final static Property SportTime = new Property(10, int.class, "sportTime", false, "sport_time");
        public final static Property TotalSteps = new Property(11, int.class, "totalSteps", false, "total_steps");
        /**
         * The four float properties map to REAL columns, so a value such as 1.1f widens to about
         * 1.100000023841858 when bound and narrows back to 1.1f when read.
         */
        public final static Property TotalDistance = new Property(12, float.class, "totalDistance", false, "total_distance");
        public final static Property TotalAltitude = new Property(13, float.class, "totalAltitude", false, "total_altitude");
        public final static Property TotalCalorie = new Property(14, float.class, "totalCalorie", false, "total_calorie");
        public final static Property AvgPace = new Property(15, float.class, "avgPace", false, "avg_pace");
        public final static Property AvgHeartRate = new Property(16, int.class, "avgHeartRate", false, "avg_heart_rate");
        public final static Property MaxHeartRate = new Property(17, int.class, "maxHeartRate", false, "max_heart_rate");
        public final static Property CreateTime = new Property(18, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(19, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(20, long.class, "uploadTime", false, "upload_time");
    }

    public SportDao(DaoConfig config) {
        super(config);
    }

    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Properties order; total_distance through avg_pace are REAL, and the
        // remaining columns other than id and the text ones are NOT NULL INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_sport\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"sport_type\" INTEGER NOT NULL," + // 3: sportType
                "\"date\" TEXT," + // 4: date
                "\"year\" INTEGER NOT NULL," + // 5: year
                "\"month\" INTEGER NOT NULL," + // 6: month
                "\"day\" INTEGER NOT NULL," + // 7: day
                "\"start_time\" INTEGER NOT NULL," + // 8: startTime
                "\"end_time\" INTEGER NOT NULL," + // 9: endTime
                "\"sport_time\" INTEGER NOT NULL," + // 10: sportTime
                "\"total_steps\" INTEGER NOT NULL," + // 11: totalSteps
                "\"total_distance\" REAL NOT NULL," + // 12: totalDistance
                "\"total_altitude\" REAL NOT NULL," + // 13: totalAltitude
                "\"total_calorie\" REAL NOT NULL," + // 14: totalCalorie
                "\"avg_pace\" REAL NOT NULL," + // 15: avgPace
                "\"avg_heart_rate\" INTEGER NOT NULL," + // 16: avgHeartRate
                "\"max_heart_rate\" INTEGER NOT NULL," + // 17: maxHeartRate
                "\"create_time\" INTEGER NOT NULL," + // 18: createTime
                "\"update_time\" INTEGER NOT NULL," + // 19: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 20: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; otherwise execSQL fails on it, and in
        // both cases the table's rows are gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_sport\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // Without this reset, a skipped null field would keep whatever the reused statement held
        // from the previous record.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id.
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
        stmt.bindLong(4, entity.getSportType());

        // The date has ordinal 4, so it binds at index 5, between sportType and year; a missing
        // date leaves that slot NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getSportTime());
        stmt.bindLong(12, entity.getTotalSteps());
        // bindDouble takes the float getters' results widened to double, which is exact, so no
        // precision is lost on the way in.
        stmt.bindDouble(13, entity.getTotalDistance());
        stmt.bindDouble(14, entity.getTotalAltitude());
        stmt.bindDouble(15, entity.getTotalCalorie());
        stmt.bindDouble(16, entity.getAvgPace());
        stmt.bindLong(17, entity.getAvgHeartRate());
        stmt.bindLong(18, entity.getMaxHeartRate());
        stmt.bindLong(19, entity.getCreateTime());
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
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
        stmt.bindLong(4, entity.getSportType());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getSportTime());
        stmt.bindLong(12, entity.getTotalSteps());
        stmt.bindDouble(13, entity.getTotalDistance());
        stmt.bindDouble(14, entity.getTotalAltitude());
        stmt.bindDouble(15, entity.getTotalCalorie());
        stmt.bindDouble(16, entity.getAvgPace());
        stmt.bindLong(17, entity.getAvgHeartRate());
        stmt.bindLong(18, entity.getMaxHeartRate());
        stmt.bindLong(19, entity.getCreateTime());
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // Arguments must stay in SportRecord's constructor order; getFloat narrows each stored
        // REAL back to a float.
        SportRecord entity = new SportRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.getInt(offset + 3), // sportType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // year
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7), // day
            cursor.getLong(offset + 8), // startTime
            cursor.getLong(offset + 9), // endTime
            cursor.getInt(offset + 10), // sportTime
            cursor.getInt(offset + 11), // totalSteps
            cursor.getFloat(offset + 12), // totalDistance
            cursor.getFloat(offset + 13), // totalAltitude
            cursor.getFloat(offset + 14), // totalCalorie
            cursor.getFloat(offset + 15), // avgPace
            cursor.getInt(offset + 16), // avgHeartRate
            cursor.getInt(offset + 17), // maxHeartRate
            cursor.getLong(offset + 18), // createTime
            cursor.getLong(offset + 19), // updateTime
            cursor.getLong(offset + 20) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportType(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setEndTime(cursor.getLong(offset + 9));
        entity.setSportTime(cursor.getInt(offset + 10));
        entity.setTotalSteps(cursor.getInt(offset + 11));
        entity.setTotalDistance(cursor.getFloat(offset + 12));
        entity.setTotalAltitude(cursor.getFloat(offset + 13));
        entity.setTotalCalorie(cursor.getFloat(offset + 14));
        entity.setAvgPace(cursor.getFloat(offset + 15));
        entity.setAvgHeartRate(cursor.getInt(offset + 16));
        entity.setMaxHeartRate(cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.getLong(offset + 18));
        entity.setUpdateTime(cursor.getLong(offset + 19));
        entity.setUploadTime(cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
