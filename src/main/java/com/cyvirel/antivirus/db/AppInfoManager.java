/*
 * Keeps one shared accessor over two greenDAO tables: installed-app records, matched by package
 * name, and virus scan results, matched by APK SHA hash. Both DAOs come from the session that
 * GreenDaoUtil holds, obtained once when the singleton is first built. Most app methods load the
 * single row for a package name with unique(), change one field on that entity and write it back
 * with update(). When no row matches, they do nothing, return null or return false. Lock state
 * uses two flags: isSetLock marks that a lock has been added, and isLocked marks that the app is
 * currently locked.
 */
package com.cyvirel.antivirus.db;

import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.entity.AppInfoEntityDao;
import com.cyvirel.antivirus.entity.VirusEntity;
import com.cyvirel.antivirus.entity.VirusEntityDao;
import com.cyvirel.antivirus.util.GreenDaoUtil;

import java.util.List;

public class AppInfoManager {

    private static volatile AppInfoManager instance;
    private AppInfoEntityDao mAppDao;
    private VirusEntityDao mVirusDao;

    /**
     * Called only from getInstance, so GreenDaoUtil's session must be usable on first access. Both
     * DAOs come from that same session and share its identity scope.
     */
    private AppInfoManager() {
        mAppDao = GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao();
        mVirusDao = GreenDaoUtil.getInstance().getDaoSession().getVirusEntityDao();
    }

    /**
     * Double-checked locking. The field is volatile, so the outer unsynchronized read sees the
     * instance only once it is fully built.
     */
    public static AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }

        return instance;
    }

    /**
     * 查询包名对应的包信息
     *
     * @param packName
     * @return
     */
    public AppInfoEntity findInfoByPackName(String packName) {
        // greenDAO's unique() returns null when no row has this package name and throws a
        // DaoException when more than one does, so each package name must be stored only once.
        return mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
    }


    /**
     * 删除数据库中对应包名的数据
     *
     * @param packName
     */
    public void deletePkgByName(String packName) {
        // The entity is loaded first because delete() finds the row by the entity's key. An
        // unknown package name leaves the table unchanged.
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
        if (app != null) {
            mAppDao.delete(app);
        }
    }

    /**
     * 通过填写的应用名，模糊查找应用数据对象
     *
     * @param appName
     * @return
     */
    public List<AppInfoEntity> findAppByName(String appName) {
        // The name is wrapped in % on both sides, so "cam" becomes LIKE '%cam%' and matches any
        // app name that contains it.
        return mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.AppName.like("%" + appName + "%"))
                .build()
                .list();
    }

    /**
     * 获取数据库中所有的应用数据
     *
     * @return
     */
    public List<AppInfoEntity> getAllInfoInDb() {
        // IS_SET_LOCK is stored as 0 or 1, so ascending order lists apps without an added lock
        // first.
        return mAppDao.queryBuilder()
                .orderAsc(AppInfoEntityDao.Properties.IsSetLock)
                .build()
                .list();
    }

    /**
     * 获取数据库中所有的系统应用数据
     *
     * @return
     */
    public List<AppInfoEntity> getAllSystemApp() {

        // USER_APP = false selects the system apps, and descending IS_SET_LOCK puts apps with an
        // added lock ahead of the rest.
        return mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.UserApp.eq(false))
                .orderDesc(AppInfoEntityDao.Properties.IsSetLock)
                .build()
                .list();
    }

    /**
     * 获取数据库中所有的用户应用数据
     *
     * @return
     */
    public List<AppInfoEntity> getAllUserApp() {
        return mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.UserApp.eq(true))
                .orderDesc(AppInfoEntityDao.Properties.IsSetLock)
                .build()
                .list();
    }

    /**
     * 更新传入包名对应应用的锁定时间
     *
     * @param packName
     * @param timeStamp
     */
    public void updateTimeStamp(String packName, long timeStamp) {
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
        if (app != null) {
            app.setLockTime(timeStamp);
            mAppDao.update(app);
        }
    }

    /**
     * 设置应用当前是否处于锁定状态
     *
     * @param packName
     * @param locked true 为锁定
     */
    public void enableLock(String packName, boolean locked) {
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
        if (app != null) {
            // Sets only the current locked state. isLocked() still reports false unless
            // setAppLockState has also added the lock.
            app.setIsLocked(locked);
            mAppDao.update(app);
        }
    }

    /**
     * 设置应用加锁状态
     *
     * @param packName
     * @param isAddLock 是否添加锁
     */
    public void setAppLockState(String packName, boolean isAddLock) {
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
        if (app != null) {
            // Removing the added lock leaves isLocked as stored, but isLocked() then reports false
            // because it needs both flags.
            app.setIsSetLock(isAddLock);
            mAppDao.update(app);
        }
    }

    public boolean isSetLocked(String packName) {
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(packName))
                .build()
                .unique();
        if (app != null) {
            return app.getIsSetLock();
        }
        return false;
    }


    /**
     * 获取对应包名的应用当前是否加锁状态
     *
     * @param pkgName
     * @return
     */
    public boolean isLocked(String pkgName) {
        AppInfoEntity app = mAppDao.queryBuilder()
                .where(AppInfoEntityDao.Properties.PackName.eq(pkgName))
                .build()
                .unique();
        if (app != null) {
            // Both flags must hold. A lock that is added but not currently on (true, false) gives
            // false, and so does (false, true).
            return app.getIsSetLock() && app.getIsLocked();
        }
        return false;
    }


    public VirusEntity findVirusBySha(String sha) {
        // Follows the same unique() rule as the package lookups: it returns null when the hash is
        // unknown.
        return mVirusDao.queryBuilder()
                .where(VirusEntityDao.Properties.ApkShaHash.eq(sha))
                .build()
                .unique();
    }

    public void saveVirus(VirusEntity virus) {
        // greenDAO's save() inserts when the entity has no id and otherwise updates the row with
        // that id. A new VirusEntity with a null id therefore becomes a new row.
        mVirusDao.save(virus);
    }

    public void updateVirus(VirusEntity virus) {
        // update() uses the entity's id to find the row, so pass an entity that was loaded from
        // the table or already saved to it.
        mVirusDao.update(virus);
    }

}
