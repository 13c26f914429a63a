/*
 * Holds one application's name, package, version, size figures, install and storage state, and
 * lock settings as plain mutable fields, with a getter and setter for each. The only behavior
 * beyond storage is getIconDrawable, which looks up the icon from the stored package name through
 * AppUtil each time it is called.
 */
package com.cyvirel.antivirus.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cyvirel.antivirus.util.AppUtil;

/**
 * 应用信息实体类，存入 APP_INFO_ENTITY 表
 */
public class AppInfoEntity {
    /**
     * id
     */
    private Long id;
    /**
     * 应用名
     */
    private String appName;
    /**
     * 包名
     */
    private String packName;
    /**
     * 版本
     */
    private String version;
    /**
     * apk大小
     */
    private long pkgSize;
    /**
     * uid
     */
    private int uid;
    /**
     * 缓存大小
     */
    private long cacheSize;
    /**
     * 代码大小
     */
    private long codeSize;
    /**
     * 数据大小
     */
    private long dataSize;
    /**
     * 数据目录
     */
    private String dataDir;
    /**
     * 是否已安装
     */
    private boolean isInstall;
    /**
     * apk文件名
     */
    private String fileName;
    /**
     * 是否安装在手机内存
     */
    private boolean inRom;
    /**
     * 是否用户应用
     */
    private boolean userApp;
    /**
     * 当前是否处于锁定状态
     */
    private boolean isLocked;
    /**
     * 是否加了应用锁
     */
    private boolean isSetLock;
    /**
     * 上次锁定检查的时间
     */
    private long lockTime;

    /**
     * Takes every field in declaration order and assigns each unchanged, with no checks. A null id
     * or null strings are stored as given, so swapping same-typed arguments such as the three size
     * values fails silently.
     */
    public AppInfoEntity(Long id, String appName, String packName, String version, long pkgSize,
                         int uid, long cacheSize, long codeSize, long dataSize, String dataDir,
                         boolean isInstall, String fileName, boolean inRom, boolean userApp,
                         boolean isLocked, boolean isSetLock, long lockTime) {
        this.id = id;
        this.appName = appName;
        this.packName = packName;
        this.version = version;
        this.pkgSize = pkgSize;
        this.uid = uid;
        this.cacheSize = cacheSize;
        this.codeSize = codeSize;
        this.dataSize = dataSize;
        this.dataDir = dataDir;
        this.isInstall = isInstall;
        this.fileName = fileName;
        this.inRom = inRom;
        this.userApp = userApp;
        this.isLocked = isLocked;
        this.isSetLock = isSetLock;
        this.lockTime = lockTime;
    }

    /**
     * Leaves id and every string null, all sizes, uid and lockTime 0, and every flag false until
     * the setters fill them.
     */
    public AppInfoEntity() {
    }

    /**
     * Null until assigned, whether through the full constructor or setId; the no-arg constructor
     * never sets it.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return this.packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getPkgSize() {
        return this.pkgSize;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getCacheSize() {
        return this.cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getCodeSize() {
        return this.codeSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public long getDataSize() {
        return this.dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public String getDataDir() {
        return this.dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Boolean accessors keep the field name after get, as getIsInstall and setIsInstall, rather
     * than the isX form.
     */
    public boolean getIsInstall() {
        return this.isInstall;
    }

    public void setIsInstall(boolean isInstall) {
        this.isInstall = isInstall;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getInRom() {
        return this.inRom;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public boolean getUserApp() {
        return this.userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    /**
     * isLocked and isSetLock are separate flags: one reports the current locked state and the
     * other whether a lock is configured, and nothing here keeps them consistent.
     */
    public boolean getIsLocked() {
        return this.isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean getIsSetLock() {
        return this.isSetLock;
    }

    public void setIsSetLock(boolean isSetLock) {
        this.isSetLock = isSetLock;
    }

    /**
     * Returned as stored; nothing in this class updates it when isLocked changes.
     */
    public long getLockTime() {
        return this.lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    /**
     * 通过包名获取应用图标；应用已不在时为系统默认图标
     */
    public Drawable getIconDrawable(Context context) {
        // Reads packName at call time, so a later setPackName changes which icon is returned; no
        // icon is cached in this object.
        return AppUtil.getIconDrawable(context, packName);
    }

}
