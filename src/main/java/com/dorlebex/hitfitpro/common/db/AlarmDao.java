/*
 * Maps Alarm objects to rows of table ht_alarm and back for greenDAO. Properties lists the
 * fourteen columns in order. That order is shared by createTable, by both bindValues methods,
 * which bind column n at index n + 1, and by both readEntity methods, which read column n at
 * offset + n. Boxed fields map to nullable columns and primitive fields to NOT NULL ones. alarm_id
 * is the key: a row inserted without one gets the id SQLite assigns, and updateKeyAfterInsert
 * copies it back.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.Alarm;

/**
 * DAO for table "ht_alarm", holding Alarm entities, in the form greenDAO generates.
 */
public class AlarmDao extends AbstractDao<Alarm, Long> {

    /**
     * The table name greenDAO builds its statements from; it must match the name written in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "ht_alarm";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number of each Property is its column index in cursors, and the boolean marks
         * the primary key; the column names here must match createTable.
         */
        public final static Property AlarmId = new Property(0, Long.class, "alarmId", true, "alarm_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property RingTitle = new Property(3, String.class, "ringTitle", false, "ring_title");
        public final static Property ReminderTime = new Property(4, Long.class, "reminderTime", false, "reminder_time");
        public final static Property AlarmType = new Property(5, int.class, "alarmType", false, "alarm_type");
        /**
         * Stored in an INTEGER column as 1 or 0.
         */
        public final static Property Status = new Property(6, boolean.class, "status", false, "status");
        public final static Property Repeat = new Property(7, String.class, "repeat", false, "repeat");
        public final static Property Message = new Property(8, String.class, "message", false, "message");
        public final static Property RingUri = new Property(9, String.class, "ringUri", false, "ring_uri");
        public final static Property MessageType = new Property(10, int.class, "messageType", false, "message_type");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(13, long.class, "uploadTime", false, "upload_time");
    }

    public AlarmDao(DaoConfig config) {
        super(config);
    }

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the indexes used in bindValues and readEntity, so a new column
        // has to take the same place in all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_alarm\" (" + //
                "\"alarm_id\" INTEGER PRIMARY KEY," + // 0: alarmId
                "\"user_id\" TEXT," + // 1: userId
                "\"device_id\" TEXT," + // 2: deviceId
                "\"ring_title\" TEXT," + // 3: ringTitle
                "\"reminder_time\" INTEGER," + // 4: reminderTime
                "\"alarm_type\" INTEGER NOT NULL," + // 5: alarmType
                "\"status\" INTEGER NOT NULL," + // 6: status
                "\"repeat\" TEXT," + // 7: repeat
                "\"message\" TEXT," + // 8: message
                "\"ring_uri\" TEXT," + // 9: ringUri
                "\"message_type\" INTEGER NOT NULL," + // 10: messageType
                "\"create_time\" INTEGER NOT NULL," + // 11: createTime
                "\"update_time\" INTEGER NOT NULL," + // 12: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 13: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_alarm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Clearing first means each column skipped below for a null field is bound as NULL, rather
        // than keeping the previous entity's value.
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            // A null id leaves the key unbound, so SQLite picks the row id on insert.
            stmt.bindLong(1, alarmId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String ringTitle = entity.getRingTitle();
        if (ringTitle != null) {
            stmt.bindString(4, ringTitle);
        }

        Long reminderTime = entity.getReminderTime();
        if (reminderTime != null) {
            stmt.bindLong(5, reminderTime);
        }
        // Primitive fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getAlarmType());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getStatus() ? 1L : 0L);

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        String ringUri = entity.getRingUri();
        if (ringUri != null) {
            stmt.bindString(10, ringUri);
        }
        stmt.bindLong(11, entity.getMessageType());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    /**
     * Same bindings for the platform SQLiteStatement. greenDAO may use either statement type, so
     * both methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindLong(1, alarmId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String ringTitle = entity.getRingTitle();
        if (ringTitle != null) {
            stmt.bindString(4, ringTitle);
        }

        Long reminderTime = entity.getReminderTime();
        if (reminderTime != null) {
            stmt.bindLong(5, reminderTime);
        }
        stmt.bindLong(6, entity.getAlarmType());
        stmt.bindLong(7, entity.getStatus() ? 1L : 0L);

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        String ringUri = entity.getRingUri();
        if (ringUri != null) {
            stmt.bindString(10, ringUri);
        }
        stmt.bindLong(11, entity.getMessageType());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, counted from offset, which is where this entity's columns begin in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order and must match the parameter order of Alarm's
        // constructor. For example, a NULL ring_title column comes back as a null ringTitle.
        Alarm entity = new Alarm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // alarmId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ringTitle
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // reminderTime
            cursor.getInt(offset + 5), // alarmType
            cursor.getShort(offset + 6) != 0, // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // repeat
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ringUri
            cursor.getInt(offset + 10), // messageType
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // updateTime
            cursor.getLong(offset + 13) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Fills an existing entity in place, reading the same columns as the constructor form
        // above.
        entity.setAlarmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRingTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReminderTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAlarmType(cursor.getInt(offset + 5));
        // For example, a stored 1 sets status to true.
        entity.setStatus(cursor.getShort(offset + 6) != 0);
        entity.setRepeat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRingUri(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessageType(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setUploadTime(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Stores the row id SQLite returned as the alarm's id, so the object can later be updated
        // or deleted by key.
        entity.setAlarmId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Alarm entity) {
        // A null entity gives a null key rather than an error.
        if (entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alarm entity) {
        // Unlike getKey, this reads the entity directly, so it needs a non-null entity. It is true
        // once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getAlarmId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh Alarm rows through this DAO.
        return true;
    }

}
