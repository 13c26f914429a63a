/*
 * Lists the installed packages on a background thread and fills one AppInfo for each with its
 * icon, label, package name, version, data directory and uid, plus a system flag and a storage
 * flag taken from the package flags. Its cache, code and data sizes are requested by reflection.
 * Each filled entry is appended to a shared list, and a progress tick carries its 1-based count
 * and the total. onProgressUpdate turns each tick into an AppInfoEvent that carries that entry and
 * posts it on the default EventBus. When the loop ends, onPostExecute splits the list into user
 * and system apps and posts one final event, marked done, with both lists.
 */
package com.cyvirel.antivirus.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.event.AppInfoEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取应用信息
 */

public class AppInfoTask extends AsyncTask<Void, Integer, List<AppInfo>> {

    /**
     * Number of entries added so far. It is published after each add, and onPostExecute reuses it
     * as both the current count and the total of the final event.
     */
    private int mAppCount = 0;
    List<AppInfo> appInfoList;

    /**
     * Looked up by reflection on the first package and cached for the rest of the loop. If the
     * lookup throws, it stays null and is tried again for the next package.
     */
    private Method mGetPackageSizeInfoMethod;

    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        // Announces the total before any entry is built; for example, with 120 packages the first
        // tick is (0, 120).
        publishProgress(0, packInfos.size());
        // The UI thread reads the list while this thread adds to it.
        appInfoList = Collections.synchronizedList(new ArrayList<AppInfo>());
        for (PackageInfo packInfo : packInfos) {
            final AppInfo appInfo = new AppInfo();
            //应用程序图标
            Drawable appIcon = packInfo.applicationInfo.loadIcon(pm);
            appInfo.setAppIcon(appIcon);

            int flags = packInfo.applicationInfo.flags;//应用标签
            int uid = packInfo.applicationInfo.uid;

            appInfo.setUid(uid);

            // FLAG_SYSTEM set marks a system app, and onPostExecute uses this to route the entry
            // into the system list.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {//表示系统应用
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }

            // FLAG_EXTERNAL_STORAGE set means the app is installed on external storage, so inRom
            // is false.
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {//表示安装在sdcard中
                appInfo.setInRom(false);
            } else {
                appInfo.setInRom(true);
            }

            //应用程序的名字
            String appName = packInfo.applicationInfo.loadLabel(pm).toString();
            appInfo.setAppName(appName);

            //应用程序的包名
            final String packname = packInfo.packageName;
            appInfo.setPackName(packname);

            //版本名称
            String version = packInfo.versionName;
            appInfo.setVersion(version);

            //data/data/包名
            String dataDir = packInfo.applicationInfo.dataDir;
            appInfo.setDataDir(dataDir);

            // Any reflection failure is dropped, and the entry is still added without sizes being
            // set here.
            try {
                if (mGetPackageSizeInfoMethod == null) {
                    mGetPackageSizeInfoMethod = BaseApplication.getContext().getPackageManager().getClass()
                            .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                }
                // The observer runs later on another thread, so the sizes may be filled after this
                // entry is already in the list and its progress event has gone out. The setters
                // run while holding the entry's own lock.
                mGetPackageSizeInfoMethod.invoke(BaseApplication.getContext().getPackageManager(), packname,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                                    throws RemoteException {
                                synchronized (appInfo) {
                                    appInfo.setCacheSize(pStats.cacheSize);
                                    appInfo.setCodeSize(pStats.codeSize);
                                    appInfo.setDataSize(pStats.dataSize);
                                    // pkgSize is the sum of the three reported sizes, for example
                                    // 2 MB cache + 10 MB code + 5 MB data = 17 MB.
                                    appInfo.setPkgSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                                }
                            }
                        });
            } catch (Exception e) {

            }
            appInfoList.add(appInfo);
            // The count is published after this AppInfo is added, so index count - 1 is this entry.
            publishProgress(++mAppCount, packInfos.size());
        }

        return appInfoList;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Any exception while building or posting the event is dropped. A progress tick whose
        // index is outside the list posts nothing. progress[0] is a 1-based count.
        try {
            AppInfoEvent appInfoEvent = new AppInfoEvent(progress[0], progress[1], false);
            appInfoEvent.currentInfo = appInfoList.get(progress[0] - 1);
            EventBus.getDefault().post(appInfoEvent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(List<AppInfo> appInfos) {
        super.onPostExecute(appInfos);
        List<AppInfo> userList = new ArrayList<>();
        List<AppInfo> systemList = new ArrayList<>();

        // Splits by the isUserApp value set from FLAG_SYSTEM during the scan, so every entry lands
        // in exactly one of the two lists.
        for (AppInfo info : appInfos) {
            if (info.isUserApp()) {
                userList.add(info);//用户应用
            } else {
                systemList.add(info);//系统应用
            }
        }
        // mAppCount equals the number of entries added, so the final event reports the same value
        // as count and total, for example (120, 120, true).
        AppInfoEvent appInfoEvent = new AppInfoEvent(mAppCount, mAppCount, true);
        appInfoEvent.setUserList(userList);
        appInfoEvent.setSystemList(systemList);
        EventBus.getDefault().post(appInfoEvent);
    }
}
