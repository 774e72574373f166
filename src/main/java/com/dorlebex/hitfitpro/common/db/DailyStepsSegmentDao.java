/*
 * Maps StepSegmentRecord objects to rows of ht_daily_segment and back. bindValues writes an
 * object's fields into a statement, readEntity reads them out of a cursor row, and
 * updateKeyAfterInsert writes the assigned row id back. The Properties ordinals fix one shared
 * column order: ordinal n is cursor column offset + n and bind index n + 1. Only id can be null.
 * dailyId is a plain number column, and the link it holds to a daily row is not enforced by the
 * table.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.StepSegmentRecord;

/**
 * DAO for table "ht_daily_segment", holding StepSegmentRecord entities, in the form greenDAO generates.
 */
public class DailyStepsSegmentDao extends AbstractDao<StepSegmentRecord, Long> {

    /**
     * Must equal the table name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ht_daily_segment";

    /**
     * Properties of entity StepSegmentRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals define the read columns and, plus one, the bind indexes. Keep them in step with
         * createTable, bindValues and readEntity when adding or moving properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * DailyId is a primitive long, so it can never be null and always binds a value, 0 when
         * unset.
         */
        public final static Property DailyId = new Property(1, long.class, "dailyId", false, "daily_id");
        public final static Property StartTime = new Property(2, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(3, int.class, "endTime", false, "end_time");
        public final static Property StepsCount = new Property(4, int.class, "stepsCount", false, "steps_count");
        public final static Property CalorieCount = new Property(5, float.class, "calorieCount", false, "calorie_count");
        public final static Property DistanceCount = new Property(6, int.class, "distanceCount", false, "distance_count");
        public final static Property ActiveTime = new Property(7, int.class, "activeTime", false, "active_time");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(10, long.class, "uploadTime", false, "upload_time");
    }

    public DailyStepsSegmentDao(DaoConfig config) {
        super(config);
    }

    public DailyStepsSegmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // daily_id is declared INTEGER NOT NULL with no foreign key clause. SQLite therefore does
        // not check that it names an ht_daily row, and deleting a daily row leaves its segments in
        // place.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_daily_segment\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"daily_id\" INTEGER NOT NULL," + // 1: dailyId
                "\"start_time\" INTEGER NOT NULL," + // 2: startTime
                "\"end_time\" INTEGER NOT NULL," + // 3: endTime
                "\"steps_count\" INTEGER NOT NULL," + // 4: stepsCount
                "\"calorie_count\" REAL NOT NULL," + // 5: calorieCount
                "\"distance_count\" INTEGER NOT NULL," + // 6: distanceCount
                "\"active_time\" INTEGER NOT NULL," + // 7: activeTime
                "\"create_time\" INTEGER NOT NULL," + // 8: createTime
                "\"update_time\" INTEGER NOT NULL," + // 9: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 10: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_daily_segment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepSegmentRecord entity) {
        // Clears the previous entity's values, which matters only for id here, because id is the
        // one field that may be skipped.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite choose the row id on insert, since the column is declared
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        // Every remaining field is a primitive and binds at its ordinal plus one. For example,
        // DailyId with ordinal 1 binds at index 2, and UploadTime with ordinal 10 binds at index
        // 11.
        stmt.bindLong(2, entity.getDailyId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getStepsCount());
        // Widening the float to double is exact, and the getFloat call in readEntity narrows it
        // back to the same float.
        stmt.bindDouble(6, entity.getCalorieCount());
        stmt.bindLong(7, entity.getDistanceCount());
        stmt.bindLong(8, entity.getActiveTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepSegmentRecord entity) {
        // This binds the same eleven parameters as the DatabaseStatement overload but targets the
        // platform SQLiteStatement, so a change to one must be made in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDailyId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getStepsCount());
        stmt.bindDouble(6, entity.getCalorieCount());
        stmt.bindLong(7, entity.getDistanceCount());
        stmt.bindLong(8, entity.getActiveTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id instead of 0, so an unsaved row is not mistaken for key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepSegmentRecord readEntity(Cursor cursor, int offset) {
        // Only id is checked with isNull, because every other column is NOT NULL. With offset 0,
        // calorieCount is read from column 5; with offset 11, uploadTime is read from column 21.
        StepSegmentRecord entity = new StepSegmentRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dailyId
            cursor.getInt(offset + 2), // startTime
            cursor.getInt(offset + 3), // endTime
            cursor.getInt(offset + 4), // stepsCount
            cursor.getFloat(offset + 5), // calorieCount
            cursor.getInt(offset + 6), // distanceCount
            cursor.getInt(offset + 7), // activeTime
            cursor.getLong(offset + 8), // createTime
            cursor.getLong(offset + 9), // updateTime
            cursor.getLong(offset + 10) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StepSegmentRecord entity, int offset) {
        // Overwrites all eleven fields of an existing instance, using the same positions as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyId(cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getInt(offset + 2));
        entity.setEndTime(cursor.getInt(offset + 3));
        entity.setStepsCount(cursor.getInt(offset + 4));
        entity.setCalorieCount(cursor.getFloat(offset + 5));
        entity.setDistanceCount(cursor.getInt(offset + 6));
        entity.setActiveTime(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setUploadTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepSegmentRecord entity, long rowId) {
        // rowId is the key SQLite assigned to the new row, and storing it makes the entity
        // addressable for update and delete.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepSegmentRecord entity) {
        // A null entity yields null rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepSegmentRecord entity) {
        // Needs a non-null entity, and reports false while the id is still unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks StepSegmentRecord instances as changeable, which fits the setters written through
        // by updateKeyAfterInsert and the in-place readEntity.
        return true;
    }

}
