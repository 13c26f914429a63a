/*
 * Holds one virus scan result: the APK's source and SHA hash, whether it was judged a virus, the
 * verdict text, and the app's package and display name. AppInfoManager finds records by apkShaHash
 * and stores them with save() or update(). The id stays null until the row is first inserted.
 * getAppDrawable is the only method beyond plain storage: the record does not keep the icon, but
 * looks it up through AppUtil from pkgName on each call.
 */
package com.cyvirel.antivirus.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cyvirel.antivirus.util.AppUtil;

/**
 * 病毒扫描实体类，包含病毒扫描的结果
 */
public class VirusEntity {

    /**
     * id
     */
    private Long id;
    /**
     * apk来源
     */
    private String apkSource;
    /**
     * apk的sha哈希
     */
    private String apkShaHash;
    /**
     * 是否是病毒
     */
    private boolean isVirus;
    /**
     * 病毒鉴定结果
     */
    private String result;
    /**
     * 包名
     */
    private String pkgName;
    /**
     * 应用名称
     */
    private String appName;

    /**
     * Sets every field. Pass a null id for a record that has not been stored yet.
     */
    public VirusEntity(Long id, String apkSource, String apkShaHash,
                       boolean isVirus, String result, String pkgName, String appName) {
        this.id = id;
        this.apkSource = apkSource;
        this.apkShaHash = apkShaHash;
        this.isVirus = isVirus;
        this.result = result;
        this.pkgName = pkgName;
        this.appName = appName;
    }

    /**
     * Leaves id and all strings null and isVirus false.
     */
    public VirusEntity() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApkSource() {
        return this.apkSource;
    }

    public void setApkSource(String apkSource) {
        this.apkSource = apkSource;
    }

    public String getApkShaHash() {
        return this.apkShaHash;
    }

    public void setApkShaHash(String apkShaHash) {
        this.apkShaHash = apkShaHash;
    }

    public boolean getIsVirus() {
        return this.isVirus;
    }

    public void setIsVirus(boolean isVirus) {
        this.isVirus = isVirus;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 通过包名获取应用图标
     *
     * @param context
     * @return
     */
    public Drawable getAppDrawable(Context context) {
        // Fetches the icon on every call from pkgName. When pkgName is null, null is what AppUtil
        // receives.
        return AppUtil.getIconDrawable(context, pkgName);
    }

}
