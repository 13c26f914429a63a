/*
 * Copies every installed package into the app-info database, keeping entries the user can open.
 * onCreate records the start time and fetches the DAO, and onHandleIntent builds an AppInfo for
 * each package and skips some by package or label. It then either creates a new unlocked entity or
 * refreshes an existing one. Both lists are written in batch transactions, and onDestroy logs how
 * long the run took.
 */
package com.cyvirel.antivirus.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.entity.AppInfoEntityDao;
import com.cyvirel.antivirus.util.AppInfoUtil;
import com.cyvirel.antivirus.util.GreenDaoUtil;
import com.cyvirel.base_module.base_utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找出桌面应用信息、lock信息存入数据库
 */
public class LauncherService extends IntentService {
    /**
     * Taken from the shared greenDAO session in onCreate, before onHandleIntent runs on the worker
     * thread.
     */
    AppInfoEntityDao appInfoEntityDao;
    /**
     * Start time in milliseconds, used by onDestroy to log the elapsed time.
     */
    long time;

    public LauncherService() {
        // IntentService uses this name for its worker thread.
        super(LauncherService.class.getSimpleName());
    }

    public void onCreate() {
        super.onCreate();
        time = System.currentTimeMillis();
        LogUtils.d("--->start find all app info");
        appInfoEntityDao = GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        // Flags 0 requests only basic package info.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<AppInfoEntity> saves = new ArrayList<>();
        List<AppInfoEntity> updates = new ArrayList<>();

        // The try wraps the whole loop, so an exception stops processing the remaining packages,
        // but entities collected so far are still written below.
        try {
            for (PackageInfo packInfo : packageInfos) {
                AppInfo appInfo = AppInfoUtil.getAppInfo(BaseApplication.getContext(), packInfo);

                //去除该应用列表  只保留用户可启动程序
                if (TextUtils.equals(appInfo.getPackName(), "com.android.settings") || appInfo.getAppName().startsWith("com.") || appInfo.getAppName().startsWith("org."))
                    continue;

                // Looks up the entity by package name; unique returns null when no row matches,
                // which selects the insert branch.
                AppInfoEntity existing = appInfoEntityDao.queryBuilder().where(AppInfoEntityDao.Properties.PackName.eq(appInfo.getPackName())).unique();
                if (existing == null) {
                    // A new row copies every field from AppInfo and starts with no lock and a lock
                    // time of 0.
                    AppInfoEntity entity = new AppInfoEntity();
                    entity.setAppName(appInfo.getAppName());
                    entity.setCacheSize(appInfo.getCacheSize());
                    entity.setCodeSize(appInfo.getCodeSize());
                    entity.setDataDir(appInfo.getDataDir());
                    entity.setFileName(appInfo.fileName);
                    entity.setPackName(appInfo.getPackName());
                    entity.setUserApp(appInfo.isUserApp());
                    entity.setVersion(appInfo.getVersion());
                    entity.setDataSize(appInfo.getDataSize());
                    entity.setIsInstall(appInfo.isInstall);
                    //初始化默认值
                    entity.setIsLocked(false);
                    entity.setIsSetLock(false);
                    entity.setLockTime(0L);
                    saves.add(entity);
                } else {
                    // An update refreshes size, path, version and install data only; the app name
                    // and the lock fields already stored keep their values.
                    existing.setCacheSize(appInfo.getCacheSize());
                    existing.setCodeSize(appInfo.getCodeSize());
                    existing.setDataDir(appInfo.getDataDir());
                    existing.setFileName(appInfo.fileName);
                    existing.setPackName(appInfo.getPackName());
                    existing.setUserApp(appInfo.isUserApp());
                    existing.setVersion(appInfo.getVersion());
                    existing.setDataSize(appInfo.getDataSize());
                    existing.setIsInstall(appInfo.isInstall);
                    updates.add(existing);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inserts and updates each run as one transaction, and an empty list skips the call.
        if (saves.size() > 0) appInfoEntityDao.saveInTx(saves);
        if (updates.size() > 0) appInfoEntityDao.updateInTx(updates);
    }

    public void onDestroy() {
        super.onDestroy();
        // IntentService stops itself after onHandleIntent returns, so this measures the whole scan
        // from onCreate.
        long elapsed = System.currentTimeMillis() - time;
        LogUtils.d("---> initialize find all app info ：" + elapsed + " ms");
    }


}
