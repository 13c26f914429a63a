package com.cyvirel.antivirus.util;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.entity.DaoMaster;
import com.cyvirel.antivirus.entity.DaoSession;

/**
 * Holds the one DaoSession of the app, on the database antivirus.db.
 */
public class GreenDaoUtil {

    private static GreenDaoUtil instance;
    private DaoSession mDaoSession;

    private GreenDaoUtil() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getContext(), "antivirus.db");
        // getWritableDb creates antivirus.db or upgrades it on first use, through
        // OpenHelper.onCreate or onUpgrade.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized, since worker threads ask for the session too.
     */
    public static synchronized GreenDaoUtil getInstance() {
        if (instance == null) {
            instance = new GreenDaoUtil();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
