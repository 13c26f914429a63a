package com.cyvirel.antivirus.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, creates their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes OpenHelper.onUpgrade drop every table, so all stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppInfoEntityDao.createTable(db, ifNotExists);
        CacheDao.createTable(db, ifNotExists);
        VirusEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppInfoEntityDao.dropTable(db, ifExists);
        CacheDao.dropTable(db, ifExists);
        VirusEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession needs a config for each of the three DAOs.
        registerDaoClass(AppInfoEntityDao.class);
        registerDaoClass(CacheDao.class);
        registerDaoClass(VirusEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, the session returns the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is new; a newer schema drops and recreates them.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate runs only for a new database file, where no table
            // exists yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop go through even when a table is missing from the old file;
            // no rows are carried over.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
