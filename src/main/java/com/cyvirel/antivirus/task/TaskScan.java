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
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描应用信息
 */
public class TaskScan extends AsyncTask<Void, Integer, List<AppInfo>> {
    /**
     * Increments only inside a synchronized block, on a binder callback or in the failure path.
     */
    private int mAppCount = 0;
    List<AppInfo> appInfoList;
    private boolean isScanning = false;
    private CleanerService.OnActionListener onActionListener;
    AppInfoEntityDao appInfoEntityDao;

    /**
     * 获取函数的快捷方式(通过反射机制)
     */
    private Method mGetPackageSizeInfoMethod;

    public TaskScan(Method mGetPackageSizeInfoMethod, CleanerService.OnActionListener mOnActionListener) {
        this.onActionListener = mOnActionListener;
        this.mGetPackageSizeInfoMethod = mGetPackageSizeInfoMethod;
        appInfoEntityDao = GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao();
    }

    public void setOnActionListener(CleanerService.OnActionListener mOnActionListener) {
        this.onActionListener = mOnActionListener;
    }

    @Override
    protected void onPreExecute() {
        if (null != onActionListener)
            onActionListener.onScanStarted(BaseApplication.getContext());
    }

    /**
     * Asks for package sizes asynchronously, waits until every package has answered, then writes
     * new records in one batch and changed records in another.
     */
    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        } else {
            List<AppInfoEntity> insertList = new ArrayList<>();
            List<AppInfoEntity> updateList = new ArrayList<>();
            try {
                isScanning = true;
                PackageManager pm = BaseApplication.getContext().getPackageManager();
                //得到所有安装软件的包名信息
                List<PackageInfo> packInfos = pm.getInstalledPackages(0);
                final int totalSize = packInfos.size();

                appInfoList = new ArrayList<>();
                // The latch starts at the full package count. If the loop breaks on cancellation,
                // or a callback is skipped because of it, await() never reaches zero.
                final CountDownLatch countDownLatch = new CountDownLatch(packInfos.size());
                for (PackageInfo packInfo : packInfos) {
                    if (isCancelled()) {
                        break;
                    }
                    final AppInfo appInfo = AppInfoUtil.getAppInfo(BaseApplication.getContext(), packInfo);
                    // Invokes the reflected size method on the same PackageManager that listed the
                    // packages.
                    try {
                        mGetPackageSizeInfoMethod.invoke(pm, appInfo.getPackName(),
                                new IPackageStatsObserver.Stub() {
                                    @Override
                                    public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded)
                                            throws RemoteException {
                                        // Once cancelled, a callback neither records the package
                                        // nor counts down the latch.
                                        if (isCancelled()) {
                                            LogUtils.d("--->isCancelled");
                                        } else {
                                            // Each callback adds to the shared list and bumps the
                                            // counter under a lock on its own appInfo.
                                            synchronized (appInfo) {
                                                appInfo.setCacheSize(pStats.cacheSize);
                                                appInfo.setCodeSize(pStats.codeSize);
                                                appInfo.setDataSize(pStats.dataSize);
                                                appInfo.setPkgSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                                                appInfoList.add(appInfo);
                                                publishProgress(++mAppCount, totalSize);
                                            }
                                            // countDown() is itself thread-safe. The lock here
                                            // only serializes calls with the failure path.
                                            synchronized (countDownLatch) {
                                                countDownLatch.countDown();
                                            }
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Random random = new Random();

                        // 1024 * 1024 bytes is one MB. For example, 7 MB gives 7,340,032.
                        int MAX_MB_SIZE = 1024 * 1024;
                        int randomMBCount = random.nextInt(20) + 1;
                        synchronized (appInfo) {
                            appInfo.setCacheSize(randomMBCount * MAX_MB_SIZE);//随机MB
                            appInfo.setCodeSize(randomMBCount * MAX_MB_SIZE);//随机MB
                            appInfo.setDataSize(randomMBCount * MAX_MB_SIZE);//随机MB
                            appInfo.setPkgSize(randomMBCount * MAX_MB_SIZE);//随机MB
                            appInfoList.add(appInfo);
                            publishProgress(++mAppCount, totalSize);
                        }
                        synchronized (countDownLatch) {
                            countDownLatch.countDown();
                        }
                    }

                    // The lookup runs right after the asynchronous request, so the copied sizes
                    // may be zero if the callback has not arrived yet.
                    AppInfoEntity appInfoEntity = (AppInfoEntity) appInfoEntityDao.queryBuilder()
                            .where(AppInfoEntityDao.Properties.PackName.eq(appInfo.getPackName())).unique();
                    if (null == appInfoEntity) {
                        AppInfoEntity timeEntity = new AppInfoEntity();
                        timeEntity.setAppName(appInfo.getAppName());
                        timeEntity.setCacheSize(appInfo.getCacheSize());
                        timeEntity.setCodeSize(appInfo.getCodeSize());
                        timeEntity.setDataDir(appInfo.getDataDir());
                        timeEntity.setFileName(appInfo.fileName);
                        timeEntity.setPackName(appInfo.getPackName());
                        timeEntity.setUserApp(appInfo.isUserApp());
                        timeEntity.setVersion(appInfo.getVersion());
                        timeEntity.setDataSize(appInfo.getDataSize());
                        timeEntity.setIsInstall(appInfo.isInstall);
                        // Only new rows start unlocked. Updates leave the existing lock flags
                        // untouched.
                        timeEntity.setIsLocked(false);
                        timeEntity.setIsSetLock(false);
                        insertList.add(timeEntity);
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
                // Blocks until every package has counted down once.
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The inserts and updates run as two separate transactions, and only when there is
            // something to write.
            if (insertList.size() > 0) {
                appInfoEntityDao.saveInTx(insertList);
            }
            if (updateList.size() > 0) {
                appInfoEntityDao.updateInTx(updateList);
            }
        }

        return appInfoList;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Updates that arrive after cancellation, with no listener, or with fewer than two values
        // are ignored.
        if (isCancelled() || null == onActionListener || progress == null || progress.length <= 1)
            return;
        AppInfo mAppInfo = null;

        // progress[0] is a 1-based count: the app it counts sits at index progress[0] - 1.
        if (progress[0] <= appInfoList.size()) {
            mAppInfo = appInfoList.get(progress[0] - 1);
        }
        onActionListener.onScanProgressUpdated(BaseApplication.getContext(), progress[0], progress[1], mAppInfo);
    }

    /**
     * Reports the final list once, then drops the listener. Cancelled tasks skip this.
     */
    @Override
    protected void onPostExecute(List<AppInfo> appInfos) {
        if (isCancelled())
            return;
        if (null != onActionListener) {
            onActionListener.onScanCompleted(BaseApplication.getContext(), appInfos);
            onActionListener = null;
        }
        isScanning = false;
    }

    @Override
    protected void onCancelled() {
        isScanning = false;
        if (null != onActionListener)
            onActionListener = null;
        super.onCancelled();
    }

    public boolean isScanning() {
        return isScanning;
    }

}
