/*
 * Carries one app's details for the screens that list apps: name, package, version, data
 * directory, uid, user and ROM flags, and four sizes. Each value is set field by field through
 * setters that do no checks. The two public fields, isInstall and fileName, are written directly,
 * so the same bean can describe an APK file on storage as well as an installed app.
 */
package com.cyvirel.antivirus.bean;

import android.graphics.drawable.Drawable;

import com.cyvirel.base_module.base_class.BaseBean;

/**
 * 应用信息：名称、包名、版本、各项大小
 */
public class AppInfo extends BaseBean {

    /**
     * Drawables are not serializable, so the icon is not carried along.
     */
    private transient Drawable appIcon;
    private int uid;
    private boolean userApp;
    private boolean inRom;
    private String appName;
    private String packName;
    private String version;
    private String dataDir;
    /**
     * The four sizes are longs, so values past the int range still fit. The setters accept any
     * value, negative included, and nothing here keeps the sizes consistent with one another.
     */
    private long cacheSize;
    private long codeSize;
    private long dataSize;
    private long pkgSize;
    /**
     * 是否已安装
     */
    public boolean isInstall;
    /**
     * apk文件名
     */
    public String fileName;

    /**
     * Returns null until setAppIcon is called. It is null again on any copy rebuilt through Java
     * serialization, because the field is transient.
     */
    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }
}
