/*
 * Maps User objects to rows of the SQLite table ht_user and back, as a greenDAO AbstractDao keyed
 * by the String user id. Each ordinal in Properties is the field's column position in createTable
 * and its cursor offset in readEntity, and one less than its statement index in bindValues. Adding
 * or moving a field therefore means changing all of these together. Values are converted on the
 * way: birthday is stored as epoch milliseconds, gender and metric as 1 or 0, and height and
 * weight as REAL. Unlike a numeric key, the user id comes from the caller and is never taken from
 * the insert's row id.
 */
package com.dorlebex.hitfitpro.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorlebex.hitfitpro.model.User;

/**
 * DAO for table "ht_user", holding User entities, in the form greenDAO generates.
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal instead of reading this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ht_user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key property. Because its column is TEXT PRIMARY KEY NOT NULL, an
         * entity must have a user id before it can be inserted.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "user_id");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "first_name");
        public final static Property LastName = new Property(2, String.class, "lastName", false, "last_name");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "icon_url");
        public final static Property Email = new Property(4, String.class, "email", false, "email");
        public final static Property Phone = new Property(5, String.class, "phone", false, "phone");
        /**
         * This Date field lives in an INTEGER column as milliseconds since the epoch, converted in
         * bindValues and readEntity.
         */
        public final static Property Birthday = new Property(6, java.util.Date.class, "birthday", false, "birthday");
        /**
         * Booleans map to INTEGER NOT NULL columns holding 1 for true and 0 for false.
         */
        public final static Property Gender = new Property(7, boolean.class, "gender", false, "gender");
        public final static Property Metric = new Property(8, boolean.class, "metric", false, "metric");
        public final static Property ExerciseType = new Property(9, int.class, "exerciseType", false, "exercise_type");
        /**
         * Floats sit in REAL columns; they are bound as doubles and read back with getFloat.
         */
        public final static Property Height = new Property(10, float.class, "height", false, "height");
        public final static Property Weight = new Property(11, float.class, "weight", false, "weight");
        /**
         * The underscore is part of both the field name and the column name, and the accessors are
         * getMax_heart and setMax_heart.
         */
        public final static Property Max_heart = new Property(12, int.class, "max_heart", false, "max_heart");
        public final static Property ThirdPartyType = new Property(13, int.class, "thirdPartyType", false, "third_party_type");
        public final static Property ThirdAccount = new Property(14, int.class, "thirdAccount", false, "third_account");
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(16, long.class, "updateTime", false, "update_time");
        public final static Property UploadTime = new Property(17, long.class, "uploadTime", false, "upload_time");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ht_user" and does
        // nothing when the table is present; with false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key is not the rowid. So an insert with no user id bound breaks the NOT
        // NULL constraint instead of getting a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"ht_user\" (" + //
                "\"user_id\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"first_name\" TEXT," + // 1: firstName
                "\"last_name\" TEXT," + // 2: lastName
                "\"icon_url\" TEXT," + // 3: iconUrl
                "\"email\" TEXT," + // 4: email
                "\"phone\" TEXT," + // 5: phone
                "\"birthday\" INTEGER," + // 6: birthday
                "\"gender\" INTEGER NOT NULL," + // 7: gender
                "\"metric\" INTEGER NOT NULL," + // 8: metric
                "\"exercise_type\" INTEGER NOT NULL," + // 9: exerciseType
                "\"height\" REAL NOT NULL," + // 10: height
                "\"weight\" REAL NOT NULL," + // 11: weight
                "\"max_heart\" INTEGER NOT NULL," + // 12: max_heart
                "\"third_party_type\" INTEGER NOT NULL," + // 13: thirdPartyType
                "\"third_account\" INTEGER NOT NULL," + // 14: thirdAccount
                "\"create_time\" INTEGER NOT NULL," + // 15: createTime
                "\"update_time\" INTEGER NOT NULL," + // 16: updateTime
                "\"upload_time\" INTEGER NOT NULL );"); // 17: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ht_user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first means a field skipped below because it is null goes in as NULL, not as a
        // value left bound from an earlier use of the same statement.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // Each index is the ordinal plus one: userId, ordinal 0, binds at 1, and uploadTime,
            // ordinal 17, binds at 18.
            stmt.bindString(1, userId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        Date birthday = entity.getBirthday();
        if (birthday != null) {
            // Date.getTime() gives epoch milliseconds. A null birthday is left unbound and stored
            // as NULL; it is the only nullable column that is not text.
            stmt.bindLong(7, birthday.getTime());
        }
        // true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getGender() ? 1L : 0L);
        stmt.bindLong(9, entity.getMetric() ? 1L : 0L);
        stmt.bindLong(10, entity.getExerciseType());
        // The float widens to double exactly, so 1.75f binds as 1.75, and getFloat later narrows
        // it back to the same float.
        stmt.bindDouble(11, entity.getHeight());
        stmt.bindDouble(12, entity.getWeight());
        stmt.bindLong(13, entity.getMax_heart());
        stmt.bindLong(14, entity.getThirdPartyType());
        stmt.bindLong(15, entity.getThirdAccount());
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getUpdateTime());
        stmt.bindLong(18, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // These are the same bindings as in the DatabaseStatement overload above, and the two must
        // stay identical so both statement types write the same row.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        Date birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(7, birthday.getTime());
        }
        stmt.bindLong(8, entity.getGender() ? 1L : 0L);
        stmt.bindLong(9, entity.getMetric() ? 1L : 0L);
        stmt.bindLong(10, entity.getExerciseType());
        stmt.bindDouble(11, entity.getHeight());
        stmt.bindDouble(12, entity.getWeight());
        stmt.bindLong(13, entity.getMax_heart());
        stmt.bindLong(14, entity.getThirdPartyType());
        stmt.bindLong(15, entity.getThirdAccount());
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getUpdateTime());
        stmt.bindLong(18, entity.getUploadTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from this entity's first column and is null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset. With offset 0, birthday is column 6 and
        // becomes a Date only when it is not NULL. Gender is column 7, read as a short, so a
        // stored 1 gives true.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // birthday
            cursor.getShort(offset + 7) != 0, // gender
            cursor.getShort(offset + 8) != 0, // metric
            cursor.getInt(offset + 9), // exerciseType
            cursor.getFloat(offset + 10), // height
            cursor.getFloat(offset + 11), // weight
            cursor.getInt(offset + 12), // max_heart
            cursor.getInt(offset + 13), // thirdPartyType
            cursor.getInt(offset + 14), // thirdAccount
            cursor.getLong(offset + 15), // createTime
            cursor.getLong(offset + 16), // updateTime
            cursor.getLong(offset + 17) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // This refills an existing entity in place from the same offsets the readEntity above
        // uses, so both must list the columns identically.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A stored 0 becomes new Date(0), the epoch itself, not null; only an SQL NULL gives a
        // null birthday.
        entity.setBirthday(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setGender(cursor.getShort(offset + 7) != 0);
        entity.setMetric(cursor.getShort(offset + 8) != 0);
        entity.setExerciseType(cursor.getInt(offset + 9));
        entity.setHeight(cursor.getFloat(offset + 10));
        entity.setWeight(cursor.getFloat(offset + 11));
        entity.setMax_heart(cursor.getInt(offset + 12));
        entity.setThirdPartyType(cursor.getInt(offset + 13));
        entity.setThirdAccount(cursor.getInt(offset + 14));
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setUpdateTime(cursor.getLong(offset + 16));
        entity.setUploadTime(cursor.getLong(offset + 17));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is ignored because SQLite does not generate the text user id. The id the caller
        // set before the insert is returned as the key.
        return entity.getUserId();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // This is true when a user id is set. With a text key only the caller fills it in, since
        // inserts never do.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after an insert; here that
        // call leaves the entity unchanged.
        return true;
    }

}
