/*
 * Maps TrackData objects to rows of the SQLite table ht_track and back, as a greenDAO AbstractDao
 * keyed by a Long track id. Each field's ordinal in Properties is also its column position in
 * createTable and its cursor offset in readKey and readEntity. Its statement index in bindValues
 * is that ordinal plus one, so these must change together. Inserts bind the entity's fields
 * through bindValues, reads build or refill an entity from a cursor, and after an insert the row
 * id SQLite assigns is written back as the track id.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.TrackData;

/**
 * DAO for table "ht_track", holding TrackData entities, in the form greenDAO generates.
 */
public class TrackDao extends AbstractDao<TrackData, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal instead of reading this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ht_track";

    /**
     * Properties of entity TrackData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; a boxed Long lets a new entity carry
         * null until the insert supplies an id.
         */
        public final static Property TrackId = new Property(0, Long.class, "trackId", true, "track_id");
        public final static Property SportId = new Property(1, Long.class, "sportId", false, "sport_id");
        /**
         * The primitive types here match the NOT NULL columns, which is why readEntity reads type
         * and the three times without an isNull check.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Path = new Property(3, String.class, "path", false, "path");
        public final static Property Json = new Property(4, String.class, "json", false, "json");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(7, long.class, "uploadTime", false, "upload_time");
    }

    public TrackDao(DaoConfig config) {
        super(config);
    }

    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ht_track" and
        // does nothing when the table is present; with false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite treats an INTEGER PRIMARY KEY column as the rowid, so an insert with no track id
        // bound gets a fresh id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_track\" (" + //
                "\"track_id\" INTEGER PRIMARY KEY," + // 0: trackId
                "\"sport_id\" INTEGER," + // 1: sportId
                "\"type\" INTEGER NOT NULL," + // 2: type
                "\"path\" TEXT," + // 3: path
                "\"json\" TEXT," + // 4: json
                "\"create_time\" INTEGER NOT NULL," + // 5: createTime
                "\"update_time\" INTEGER NOT NULL," + // 6: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 7: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_track\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackData entity) {
        // Clearing first means a field skipped below because it is null goes in as NULL, not as a
        // value left bound from an earlier use of the same statement.
        stmt.clearBindings();

        Long trackId = entity.getTrackId();
        if (trackId != null) {
            // SQLite parameters count from 1, so each index is the Property ordinal plus one:
            // trackId, ordinal 0, binds at 1.
            stmt.bindLong(1, trackId);
        }

        Long sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindLong(2, sportId);
        }
        stmt.bindLong(3, entity.getType());

        String path = entity.getPath();
        if (path != null) {
            // The path field, ordinal 3, binds at index 4. A null path is left unbound and stored
            // as NULL.
            stmt.bindString(4, path);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackData entity) {
        // These are the same bindings as in the DatabaseStatement overload above, and the two must
        // stay identical so both statement types write the same row.
        stmt.clearBindings();

        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(1, trackId);
        }

        Long sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindLong(2, sportId);
        }
        stmt.bindLong(3, entity.getType());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUploadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so offset + 0 is
        // track_id; a NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackData readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset: with offset 3, for example, type is read from
        // column 5 and uploadTime from column 10.
        TrackData entity = new TrackData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trackId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sportId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // json
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6), // updateTime
            cursor.getLong(offset + 7) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackData entity, int offset) {
        // This refills an existing entity in place from the same offsets the readEntity above
        // uses, so both must list the columns identically.
        entity.setTrackId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setUploadTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackData entity, long rowId) {
        // rowId is the new row's rowid, which equals track_id in this INTEGER PRIMARY KEY table,
        // so it is set on the entity and returned as the key.
        entity.setTrackId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrackData entity) {
        if (entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackData entity) {
        // This is true once a track id is set, for example after readEntity or
        // updateKeyAfterInsert.
        return entity.getTrackId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after an insert, so the
        // generated track id reaches the entity.
        return true;
    }

}
