/*
 * Maps HeartRateRecord objects to rows of the ht_heart_rate table and back, keyed by a numeric id
 * that SQLite can assign on insert. Properties fixes each field's column position, and createTable
 * and dropTable manage the schema. Both bindValues overloads bind an entity's fields in that
 * order, with nulls left as SQL NULL, and readKey and both readEntity methods read rows back from
 * a cursor offset. updateKeyAfterInsert writes the id SQLite chose back into the entity. Changing
 * a column means changing the ordinals, the CREATE statement, both bindValues and both readEntity
 * methods together.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.HeartRateRecord;

/**
 * DAO for table "ht_heart_rate", holding HeartRateRecord entities, in the form greenDAO generates.
 */
public class HeartRateDao extends AbstractDao<HeartRateRecord, Long> {

    public static final String TABLENAME = "ht_heart_rate";

    /**
     * Properties of entity HeartRateRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long key, where null marks a record not yet inserted. It is the only property with
         * the primary-key flag set.
         */
        public final static Property HeartRateId = new Property(0, Long.class, "heartRateId", true, "heart_rate_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        /**
         * A primitive boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsDynamic = new Property(3, boolean.class, "isDynamic", false, "is_dynamic");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property SecondsOfTime = new Property(5, int.class, "secondsOfTime", false, "seconds_of_time");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "heart_rate");
        public final static Property Value = new Property(7, String.class, "value", false, "value");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(10, long.class, "uploadTime", false, "upload_time");
    }

    public HeartRateDao(DaoConfig config) {
        super(config);
    }

    public HeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // heart_rate_id without a value becomes SQLite's rowid. The text columns user_id,
        // device_id, date and value allow NULL, while the numeric columns are NOT NULL and always
        // receive a value.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_heart_rate\" (" + //
                "\"heart_rate_id\" INTEGER PRIMARY KEY," + // 0: heartRateId
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"is_dynamic\" INTEGER NOT NULL," + // 3: isDynamic
                "\"date\" TEXT," + // 4: date
                "\"seconds_of_time\" INTEGER NOT NULL," + // 5: secondsOfTime
                "\"heart_rate\" INTEGER NOT NULL," + // 6: heartRate
                "\"value\" TEXT," + // 7: value
                "\"create_time\" INTEGER NOT NULL," + // 8: createTime
                "\"update_time\" INTEGER NOT NULL," + // 9: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 10: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_heart_rate\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateRecord entity) {
        // Clearing is required because the statement is reused. A null text field skips its bind,
        // and would otherwise keep the previous record's value.
        stmt.clearBindings();

        Long heartRateId = entity.getHeartRateId();
        if (heartRateId != null) {
            stmt.bindLong(1, heartRateId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        // isDynamic binds at position 4 because positions are one more than the ordinal, which is
        // 3. true is stored as 1.
        stmt.bindLong(4, entity.getIsDynamic() ? 1L : 0L);

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        // secondsOfTime and heartRate are primitive ints widened to long, so they always bind. An
        // unset value stores 0.
        stmt.bindLong(6, entity.getSecondsOfTime());
        stmt.bindLong(7, entity.getHeartRate());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(8, value);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getUploadTime());
    }

    /**
     * Same binding for the Android SQLiteStatement type. Its bind positions must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateRecord entity) {
        stmt.clearBindings();

        Long heartRateId = entity.getHeartRateId();
        if (heartRateId != null) {
            stmt.bindLong(1, heartRateId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        stmt.bindLong(4, entity.getIsDynamic() ? 1L : 0L);

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getSecondsOfTime());
        stmt.bindLong(7, entity.getHeartRate());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(8, value);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the id column is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HeartRateRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. isDynamic is read with getShort, and any nonzero
        // value becomes true.
        HeartRateRecord entity = new HeartRateRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // heartRateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.getShort(offset + 3) != 0, // isDynamic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // secondsOfTime
            cursor.getInt(offset + 6), // heartRate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // value
            cursor.getLong(offset + 8), // createTime
            cursor.getLong(offset + 9), // updateTime
            cursor.getLong(offset + 10) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateRecord entity, int offset) {
        // Overwrites all fields of an existing instance from the row. This refreshes it in place
        // without creating a new object.
        entity.setHeartRateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDynamic(cursor.getShort(offset + 3) != 0);
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecondsOfTime(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setUploadTime(cursor.getLong(offset + 10));
    }

    /**
     * Copies the row id SQLite used into the entity and returns it as the key. A record inserted
     * with a null id therefore comes back with its stored id set.
     */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateRecord entity, long rowId) {
        entity.setHeartRateId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateRecord entity) {
        if (entity != null) {
            return entity.getHeartRateId();
        } else {
            return null;
        }
    }

    /**
     * A false result, meaning a null id, tells the library to insert instead of update. A null
     * entity throws NullPointerException here, whereas getKey returns null.
     */
    @Override
    public boolean hasKey(HeartRateRecord entity) {
        return entity.getHeartRateId() != null;
    }

    /**
     * True lets the library set keys and refresh fields on HeartRateRecord instances through their
     * setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
