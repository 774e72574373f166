/*
 * Stores SleepSegment objects in ht_sleep_segment and reads them back, through greenDAO's
 * AbstractDao. Each segment has its own key, segment_id, plus a nullable sleep_id and int start,
 * end and type fields. The schema declares no foreign key, so nothing at the database level ties
 * sleep_id to any other table. The Properties ordinals, the createTable column list, the bind
 * indices (ordinal + 1) and the cursor reads (offset + ordinal) share one order.
 * updateKeyAfterInsert writes the row id SQLite assigns back into segmentId.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.SleepSegment;

/**
 * DAO for table "ht_sleep_segment", holding SleepSegment entities, in the form greenDAO generates.
 */
public class SleepSegmentDao extends AbstractDao<SleepSegment, Long> {

    public static final String TABLENAME = "ht_sleep_segment";

    /**
     * Properties of entity SleepSegment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SegmentId = new Property(0, Long.class, "segmentId", true, "segment_id");
        /**
         * Apart from the key, sleepId is the only nullable field; it is a Long, so the binders
         * check it for null before binding.
         */
        public final static Property SleepId = new Property(1, Long.class, "sleepId", false, "sleep_id");
        public final static Property StartTime = new Property(2, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(3, int.class, "endTime", false, "end_time");
        /**
         * The segment type is a plain int with no range check here, so any int value is stored as
         * it is.
         */
        public final static Property SleepType = new Property(4, int.class, "sleepType", false, "sleep_type");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(7, long.class, "uploadTime", false, "upload_time");
    }

    public SleepSegmentDao(DaoConfig config) {
        super(config);
    }

    public SleepSegmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // segment_id aliases the rowid, and sleep_id has no NOT NULL, which matches its Long type.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_sleep_segment\" (" + //
                "\"segment_id\" INTEGER PRIMARY KEY," + // 0: segmentId
                "\"sleep_id\" INTEGER," + // 1: sleepId
                "\"start_time\" INTEGER NOT NULL," + // 2: startTime
                "\"end_time\" INTEGER NOT NULL," + // 3: endTime
                "\"sleep_type\" INTEGER NOT NULL," + // 4: sleepType
                "\"create_time\" INTEGER NOT NULL," + // 5: createTime
                "\"update_time\" INTEGER NOT NULL," + // 6: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 7: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_sleep_segment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepSegment entity) {
        // After this reset, a segment with a null sleepId leaves slot 2 as NULL and does not carry
        // over the previous segment's value.
        stmt.clearBindings();

        Long segmentId = entity.getSegmentId();
        if (segmentId != null) {
            stmt.bindLong(1, segmentId);
        }

        // For example, a segment with segmentId null and sleepId 7 binds NULL at index 1 and 7 at
        // index 2, so SQLite picks the segment id on insert.
        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(2, sleepId);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getSleepType());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepSegment entity) {
        stmt.clearBindings();

        Long segmentId = entity.getSegmentId();
        if (segmentId != null) {
            stmt.bindLong(1, segmentId);
        }

        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(2, sleepId);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getSleepType());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepSegment readEntity(Cursor cursor, int offset) {
        SleepSegment entity = new SleepSegment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // segmentId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sleepId
            cursor.getInt(offset + 2), // startTime
            cursor.getInt(offset + 3), // endTime
            cursor.getInt(offset + 4), // sleepType
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6), // updateTime
            cursor.getLong(offset + 7) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepSegment entity, int offset) {
        entity.setSegmentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSleepId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getInt(offset + 2));
        entity.setEndTime(cursor.getInt(offset + 3));
        entity.setSleepType(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setUploadTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepSegment entity, long rowId) {
        entity.setSegmentId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepSegment entity) {
        if (entity != null) {
            return entity.getSegmentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepSegment entity) {
        return entity.getSegmentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
