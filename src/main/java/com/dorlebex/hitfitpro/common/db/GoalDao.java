/*
 * Maps DaySportInfo objects to rows of the ht_goal table and back, keyed by a numeric goal id that
 * SQLite can assign on insert. Properties fixes each field's column position, and createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity into an insert
 * statement in that order, and readKey and both readEntity methods read the row back from a cursor
 * offset. After an insert, updateKeyAfterInsert copies the new row id into the entity, so a saved
 * entity carries the key it was stored under. Any column change must be made in the ordinals, the
 * CREATE statement, both bindValues and both readEntity methods together.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.DaySportInfo;

/**
 * DAO for table "ht_goal", holding DaySportInfo entities, in the form greenDAO generates.
 */
public class GoalDao extends AbstractDao<DaySportInfo, Long> {

    public static final String TABLENAME = "ht_goal";

    /**
     * Properties of entity DaySportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that null can mean "not stored yet". Only this property
         * passes true as the primary-key flag.
         */
        public final static Property GoalId = new Property(0, Long.class, "goalId", true, "goal_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property GoalType = new Property(2, int.class, "goalType", false, "goal_type");
        public final static Property SportType = new Property(3, int.class, "sportType", false, "sport_type");
        public final static Property DayStep = new Property(4, int.class, "dayStep", false, "day_step");
        public final static Property DayStartSleep = new Property(5, int.class, "dayStartSleep", false, "day_start_sleep");
        public final static Property DayEndSleep = new Property(6, int.class, "dayEndSleep", false, "day_end_sleep");
        /**
         * value is a float on the entity but is stored in a REAL column, which is double precision
         * in SQLite.
         */
        public final static Property Value = new Property(7, float.class, "value", false, "value");
        public final static Property Unit = new Property(8, int.class, "unit", false, "unit");
        public final static Property DayOfWeek = new Property(9, int.class, "dayOfWeek", false, "day_of_week");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(11, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(12, long.class, "uploadTime", false, "upload_time");
    }

    public GoalDao(DaoConfig config) {
        super(config);
    }

    public GoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // goal_id is INTEGER PRIMARY KEY without NOT NULL, so it stands for SQLite's rowid.
        // Inserting with no value makes SQLite choose the id, normally one above the largest
        // existing id.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_goal\" (" + //
                "\"goal_id\" INTEGER PRIMARY KEY," + // 0: goalId
                "\"user_id\" TEXT," + // 1: userId
                "\"goal_type\" INTEGER NOT NULL," + // 2: goalType
                "\"sport_type\" INTEGER NOT NULL," + // 3: sportType
                "\"day_step\" INTEGER NOT NULL," + // 4: dayStep
                "\"day_start_sleep\" INTEGER NOT NULL," + // 5: dayStartSleep
                "\"day_end_sleep\" INTEGER NOT NULL," + // 6: dayEndSleep
                "\"value\" REAL NOT NULL," + // 7: value
                "\"unit\" INTEGER NOT NULL," + // 8: unit
                "\"day_of_week\" INTEGER NOT NULL," + // 9: dayOfWeek
                "\"create_time\" INTEGER NOT NULL," + // 10: createTime
                "\"update_time\" INTEGER NOT NULL," + // 11: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 12: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_goal\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaySportInfo entity) {
        stmt.clearBindings();

        // A null goalId leaves parameter 1 unbound, after clearBindings makes it NULL. SQLite then
        // assigns the id on insert, while a set goalId inserts under that exact id.
        Long goalId = entity.getGoalId();
        if (goalId != null) {
            stmt.bindLong(1, goalId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // The int fields are widened to long for binding, so no value is lost. readEntity narrows
        // them back with getInt.
        stmt.bindLong(3, entity.getGoalType());
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getDayStep());
        stmt.bindLong(6, entity.getDayStartSleep());
        stmt.bindLong(7, entity.getDayEndSleep());
        // The float is widened to double on binding. For example, 0.1f is stored as
        // 0.10000000149011612, and getFloat in readEntity narrows it back to exactly 0.1f, so a
        // value round-trips unchanged.
        stmt.bindDouble(8, entity.getValue());
        stmt.bindLong(9, entity.getUnit());
        stmt.bindLong(10, entity.getDayOfWeek());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getUploadTime());
    }

    /**
     * Same binding for the Android SQLiteStatement type. Keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DaySportInfo entity) {
        stmt.clearBindings();

        Long goalId = entity.getGoalId();
        if (goalId != null) {
            stmt.bindLong(1, goalId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getGoalType());
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getDayStep());
        stmt.bindLong(6, entity.getDayStartSleep());
        stmt.bindLong(7, entity.getDayEndSleep());
        stmt.bindDouble(8, entity.getValue());
        stmt.bindLong(9, entity.getUnit());
        stmt.bindLong(10, entity.getDayOfWeek());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the key column is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaySportInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. offset moves every index when these columns sit after
        // another table's in a joined row.
        DaySportInfo entity = new DaySportInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // goalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // goalType
            cursor.getInt(offset + 3), // sportType
            cursor.getInt(offset + 4), // dayStep
            cursor.getInt(offset + 5), // dayStartSleep
            cursor.getInt(offset + 6), // dayEndSleep
            cursor.getFloat(offset + 7), // value
            cursor.getInt(offset + 8), // unit
            cursor.getInt(offset + 9), // dayOfWeek
            cursor.getLong(offset + 10), // createTime
            cursor.getLong(offset + 11), // updateTime
            cursor.getLong(offset + 12) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaySportInfo entity, int offset) {
        // Refreshes an existing instance in place from the row, keeping its identity within the
        // session's scope.
        entity.setGoalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoalType(cursor.getInt(offset + 2));
        entity.setSportType(cursor.getInt(offset + 3));
        entity.setDayStep(cursor.getInt(offset + 4));
        entity.setDayStartSleep(cursor.getInt(offset + 5));
        entity.setDayEndSleep(cursor.getInt(offset + 6));
        entity.setValue(cursor.getFloat(offset + 7));
        entity.setUnit(cursor.getInt(offset + 8));
        entity.setDayOfWeek(cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setUpdateTime(cursor.getLong(offset + 11));
        entity.setUploadTime(cursor.getLong(offset + 12));
    }

    /**
     * Called after an insert with the row id SQLite used. If goalId was null and the table's
     * largest id was 7, the new row usually gets 8. That value is set on the entity and returned
     * as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DaySportInfo entity, long rowId) {
        entity.setGoalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaySportInfo entity) {
        if (entity != null) {
            return entity.getGoalId();
        } else {
            return null;
        }
    }

    /**
     * A null goalId means the entity has not been stored, so the library inserts it instead of
     * updating. A null entity throws here.
     */
    @Override
    public boolean hasKey(DaySportInfo entity) {
        return entity.getGoalId() != null;
    }

    /**
     * True allows updateKeyAfterInsert and refreshes to change DaySportInfo instances through
     * their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
