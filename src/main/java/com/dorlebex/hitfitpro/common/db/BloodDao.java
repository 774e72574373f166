/*
 * Maps BloodPressureRecord objects to rows of ht_blood and back for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, readEntity and readKey to
 * turn cursor rows into objects, and updateKeyAfterInsert to write the new row id back into the
 * object. Every method uses the column order fixed in Properties: a property with ordinal n sits
 * at cursor column offset + n and binds to statement parameter n + 1. Object-typed fields map to
 * nullable columns, and primitive fields map to NOT NULL columns.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.BloodPressureRecord;

/**
 * DAO for table "ht_blood", holding BloodPressureRecord entities, in the form greenDAO generates.
 */
public class BloodDao extends AbstractDao<BloodPressureRecord, Long> {

    /**
     * Must stay equal to the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ht_blood";

    /**
     * Properties of entity BloodPressureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column that readEntity reads, and the ordinal plus one is the
         * index that bindValues binds. Reordering or inserting a property therefore means changing
         * Properties, createTable, both bindValues and both readEntity methods together. Id is the
         * only property marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property Type = new Property(3, int.class, "type", false, "type");
        public final static Property Value = new Property(4, String.class, "value", false, "value");
        public final static Property Date = new Property(5, String.class, "date", false, "date");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(8, long.class, "uploadTime", false, "upload_time");
    }

    public BloodDao(DaoConfig config) {
        super(config);
    }

    public BloodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched.
        // DaoMaster.OpenHelper.onCreate passes false, so there a table that already exists makes
        // the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A column declared INTEGER PRIMARY KEY becomes SQLite's row id, so a row inserted with id
        // left unbound gets a fresh id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_blood\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"type\" INTEGER NOT NULL," + // 3: type
                "\"value\" TEXT," + // 4: value
                "\"date\" TEXT," + // 5: date
                "\"create_time\" INTEGER NOT NULL," + // 6: createTime
                "\"update_time\" INTEGER NOT NULL," + // 7: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 8: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_blood\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureRecord entity) {
        // A statement is reused from one entity to the next. Clearing first makes each skipped
        // null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // On insert, a null id stays unbound so that SQLite picks the key, which
            // updateKeyAfterInsert then copies into the entity.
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
        // Type, ordinal 3, binds at index 4. Primitive fields are bound without a null check,
        // which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getType());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureRecord entity) {
        // These bindings are the same as in the DatabaseStatement overload but target the platform
        // SQLiteStatement, so both overloads must be changed together.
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
        stmt.bindLong(4, entity.getType());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query, and larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodPressureRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that null stays null instead of becoming 0,
        // while NOT NULL columns are read directly. With offset 5, for example, type is read from
        // column 8 and uploadTime from column 13.
        BloodPressureRecord entity = new BloodPressureRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7), // updateTime
            cursor.getLong(offset + 8) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureRecord entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setUploadTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureRecord entity, long rowId) {
        // rowId is the id that SQLite gave the inserted row. Storing it in the entity lets later
        // updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureRecord entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressureRecord entity) {
        // Unlike getKey, this requires a non-null entity. An entity whose id is still null counts
        // as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks instances as changeable, which matches the setters that updateKeyAfterInsert and
        // the three-argument readEntity write through.
        return true;
    }

}
