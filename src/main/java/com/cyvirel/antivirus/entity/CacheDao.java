/*
 * Maps Cache objects to and from the CACHE table for greenDAO. createTable and dropTable manage
 * the schema, the two bindValues overloads copy an entity into an insert or update statement, and
 * readKey and the two readEntity overloads copy a cursor row back. Every method relies on one
 * column order, _id, pkgname, apkname, type, path, advice, reg, bound at indexes 1 to 7 and read
 * at offset+0 to offset+6. The key is the nullable Long id, and after an insert the generated row
 * id is written back into the entity.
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
 * greenDAO mapping of Cache to the CACHE table, with the column names of the bundled trash
 * database, keyed by the nullable Long id stored in "_id".
 */
public class CacheDao extends AbstractDao<Cache, Long> {

    /**
     * Matches the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CACHE";

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order here must match the bind indexes (1-based) and cursor offsets (0-based) below.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing CACHE table is kept as it is, so a changed column list
        // here would not reach that table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting with id null lets SQLite
        // choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"pkgname\" TEXT," + // 1: pkgname
                "\"apkname\" TEXT," + // 2: apkname
                "\"type\" TEXT," + // 3: type
                "\"path\" TEXT," + // 4: path
                "\"advice\" INTEGER," + // 5: advice
                "\"reg\" INTEGER);"); // 6: reg
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cache entity) {
        // Null fields are skipped rather than bound, so the previous entity's values are cleared
        // first.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, which SQLite takes as NULL, so the INTEGER PRIMARY KEY
        // gets a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pkgname = entity.getPkgname();
        if (pkgname != null) {
            stmt.bindString(2, pkgname);
        }

        String apkname = entity.getApkname();
        if (apkname != null) {
            stmt.bindString(3, apkname);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        // Integer values are widened to long for bindLong; SQLite stores both as INTEGER.
        Integer advice = entity.getAdvice();
        if (advice != null) {
            stmt.bindLong(6, advice);
        }

        Integer reg = entity.getReg();
        if (reg != null) {
            stmt.bindLong(7, reg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cache entity) {
        // Same binding as the DatabaseStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pkgname = entity.getPkgname();
        if (pkgname != null) {
            stmt.bindString(2, pkgname);
        }

        String apkname = entity.getApkname();
        if (apkname != null) {
            stmt.bindString(3, apkname);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        Integer advice = entity.getAdvice();
        if (advice != null) {
            stmt.bindLong(6, advice);
        }

        Integer reg = entity.getReg();
        if (reg != null) {
            stmt.bindLong(7, reg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when _id is NULL; offset is the cursor column where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column stays null instead of being
        // read as a number or string that would hide the missing value.
        return new Cache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pkgname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apkname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // advice
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // reg
        );
    }

    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        // Overwrites every field, setting null where the column is NULL, so nothing from the
        // entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkgname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApkname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdvice(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setReg(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Cache entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row; an entity inserted with id null and given rowid 42 now
        // has id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cache entity) {
        // Returns null for a null entity; hasKey, by contrast, needs a non-null entity.
        return null != entity ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Cache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Cache has a setter for every field, so greenDAO may refill existing instances in place.
        return true;
    }

    /**
     * Properties of entity Cache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal matching the offsets above, true marks the
         * primary key, and "_id" is the column name while "id" is the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pkgname = new Property(1, String.class, "pkgname", false, "pkgname");
        public final static Property Apkname = new Property(2, String.class, "apkname", false, "apkname");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property Path = new Property(4, String.class, "path", false, "path");
        public final static Property Advice = new Property(5, Integer.class, "advice", false, "advice");
        public final static Property Reg = new Property(6, Integer.class, "reg", false, "reg");
    }

}
