/*
 * Scans the installed packages on a background thread and builds an AppInfo for each through
 * AppInfoUtil. It requests each package's cache, code and data sizes by reflectively invoking a
 * method supplied by the caller on the package manager. Entries reach the shared list only from
 * the size callbacks or the failure path, so list order follows the order in which callbacks
 * arrive, not package order. A latch sized to the package count makes the worker wait until every
 * package is accounted for. Each listed app is then inserted into or updated in the AppInfoEntity
 * table by package name, in batched transactions. The listener hears start, per-entry progress and
 * completion, and is cleared on completion or cancellation.
 */
package com.cyvirel.antivirus.task;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.entity.AppInfoEntityDao;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.AppInfoUtil;
import com.cyvirel.antivirus.util.GreenDaoUtil;
import com.cyvirel.base_module.base_utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描应用信息
 */
public class TaskScan extends AsyncTask<Void, Integer, List<AppInfo>> {
    /**
     * Increments only inside a block synchronized on appInfoList, on a binder callback or in the
     * failure path.
     */
    private int mAppCount = 0;
    /**
     * Created fresh in doInBackground, and also used as the lock for adds made from the callbacks
     * and the failure path.
     */
    List<AppInfo> appInfoList;
    private boolean isScanning = false;
    private CleanerService.OnActionListener onActionListener;
    /**
     * Taken once in the constructor from the shared GreenDao session, and used in doInBackground
     * for lookups and batch writes.
     */
    AppInfoEntityDao appInfoEntityDao;

    /**
     * 获取函数的快捷方式(通过反射机制)
     */
    private Method mGetPackageSizeInfoMethod;

    public TaskScan(Method getPackageSizeInfoMethod, CleanerService.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
        this.mGetPackageSizeInfoMethod = getPackageSizeInfoMethod;
        appInfoEntityDao = GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao();
    }

