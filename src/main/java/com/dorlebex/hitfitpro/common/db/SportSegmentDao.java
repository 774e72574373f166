/*
 * Maps SportSegment objects, which carry per-step deltas, heart rate and a position, to rows of
 * ht_sport_segment and back, through greenDAO's AbstractDao. Each segment has its own key,
 * sport_seg_id, and a nullable sport_id; no foreign key is declared, so the database does not
 * check sport_id against any other table. Float fields are stored as REAL through bindDouble and
 * read back with getFloat. The Properties ordinals, the createTable column list, the bind indices
 * (ordinal + 1) and the cursor reads (offset + ordinal) share one order. updateKeyAfterInsert
 * writes the assigned row id back into sportSegId.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.SportSegment;

/**
 * DAO for table "ht_sport_segment", holding SportSegment entities, in the form greenDAO generates.
 */
public class SportSegmentDao extends AbstractDao<SportSegment, Long> {

    /**
     * The same table name is written out literally in createTable and dropTable, so a rename must
     * change those strings too.
     */
    public static final String TABLENAME = "ht_sport_segment";

    /**
     * Properties of entity SportSegment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field is sportSegId, and sportId is the only other Long, the only non-key field
         * that may be null.
         */
        public final static Property SportSegId = new Property(0, Long.class, "sportSegId", true, "sport_seg_id");
        public final static Property SportId = new Property(1, Long.class, "sportId", false, "sport_id");
        /**
         * The timestamp delta is a long, while the step delta and heart rate are ints and the
         * other measures are floats.
         */
        public final static Property DeltaTimestamp = new Property(2, long.class, "deltaTimestamp", false, "delta_timestamp");
        public final static Property DeltaStep = new Property(3, int.class, "deltaStep", false, "delta_step");
        /**
         * The calorie, distance and pace deltas are floats stored as REAL, so each round trip goes
         * float to double and back to the same float.
         */
        public final static Property DeltaCalorie = new Property(4, float.class, "deltaCalorie", false, "delta_calorie");
        public final static Property DeltaDistance = new Property(5, float.class, "deltaDistance", false, "delta_distance");
        public final static Property DeltaPace = new Property(6, float.class, "deltaPace", false, "delta_pace");
        public final static Property HeartRate = new Property(7, int.class, "heartRate", false, "heart_rate");
        public final static Property Altitude = new Property(8, float.class, "altitude", false, "altitude");
        /**
         * Latitude and longitude are floats, so near 51 degrees the spacing between representable
         * values is 2^-18, about 0.0000038 degrees or roughly 0.42 m of latitude.
         */
        public final static Property Latitude = new Property(9, float.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(10, float.class, "longitude", false, "longitude");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(13, long.class, "uploadTime", false, "upload_time");
    }

    public SportSegmentDao(DaoConfig config) {
        super(config);
    }

    public SportSegmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // sport_seg_id aliases the rowid, so a NULL key on insert makes SQLite assign one;
        // sport_id alone among the data columns allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_sport_segment\" (" + //
                "\"sport_seg_id\" INTEGER PRIMARY KEY," + // 0: sportSegId
                "\"sport_id\" INTEGER," + // 1: sportId
                "\"delta_timestamp\" INTEGER NOT NULL," + // 2: deltaTimestamp
                "\"delta_step\" INTEGER NOT NULL," + // 3: deltaStep
                "\"delta_calorie\" REAL NOT NULL," + // 4: deltaCalorie
                "\"delta_distance\" REAL NOT NULL," + // 5: deltaDistance
                "\"delta_pace\" REAL NOT NULL," + // 6: deltaPace
                "\"heart_rate\" INTEGER NOT NULL," + // 7: heartRate
                "\"altitude\" REAL NOT NULL," + // 8: altitude
                "\"latitude\" REAL NOT NULL," + // 9: latitude
                "\"longitude\" REAL NOT NULL," + // 10: longitude
                "\"create_time\" INTEGER NOT NULL," + // 11: createTime
                "\"update_time\" INTEGER NOT NULL," + // 12: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 13: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_sport_segment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportSegment entity) {
        // A null sportId is skipped below, so this reset keeps slot 2 from holding the previous
        // segment's sportId.
        stmt.clearBindings();

        Long sportSegId = entity.getSportSegId();
        if (sportSegId != null) {
            stmt.bindLong(1, sportSegId);
        }

        // For example, sportSegId null and sportId 3 bind NULL at index 1 and 3 at index 2.
        Long sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindLong(2, sportId);
        }
        stmt.bindLong(3, entity.getDeltaTimestamp());
        stmt.bindLong(4, entity.getDeltaStep());
        // Floats go in with bindDouble; the widening to double is exact.
        stmt.bindDouble(5, entity.getDeltaCalorie());
        stmt.bindDouble(6, entity.getDeltaDistance());
        stmt.bindDouble(7, entity.getDeltaPace());
        stmt.bindLong(8, entity.getHeartRate());
        stmt.bindDouble(9, entity.getAltitude());
        stmt.bindDouble(10, entity.getLatitude());
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportSegment entity) {
        stmt.clearBindings();

        Long sportSegId = entity.getSportSegId();
        if (sportSegId != null) {
            stmt.bindLong(1, sportSegId);
        }

        Long sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindLong(2, sportId);
        }
        stmt.bindLong(3, entity.getDeltaTimestamp());
        stmt.bindLong(4, entity.getDeltaStep());
        stmt.bindDouble(5, entity.getDeltaCalorie());
        stmt.bindDouble(6, entity.getDeltaDistance());
        stmt.bindDouble(7, entity.getDeltaPace());
        stmt.bindLong(8, entity.getHeartRate());
        stmt.bindDouble(9, entity.getAltitude());
        stmt.bindDouble(10, entity.getLatitude());
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportSegment readEntity(Cursor cursor, int offset) {
        // Argument order must match SportSegment's constructor; getFloat narrows each REAL back to
        // the float that was stored.
        SportSegment entity = new SportSegment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sportSegId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sportId
            cursor.getLong(offset + 2), // deltaTimestamp
            cursor.getInt(offset + 3), // deltaStep
            cursor.getFloat(offset + 4), // deltaCalorie
            cursor.getFloat(offset + 5), // deltaDistance
            cursor.getFloat(offset + 6), // deltaPace
            cursor.getInt(offset + 7), // heartRate
            cursor.getFloat(offset + 8), // altitude
            cursor.getFloat(offset + 9), // latitude
            cursor.getFloat(offset + 10), // longitude
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // updateTime
            cursor.getLong(offset + 13) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportSegment entity, int offset) {
        entity.setSportSegId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeltaTimestamp(cursor.getLong(offset + 2));
        entity.setDeltaStep(cursor.getInt(offset + 3));
        entity.setDeltaCalorie(cursor.getFloat(offset + 4));
        entity.setDeltaDistance(cursor.getFloat(offset + 5));
        entity.setDeltaPace(cursor.getFloat(offset + 6));
        entity.setHeartRate(cursor.getInt(offset + 7));
        entity.setAltitude(cursor.getFloat(offset + 8));
        entity.setLatitude(cursor.getFloat(offset + 9));
        entity.setLongitude(cursor.getFloat(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setUploadTime(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportSegment entity, long rowId) {
        entity.setSportSegId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportSegment entity) {
        if (entity != null) {
            return entity.getSportSegId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportSegment entity) {
        return entity.getSportSegId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
