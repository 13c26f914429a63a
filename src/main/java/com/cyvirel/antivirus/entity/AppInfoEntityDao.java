/*
 * Maps AppInfoEntity objects to rows of the APP_INFO_ENTITY table for greenDAO. Each Properties
 * entry fixes a field's ordinal, and three places use that ordinal and must agree: the column
 * order in createTable, the statement index in bindValues (ordinal + 1) and the cursor column in
 * readEntity (offset + ordinal). Object fields map to nullable columns and stay unbound when null.
 * Primitive fields are NOT NULL, and booleans are stored as 1 or 0. After an insert the _id key is
 * filled in from the row id, and save() later uses it to tell stored rows from new ones.
 */
package com.cyvirel.antivirus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INFO_ENTITY".
 */
public class AppInfoEntityDao extends AbstractDao<AppInfoEntity, Long> {

    /**
     * The same table name is spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_INFO_ENTITY";

    /**
     * Properties of entity AppInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Only
         * Id is the key, and it maps to the _id column. QueryBuilder conditions such as
         * PackName.eq(...) take their column name from these entries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackName = new Property(2, String.class, "packName", false, "PACK_NAME");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property PkgSize = new Property(4, long.class, "pkgSize", false, "PKG_SIZE");
        public final static Property Uid = new Property(5, int.class, "uid", false, "UID");
        public final static Property CacheSize = new Property(6, long.class, "cacheSize", false, "CACHE_SIZE");
        public final static Property CodeSize = new Property(7, long.class, "codeSize", false, "CODE_SIZE");
        public final static Property DataSize = new Property(8, long.class, "dataSize", false, "DATA_SIZE");
        public final static Property DataDir = new Property(9, String.class, "dataDir", false, "DATA_DIR");
        public final static Property IsInstall = new Property(10, boolean.class, "isInstall", false, "IS_INSTALL");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "FILE_NAME");
        public final static Property InRom = new Property(12, boolean.class, "inRom", false, "IN_ROM");
        public final static Property UserApp = new Property(13, boolean.class, "userApp", false, "USER_APP");
        public final static Property IsLocked = new Property(14, boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property IsSetLock = new Property(15, boolean.class, "isSetLock", false, "IS_SET_LOCK");
        public final static Property LockTime = new Property(16, long.class, "lockTime", false, "LOCK_TIME");
    }


    public AppInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public AppInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "APP_INFO_ENTITY"
        // (...), which does nothing on an existing table instead of raising an error. In SQLite,
        // _id INTEGER PRIMARY KEY aliases the rowid, so an insert with no id gets the next row id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"PACK_NAME\" TEXT," + // 2: packName
                "\"VERSION\" TEXT," + // 3: version
                "\"PKG_SIZE\" INTEGER NOT NULL ," + // 4: pkgSize
                "\"UID\" INTEGER NOT NULL ," + // 5: uid
                "\"CACHE_SIZE\" INTEGER NOT NULL ," + // 6: cacheSize
                "\"CODE_SIZE\" INTEGER NOT NULL ," + // 7: codeSize
                "\"DATA_SIZE\" INTEGER NOT NULL ," + // 8: dataSize
                "\"DATA_DIR\" TEXT," + // 9: dataDir
                "\"IS_INSTALL\" INTEGER NOT NULL ," + // 10: isInstall
                "\"FILE_NAME\" TEXT," + // 11: fileName
                "\"IN_ROM\" INTEGER NOT NULL ," + // 12: inRom
                "\"USER_APP\" INTEGER NOT NULL ," + // 13: userApp
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 14: isLocked
                "\"IS_SET_LOCK\" INTEGER NOT NULL ," + // 15: isSetLock
                "\"LOCK_TIME\" INTEGER NOT NULL );"); // 16: lockTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfoEntity entity) {
        // The statement is reused across rows. Clearing it first makes each skipped null field
        // write NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQL parameters count from 1, so each index is the property ordinal plus one:
            // packName has ordinal 2 and binds at 3.
            stmt.bindLong(1, id);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }

        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(3, packName);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getPkgSize());
        stmt.bindLong(6, entity.getUid());
        stmt.bindLong(7, entity.getCacheSize());
        stmt.bindLong(8, entity.getCodeSize());
        stmt.bindLong(9, entity.getDataSize());

        String dataDir = entity.getDataDir();
        if (dataDir != null) {
            stmt.bindString(10, dataDir);
        }
        // Booleans are bound as 1 or 0, which matches the getShort(...) != 0 reads in readEntity.
        stmt.bindLong(11, entity.getIsInstall() ? 1L : 0L);

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
        stmt.bindLong(13, entity.getInRom() ? 1L : 0L);
        stmt.bindLong(14, entity.getUserApp() ? 1L : 0L);
        stmt.bindLong(15, entity.getIsLocked() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsSetLock() ? 1L : 0L);
        stmt.bindLong(17, entity.getLockTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfoEntity entity) {
        // Binds the same values as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement. When a column is added, both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }

        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(3, packName);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getPkgSize());
        stmt.bindLong(6, entity.getUid());
        stmt.bindLong(7, entity.getCacheSize());
        stmt.bindLong(8, entity.getCodeSize());
        stmt.bindLong(9, entity.getDataSize());

        String dataDir = entity.getDataDir();
        if (dataDir != null) {
            stmt.bindString(10, dataDir);
        }
        stmt.bindLong(11, entity.getIsInstall() ? 1L : 0L);

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
        stmt.bindLong(13, entity.getInRom() ? 1L : 0L);
        stmt.bindLong(14, entity.getUserApp() ? 1L : 0L);
        stmt.bindLong(15, entity.getIsLocked() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsSetLock() ? 1L : 0L);
        stmt.bindLong(17, entity.getLockTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor, and a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code reads a plain
        // query (offset 0) or a joined row whose columns begin later. Nullable columns are checked
        // with isNull first, while NOT NULL columns are read directly. A boolean is true for any
        // nonzero value.
        AppInfoEntity entity = new AppInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
                cursor.getLong(offset + 4), // pkgSize
                cursor.getInt(offset + 5), // uid
                cursor.getLong(offset + 6), // cacheSize
                cursor.getLong(offset + 7), // codeSize
                cursor.getLong(offset + 8), // dataSize
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dataDir
                cursor.getShort(offset + 10) != 0, // isInstall
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName
                cursor.getShort(offset + 12) != 0, // inRom
                cursor.getShort(offset + 13) != 0, // userApp
                cursor.getShort(offset + 14) != 0, // isLocked
                cursor.getShort(offset + 15) != 0, // isSetLock
                cursor.getLong(offset + 16) // lockTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppInfoEntity entity, int offset) {
        // Fills an existing instance in place, using the same column layout as the constructor
        // path, so an entity the caller already holds can be reloaded.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPkgSize(cursor.getLong(offset + 4));
        entity.setUid(cursor.getInt(offset + 5));
        entity.setCacheSize(cursor.getLong(offset + 6));
        entity.setCodeSize(cursor.getLong(offset + 7));
        entity.setDataSize(cursor.getLong(offset + 8));
        entity.setDataDir(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsInstall(cursor.getShort(offset + 10) != 0);
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInRom(cursor.getShort(offset + 12) != 0);
        entity.setUserApp(cursor.getShort(offset + 13) != 0);
        entity.setIsLocked(cursor.getShort(offset + 14) != 0);
        entity.setIsSetLock(cursor.getShort(offset + 15) != 0);
        entity.setLockTime(cursor.getLong(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AppInfoEntity entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later update() and delete() calls can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AppInfoEntity entity) {
        // This is null-safe, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AppInfoEntity entity) {
        // A null id marks an entity that was never inserted, and greenDAO's save() uses this to
        // choose insert over update.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() and the other write-back operations on loaded entities.
        return true;
    }

}
