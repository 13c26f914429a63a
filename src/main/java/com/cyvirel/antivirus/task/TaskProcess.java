/*
 * Enumerates running processes on a background thread and builds an AppProcessInfo for each one.
 * Each entry holds the name, pid and uid, an icon and label where they can be found, a system
 * flag, and the memory, CPU, status and thread count from AppUtil.getMemInfo. Each entry is
 * appended to a list, and a progress tick with its 1-based count and the total is published;
 * onProgressUpdate hands the listener the entry at count - 1. The loop stops early on
 * cancellation. Completion delivers the list to the listener once and then drops it. Cancellation
 * clears the listener, so later ticks and completion are not reported.
 */
package com.cyvirel.antivirus.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.bean.AppProcessInfo;
import com.cyvirel.antivirus.bean.ProcessInfo;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取内存信息
 */

public class TaskProcess extends AsyncTask<Void, Integer, List<AppProcessInfo>> {

    private CleanerService.OnScanProcessListener onScanProcessListener;
    /**
     * Filled on the worker thread and read by index on the UI thread in onProgressUpdate. It is
     * what doInBackground returns, even when the loop stopped early or an exception ended it.
     */
    List<AppProcessInfo> appProcessInfos;
    private boolean isFinding;
    /**
     * Number of processes added so far. It equals the list size right after each add, which makes
     * count - 1 the index of the entry just added.
     */
    private int mAppCount = 0;

    public TaskProcess(CleanerService.OnScanProcessListener onScanProcessListener) {
        this.onScanProcessListener = onScanProcessListener;
        appProcessInfos = new ArrayList<>();
    }

    public void setOnScanProcessListener(CleanerService.OnScanProcessListener onScanProcessListener) {
        this.onScanProcessListener = onScanProcessListener;
    }

    @Override
    protected List<AppProcessInfo> doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        } else {
            isFinding = true;
            try {
                //获取系统的进程管理器   从而便可以得到一些进程信息
                ActivityManager am = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                PackageManager pm = BaseApplication.getContext().getPackageManager();
                //获取正在运行的进程信息
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    // Checked before each process, so a cancel stops the scan at the next entry
                    // and the partial list is returned.
                    if (isCancelled()) {//当接收到是否需要停止搜索文件事，也停止搜索操作
                        break;
                    } else {
                        AppProcessInfo appProcessInfo = new AppProcessInfo(processInfo.processName, processInfo.pid, processInfo.uid);

                        //通过包名或得到程序的全部信息
                        ApplicationInfo applicationInfo = AppUtil.getApplicationInfo(BaseApplication.getContext(), processInfo.processName);
                        // A non-null result supplies the flags, icon and label for this process;
                        // the system status then follows FLAG_SYSTEM.
                        if (null != applicationInfo) {
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {//表示系统应用
                                appProcessInfo.isSystem = true;
                            } else {
                                appProcessInfo.isSystem = false;
                            }
                            //程序图标
                            Drawable icon = applicationInfo.loadIcon(pm);
                            //程序名称
                            String appName = applicationInfo.loadLabel(pm).toString();

                            appProcessInfo.icon = icon;
                            appProcessInfo.appName = appName;

                        } else {
                            // A name such as "pkg:service" is looked up by the part before the
                            // colon, but only to get the icon, when that package is installed. The
                            // label stays the raw process name.
                            if (processInfo.processName.indexOf(":") != -1) {
                                ApplicationInfo ai = AppUtil.getApplicationInfo(BaseApplication.getContext(), processInfo.processName.split(":")[0]);
                                if (null != ai) {
                                    Drawable icon = ai.loadIcon(pm);
                                    appProcessInfo.icon = icon;
                                }
                            }
                            // Any process whose full name yields no application info is marked as
                            // a system process, even when the part before the colon supplied an
                            // icon.
                            appProcessInfo.isSystem = true;
                            appProcessInfo.appName = processInfo.processName;
                        }

                        //通过包名获取进程的占用内存数据等相关信息
                        ProcessInfo pi = AppUtil.getMemInfo(processInfo.processName);
                        appProcessInfo.memory = pi.memory;
                        appProcessInfo.cpu = pi.cpu;
                        appProcessInfo.status = pi.status;
                        appProcessInfo.threadsCount = pi.threadsCount;

                        appProcessInfos.add(appProcessInfo);
                        // For example, with 40 processes, the third entry added publishes (3, 40),
                        // and onProgressUpdate reads index 2.
                        publishProgress(++mAppCount, processInfos.size());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appProcessInfos;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (isCancelled())
            return;
        if (null != onScanProcessListener)
            onScanProcessListener.onScanProgressUpdated(BaseApplication.getContext(), progress[0], progress[1], appProcessInfos.get(progress[0] - 1));
    }

    @Override
    protected void onPostExecute(List<AppProcessInfo> processInfos) {
        if (isCancelled())
            return;
        isFinding = false;
        if (null != onScanProcessListener) {
            // The listener receives the same list that was filled above, and the reference is then
            // released.
            onScanProcessListener.onScanProcessCompleted(BaseApplication.getContext(), processInfos);
            onScanProcessListener = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        isFinding = false;
        if (null != onScanProcessListener)
            onScanProcessListener = null;
    }

    /**
     * True from the start of the scan until it completes or is cancelled.
     */
    public boolean isFinding() {
        return isFinding;
    }

}
