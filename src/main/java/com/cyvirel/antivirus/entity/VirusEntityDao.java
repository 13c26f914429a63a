/*
 * Maps VirusEntity objects to rows of the VIRUS_ENTITY SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. On a write, greenDAO calls bindValues
 * to fill statement positions 1 to 7, then updateKeyAfterInsert copies the new row id back into
 * the entity. On a read, readEntity turns cursor columns starting at an offset into objects. The
 * column order is shared by the SQL, the 1-based bind positions, the 0-based cursor offsets and
 * the Properties ordinals, so all of them must change together.
 */
package com.cyvirel.antivirus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VirusEntityDao extends AbstractDao<VirusEntity, Long> {

    public static final String TABLENAME = "VIRUS_ENTITY";

    public VirusEntityDao(DaoConfig config) {
        super(config);
    }

    public VirusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
     * existing schema does not fail. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid,
     * so an insert without an id gets a new rowid.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIRUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APK_SOURCE\" TEXT," + // 1: apkSource
                "\"APK_SHA_HASH\" TEXT," + // 2: apkShaHash
                "\"IS_VIRUS\" INTEGER NOT NULL ," + // 3: isVirus
                "\"RESULT\" TEXT," + // 4: result
                "\"PKG_NAME\" TEXT," + // 5: pkgName
                "\"APP_NAME\" TEXT);"); // 6: appName
    }

    /**
     * With ifExists true, dropping a table that is not there does not raise an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIRUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VirusEntity entity) {
        // Statements are reused across rows, so bindings are cleared first. Any field skipped
        // below then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so _id receives NULL on insert and SQLite assigns a new
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String apkSource = entity.getApkSource();
        if (apkSource != null) {
            stmt.bindString(2, apkSource);
        }
 
        String apkShaHash = entity.getApkShaHash();
        if (apkShaHash != null) {
            stmt.bindString(3, apkShaHash);
        }
        // The boolean is always bound, as 1 or 0, to match the NOT NULL column.
        stmt.bindLong(4, entity.getIsVirus() ? 1L: 0L);
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(5, result);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(6, pkgName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(7, appName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android statement. Both
     * overloads must keep identical positions 1 to 7.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VirusEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String apkSource = entity.getApkSource();
        if (apkSource != null) {
            stmt.bindString(2, apkSource);
        }
 
        String apkShaHash = entity.getApkShaHash();
        if (apkShaHash != null) {
            stmt.bindString(3, apkShaHash);
        }
        stmt.bindLong(4, entity.getIsVirus() ? 1L: 0L);
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(5, result);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(6, pkgName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(7, appName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VirusEntity readEntity(Cursor cursor, int offset) {
        // The offset lets this mapping read the entity's seven columns from the middle of a wider
        // row. With offset 3, apkSource comes from column 4. isVirus treats any nonzero value as
        // true.
        VirusEntity entity = new VirusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apkSource
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apkShaHash
            cursor.getShort(offset + 3) != 0, // isVirus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // result
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pkgName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // appName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VirusEntity entity, int offset) {
        // Fills an existing object in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApkSource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApkShaHash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsVirus(cursor.getShort(offset + 3) != 0);
        entity.setResult(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPkgName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VirusEntity entity, long rowId) {
        // Stores the rowid SQLite returned in the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VirusEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return null != entity ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VirusEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be updated through this DAO.
        return true;
    }
    
    /** Properties of entity VirusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind position. The true
         * flag marks Id as the primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApkSource = new Property(1, String.class, "apkSource", false, "APK_SOURCE");
        public final static Property ApkShaHash = new Property(2, String.class, "apkShaHash", false, "APK_SHA_HASH");
        public final static Property IsVirus = new Property(3, boolean.class, "isVirus", false, "IS_VIRUS");
        public final static Property Result = new Property(4, String.class, "result", false, "RESULT");
        public final static Property PkgName = new Property(5, String.class, "pkgName", false, "PKG_NAME");
        public final static Property AppName = new Property(6, String.class, "appName", false, "APP_NAME");
    }

}
