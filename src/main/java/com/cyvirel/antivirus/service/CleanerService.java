/*
 * Exposes cache scanning, batch cache cleaning, process scanning and file matching to bound
 * clients, and starts a cache scan when it receives ACTION_CLEAN_AND_EXIT. onCreate looks up two
 * PackageManager methods by reflection and hands them to the scan and clean tasks. Each public
 * start method builds or reuses a task, attaches the caller's listener and calls execute. The task
 * fields hold the most recently started task of each kind, and the status methods and getters read
 * them. Clients bind, cast the IBinder to CleanerServiceBinder and call getService to reach these
 * methods.
 */
package com.cyvirel.antivirus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.os.Binder;
import android.os.IBinder;

import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.bean.AppProcessInfo;
import com.cyvirel.antivirus.task.TaskClean;
import com.cyvirel.antivirus.task.TaskFile;
import com.cyvirel.antivirus.task.TaskProcess;
import com.cyvirel.antivirus.task.TaskScan;
import com.cyvirel.antivirus.util.FileUtil;

import java.lang.reflect.Method;
import java.util.List;

public class CleanerService extends Service {
    /**
     * The only action onStartCommand acts on; any other action just returns START_NOT_STICKY.
     */
    public static final String ACTION_CLEAN_AND_EXIT = "com.airusheng.supercleaner.booster.CLEAN_AND_EXIT";
    private static final String TAG = CleanerService.class.getSimpleName();

    /**
     * Each field stays null until its start method is first called, so the matching is... method
     * returns false and the getter returns null before then.
     */
    private TaskScan taskScan;
    private TaskClean taskClean;
    private TaskProcess taskProcess;
    private TaskFile taskFile;
    /**
     * Created in onCreate and returned from every onBind, so all bound clients share one binder.
     */
    private CleanerServiceBinder mBinder;

    public CleanerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Found by name and parameter types on the concrete PackageManager class at runtime; if lookup
     * fails they stay null and are still passed to the tasks.
     */
    private Method mGetPackageSizeInfoMethod;
    private Method mFreeStorageAndNotifyMethod;

    @Override
    public void onCreate() {
        mBinder = new CleanerServiceBinder();

        try {
            // getMethod sees only public methods; a NoSuchMethodException is printed, and if the
            // first lookup fails the second is skipped as well.
            mGetPackageSizeInfoMethod = getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
            mFreeStorageAndNotifyMethod = getPackageManager().getClass().getMethod(
                    "freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});
        } catch (NoSuchMethodException e) {
            // TODO: 在此可以看下log，有没有打印信息，不然不知道错误在哪儿
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent.getAction();
        if (action != null && action.equals(ACTION_CLEAN_AND_EXIT)) {
            // All callbacks are empty, so this scan runs without any UI feedback.
            scanCache(new OnActionListener() {
                @Override
                public void onScanStarted(Context context) {
                }

                @Override
                public void onScanProgressUpdated(Context context, int current, int max, AppInfo appInfo) {
                }

                @Override
                public void onScanCompleted(Context context, List<AppInfo> apps) {

                }
            });
        }

        // The system will not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    /**
     * 开始扫描缓存清除信息 逐个扫描
     */
    public void scanCache(OnActionListener onActionListener) {
        // A new task replaces the previous reference, so isScanning and getTaskScan report only
        // the newest scan.
        taskScan = new TaskScan(mGetPackageSizeInfoMethod, onActionListener);
        taskScan.setOnActionListener(onActionListener);

        try {
            // An IllegalStateException from execute is printed and swallowed, so the caller
            // continues normally.
            taskScan.execute();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始扫描缓存清除信息 批量清除
     */
    public void cleanCache(OnCleanListener onCleanListener) {
        // Unlike the other tasks, the clean task is created once and reused, and only its listener
        // is swapped on later calls.
        if (taskClean == null) {
            taskClean = new TaskClean(mFreeStorageAndNotifyMethod, onCleanListener);
        }

        taskClean.setOnCleanListener(onCleanListener);
        taskClean.execute();
    }

    /**
     * 扫描进程信息
     */
    public void scanProcess(OnScanProcessListener onScanProcessListener) {
        // A new task on each call; isFinding and getTaskProcess track only the latest one.
        taskProcess = new TaskProcess(onScanProcessListener);
        taskProcess.setOnScanProcessListener(onScanProcessListener);

        taskProcess.execute();
    }

    /**
     * 扫描文件
     */
    public void findFile(String[] suffixArray, FileUtil.OnFileMatchingListener onFileMatchingListener) {
        // A new task on each call; isMatching and getTaskFile track only the latest one.
        taskFile = new TaskFile(onFileMatchingListener, suffixArray);
        taskFile.setOnFileMatchingListener(onFileMatchingListener);

        taskFile.execute();
    }

    /**
     * 是否在扫描
     */
    public boolean isScanning() {
        return taskScan != null && taskScan.isScanning();
    }

    public boolean isCleaning() {
        return taskClean != null && taskClean.isCleaning();
    }

    public boolean isMatching() {
        return taskFile != null && taskFile.isMatching();
    }

    public boolean isFinding() {
        return taskProcess != null && taskProcess.isFinding();
    }

    /**
     * TaskScan 获取函数,可采取相应操作
     *
     * @return TaskScan taskScan
     */
    public TaskScan getTaskScan() {
        return taskScan;
    }

    /**
     * TaskClean 获取函数,可采取相应操作
     *
     * @return TaskClean taskClean
     */
    public TaskClean getTaskClean() {
        return taskClean;
    }

    /**
     * taskProcess 获取函数,可采取相应操作
     *
     * @return TaskProcess taskProcess
     */
    public TaskProcess getTaskProcess() {
        return taskProcess;
    }

    /**
     * taskFile 获取函数,可采取相应操作
     *
     * @return TaskFile taskFile
     */
    public TaskFile getTaskFile() {
        return taskFile;
    }

    /**
     * Callbacks for the cache scan; TaskScan receives this listener both through its constructor
     * and through its setter.
     */
    public interface OnActionListener {
        /**
         * 开始扫描缓存信息
         */
        void onScanStarted(Context context);

        /**
         * 更新扫描缓存信息,可更新扫描缓存后的相关UI
         */
        void onScanProgressUpdated(Context context, int cacheSize, int cacheSum, AppInfo appInfo);

        /**
         * 缓存信息扫描完成后可作相应操作,如扫描完成后的动画
         */
        void onScanCompleted(Context context, List<AppInfo> cacheInfo);
    }

    public interface OnCleanListener {
        /**
         * 开始清除缓存
         */
        void onCleanStarted(Context context);

        /**
         * 缓存清除完成后可作相应操作,如清楚完后跳转到清理获取界面
         */
        void onCleanCompleted(Context context, long cacheSize);
    }

    public interface OnScanProcessListener {
        /**
         * 更新进程信息
         */
        void onScanProgressUpdated(Context context, int processCur, int processSum,
                                   AppProcessInfo processInfo);

        /**
         * 进程信息扫描完成
         */
        void onScanProcessCompleted(Context context, List<AppProcessInfo> processInfos);
    }


    /**
     * Returns the service instance itself, so binding clients call its methods directly.
     */
    public class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }
}
