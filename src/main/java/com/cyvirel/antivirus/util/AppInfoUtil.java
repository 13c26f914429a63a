/*
 * Builds AppInfo beans from PackageInfo records, copying the label, package name, version, uid and
 * data directory and deriving the system-app and storage flags from the application's flag bits;
 * getAppInfoAll only launches an AppInfoTask to refresh the list.
 */
package com.cyvirel.antivirus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.task.AppInfoTask;

/**
 * 获取手机应用信息的工具类,使用之前先更新应用信息列表的方法
 * @class AppInfoUtil
 */
public class AppInfoUtil {

    /**
     * 这个是从手机中获取应用程序信息,刷新本地应用信息列表
     *
     * @class AppInfoUtil
     */
    public static void getAppInfoAll(Context context) {
        //使用AsyncTask更新
        AppInfoTask appInfoTask = new AppInfoTask();
        // AsyncTask.execute runs the task in the background and returns at once, so the refreshed
        // list is not ready when this method returns.
        appInfoTask.execute();


    }

    //获取PackageInfo包含对应的信息
    public static AppInfo getAppInfo(Context context, PackageInfo packInfo) {
        // Defaults to loading the icon.
        return getAppInfo(context, packInfo,true);
    }
    //获取PackageInfo包含对应的信息
    public static AppInfo getAppInfo(Context context, PackageInfo packInfo, boolean isLoadIcon) {
        AppInfo appInfo = new AppInfo();

        // Skipping the icon avoids a PackageManager icon load, and the bean's icon then stays
        // unset.
        if (isLoadIcon) {
            Drawable appIcon = packInfo.applicationInfo.loadIcon(context.getPackageManager());
            appInfo.setAppIcon(appIcon);
        }

        int flags = packInfo.applicationInfo.flags;
        int uid = packInfo.applicationInfo.uid;
        appInfo.setUid(uid);

        // A set FLAG_SYSTEM bit marks a system app, so userApp is false; for example, flags
        // holding only FLAG_EXTERNAL_STORAGE give userApp true and inRom false.
        if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            //则判断当前的app是系统级的app
            appInfo.setUserApp(false);
        } else {
            appInfo.setUserApp(true);
        }
        //如果该app的flag包含了  ApplicationInfo.FLAG_EXTERNAL_STORAGE 则表示该app是储存在外部sd卡中
        //否则就表示app安装在手机内存中
        if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            appInfo.setInRom(false);
        } else {
            appInfo.setInRom(true);
        }
        //应用名
        String appName = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        appInfo.setAppName(appName);
        //应用包名
        String packname = packInfo.packageName;
        appInfo.setPackName(packname);
        //应用版本
        String version = packInfo.versionName;
        appInfo.setVersion(version);
        appInfo.setDataDir(packInfo.applicationInfo.dataDir);
        return appInfo;
    }
}
