/*
 * Maps DeviceInfo2 objects to rows of the ht_device table and back, keyed by a text device id.
 * Properties fixes each field's column position. createTable and dropTable manage the schema, and
 * the two bindValues overloads write an entity into an insert statement's parameters in that same
 * order. readKey and both readEntity methods read the columns back starting at a cursor offset.
 * The key comes from the entity itself and the database never supplies it, so deviceId must be set
 * before insert. Adding, removing or reordering a column means changing the Properties ordinals,
 * the CREATE statement, both bindValues and both readEntity methods together.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.DeviceInfo2;

/**
 * DAO for table "ht_device", holding DeviceInfo2 entities, in the form greenDAO generates.
 */
public class DeviceDao extends AbstractDao<DeviceInfo2, String> {

    /**
     * Table name as used in the SQL below. Query code can use it to refer to the table.
     */
    public static final String TABLENAME = "ht_device";

    /**
     * Properties of entity DeviceInfo2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, and readEntity reads column
         * offset plus this number. Only DeviceId passes true as the primary-key flag, so device_id
         * is the key that getKey, hasKey and load work with.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "device_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Brand = new Property(3, String.class, "brand", false, "brand");
        public final static Property ModelCode = new Property(4, String.class, "modelCode", false, "model_code");
        public final static Property BindStatus = new Property(5, boolean.class, "bindStatus", false, "bind_status");
        public final static Property DeviceModel = new Property(6, String.class, "deviceModel", false, "device_model");
        public final static Property Version = new Property(7, String.class, "version", false, "version");
        public final static Property Extra = new Property(8, String.class, "extra", false, "extra");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(11, long.class, "uploadTime", false, "upload_time");
    }

    /**
     * Builds a DAO without a session. It still works for plain reads and writes, but session-level
     * calls cannot reach it.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }

    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // device_id is TEXT PRIMARY KEY NOT NULL. An entity inserted with a null deviceId leaves
        // parameter 1 unbound, and the insert then fails on that constraint. The boolean and the
        // three time columns are also NOT NULL and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_device\" (" + //
                "\"device_id\" TEXT PRIMARY KEY NOT NULL," + // 0: deviceId
                "\"user_id\" TEXT," + // 1: userId
                "\"name\" TEXT," + // 2: name
                "\"brand\" TEXT," + // 3: brand
                "\"model_code\" TEXT," + // 4: modelCode
                "\"bind_status\" INTEGER NOT NULL," + // 5: bindStatus
                "\"device_model\" TEXT," + // 6: deviceModel
                "\"version\" TEXT," + // 7: version
                "\"extra\" TEXT," + // 8: extra
                "\"create_time\" INTEGER NOT NULL," + // 9: createTime
                "\"update_time\" INTEGER NOT NULL," + // 10: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 11: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_device\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo2 entity) {
        // Clearing first is needed because statements are reused between inserts. A null field
        // skips its bind, so without this step it would keep the previous entity's value instead
        // of becoming SQL NULL.
        stmt.clearBindings();

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Bind positions start at 1, so each property binds one place after its ordinal. For
            // example, property 0 (deviceId) binds at 1 and property 4 (modelCode) binds at 5.
            stmt.bindString(1, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }

        String modelCode = entity.getModelCode();
        if (modelCode != null) {
            stmt.bindString(5, modelCode);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity reads any
        // nonzero value back as true.
        stmt.bindLong(6, entity.getBindStatus() ? 1L : 0L);

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        // The three time fields are primitives, so they are always bound. An entity that never set
        // them stores 0.
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getUploadTime());
    }

    /**
     * Same binding for the Android SQLiteStatement type. It must stay in step with the overload
     * above, including the bind positions, or rows would differ depending on which path wrote
     * them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo2 entity) {
        stmt.clearBindings();

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }

        String modelCode = entity.getModelCode();
        if (modelCode != null) {
            stmt.bindString(5, modelCode);
        }
        stmt.bindLong(6, entity.getBindStatus() ? 1L : 0L);

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getUploadTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null if that column is NULL in the row, which the
        // schema does not allow for stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DeviceInfo2 readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order exactly. offset is 0 for a plain
        // query on this table, and it is larger when these columns follow another table's columns
        // in a joined row.
        DeviceInfo2 entity = new DeviceInfo2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brand
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelCode
            cursor.getShort(offset + 5) != 0, // bindStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extra
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10), // updateTime
            cursor.getLong(offset + 11) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo2 entity, int offset) {
        // Overwrites every field of an existing instance from the row. This is how an entity is
        // refreshed in place, and it keeps the object identity that the session's scope relies on.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // bind_status is NOT NULL, so no null check is needed. A stored 1 gives true.
        entity.setBindStatus(cursor.getShort(offset + 5) != 0);
        entity.setDeviceModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setUploadTime(cursor.getLong(offset + 11));
    }

    /**
     * The key is caller-supplied text, so the SQLite rowId passed in is ignored. The entity is
     * left unchanged and its own deviceId is returned as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(DeviceInfo2 entity, long rowId) {
        return entity.getDeviceId();
    }

    @Override
    public String getKey(DeviceInfo2 entity) {
        // A null entity yields a null key here instead of throwing.
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a getter on the entity directly, so a null entity throws
     * NullPointerException. A false result means the entity has no deviceId yet.
     */
    @Override
    public boolean hasKey(DeviceInfo2 entity) {
        return entity.getDeviceId() != null;
    }

    /**
     * Returning true lets the library write keys back and refresh fields on existing DeviceInfo2
     * instances through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