    public void setOnActionListener(CleanerService.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected void onPreExecute() {
        if (null != onActionListener)
            onActionListener.onScanStarted(BaseApplication.getContext());
    }

    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        } else {
            // Rows are gathered here and written only after the scan, in at most one insert and
            // one update transaction.
            List<AppInfoEntity> insertList = new ArrayList<>();
            List<AppInfoEntity> updateList = new ArrayList<>();
            try {
                isScanning = true;
                PackageManager pm = BaseApplication.getContext().getPackageManager();
                //得到所有安装软件的包名信息
                List<PackageInfo> packInfos = pm.getInstalledPackages(0);
                // Captured as a final variable so that the anonymous callbacks can publish it as
                // the progress total.
                final int totalSize = packInfos.size();

                appInfoList = new ArrayList<>();
                // The latch starts at the full package count. Each package counts down once: when its
                // callback arrives, when its size call fails, or when it is skipped on cancellation.
                final CountDownLatch countDownLatch = new CountDownLatch(packInfos.size());
                for (PackageInfo packInfo : packInfos) {
                    if (isCancelled()) {
                        countDownLatch.countDown();
                        continue;
                    }
                    // Sizes for this entry are set only by the callback below.
                    final AppInfo appInfo = AppInfoUtil.getAppInfo(BaseApplication.getContext(), packInfo);
                    try {
                        mGetPackageSizeInfoMethod.invoke(pm, appInfo.getPackName(),
                                new IPackageStatsObserver.Stub() {
                                    @Override
                                    public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded)
                                            throws RemoteException {
                                        // Once cancelled, a callback no longer records the package,
                                        // but it still counts down the latch.
                                        if (isCancelled()) {
                                            LogUtils.d("--->isCancelled");
                                        } else {
                                            // Callbacks may arrive together on binder threads, so
                                            // each adds to the shared list and bumps the counter
                                            // under the list's lock.
                                            synchronized (appInfoList) {
                                                appInfo.setCacheSize(pStats.cacheSize);
                                                appInfo.setCodeSize(pStats.codeSize);
                                                appInfo.setDataSize(pStats.dataSize);
                                                // pkgSize is the sum of the three reported sizes,
                                                // for example 1 MB cache + 8 MB code + 3 MB data =
                                                // 12 MB.
                                                appInfo.setPkgSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                                                appInfoList.add(appInfo);
                                                publishProgress(++mAppCount, totalSize);
                                            }
                                        }
                                        synchronized (countDownLatch) {
                                            countDownLatch.countDown();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The sizes are unknown, so they stay 0.
                        synchronized (appInfoList) {
                            appInfoList.add(appInfo);
                            publishProgress(++mAppCount, totalSize);
                        }
                        synchronized (countDownLatch) {
                            countDownLatch.countDown();
                        }
                    }
                }
                // Blocks until every package has counted down once, so the sizes copied below are
                // the ones the callbacks brought; a package whose callback was skipped on
                // cancellation is not in the list.
                countDownLatch.await();
                // Each listed app is matched to a stored row by package name; unique() gives null
                // when no row matches, which leads to an insert.
                for (AppInfo appInfo : appInfoList) {
                    AppInfoEntity appInfoEntity = appInfoEntityDao.queryBuilder()
                            .where(AppInfoEntityDao.Properties.PackName.eq(appInfo.getPackName())).unique();
                    if (null == appInfoEntity) {
                        AppInfoEntity newEntity = new AppInfoEntity();
                        newEntity.setAppName(appInfo.getAppName());
                        newEntity.setCacheSize(appInfo.getCacheSize());
                        newEntity.setCodeSize(appInfo.getCodeSize());
                        newEntity.setDataDir(appInfo.getDataDir());
                        newEntity.setFileName(appInfo.fileName);
                        newEntity.setPackName(appInfo.getPackName());
                        newEntity.setUserApp(appInfo.isUserApp());
                        newEntity.setVersion(appInfo.getVersion());
                        newEntity.setDataSize(appInfo.getDataSize());
                        newEntity.setIsInstall(appInfo.isInstall);
                        // New rows start unlocked with no lock set. The update branch leaves these
                        // two fields and the app name as they are stored.
                        newEntity.setIsLocked(false);
                        newEntity.setIsSetLock(false);
                        insertList.add(newEntity);
                    } else {
                        //数据库中已存在信息 ，只需要更新
                        appInfoEntity.setCacheSize(appInfo.getCacheSize());
                        appInfoEntity.setCodeSize(appInfo.getCodeSize());
                        appInfoEntity.setDataDir(appInfo.getDataDir());
                        appInfoEntity.setFileName(appInfo.fileName);
                        appInfoEntity.setPackName(appInfo.getPackName());
                        appInfoEntity.setUserApp(appInfo.isUserApp());
                        appInfoEntity.setVersion(appInfo.getVersion());
                        appInfoEntity.setDataSize(appInfo.getDataSize());
                        appInfoEntity.setIsInstall(appInfo.isInstall);
                        updateList.add(appInfoEntity);
                    }
                }
            } catch (Exception e) {
                // An exception during the scan, the wait or the lookups skips what remains, but
                // rows already gathered are still written below.
                e.printStackTrace();
            }

            if (insertList.size() > 0) {
                appInfoEntityDao.saveInTx(insertList);
            }
            if (updateList.size() > 0) {
                appInfoEntityDao.updateInTx(updateList);
            }
        }

        // If an exception happened before the list was created, this is null.
        return appInfoList;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Ticks are dropped after cancellation, when no listener is set, or when they lack either
        // the count or the total.
        if (isCancelled() || null == onActionListener || progress == null || progress.length <= 1)
            return;
        // Stays null when the count is beyond the list size, and the listener is then called with
        // null.
        AppInfo appInfo = null;

        // progress[0] is a 1-based count: the app it counts sits at index progress[0] - 1.
        if (progress[0] <= appInfoList.size()) {
            appInfo = appInfoList.get(progress[0] - 1);
        }
        onActionListener.onScanProgressUpdated(BaseApplication.getContext(), progress[0], progress[1], appInfo);
    }

    @Override
    protected void onPostExecute(List<AppInfo> appInfos) {
        if (isCancelled())
            return;
        if (null != onActionListener) {
            onActionListener.onScanCompleted(BaseApplication.getContext(), appInfos);
            onActionListener = null;
        }
        // Cleared here only after a run that completed without being cancelled; onCancelled clears
        // it in the other case.
        isScanning = false;
    }

    @Override
    protected void onCancelled() {
        isScanning = false;
        if (null != onActionListener)
            onActionListener = null;
        super.onCancelled();
    }

    /**
     * True from the start of the scan until it completes or is cancelled.
     */
    public boolean isScanning() {
        return isScanning;
    }

}
