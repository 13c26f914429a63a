/*
 * Plain data holder for one CACHE row, with a nullable field per column. CacheDao builds it from a
 * cursor through the seven-argument constructor or refills it through the setters, and reads it
 * back through the getters when binding an insert or update.
 */
package com.cyvirel.antivirus.entity;

/**
 * 垃圾清理库中的一条缓存路径记录（CACHE 表）
 */
public class Cache {

    /**
     * Null until the row is stored; CacheDao.updateKeyAfterInsert then sets it to the new row id,
     * and hasKey treats null as not yet stored.
     */
    private Long id;
    /**
     * 包名
     */
    private String pkgname;
    /**
     * 应用名
     */
    private String apkname;
    /**
     * 垃圾类型
     */
    private String type;
    /**
     * 缓存路径
     */
    private String path;
    /**
     * 清理建议
     */
    private Integer advice;
    /**
     * Boxed like advice, so a NULL column reads back as null rather than 0.
     */
    private Integer reg;

    public Cache() {
    }

    /**
     * Argument order matches the column order that CacheDao.readEntity reads them in.
     */
    public Cache(Long id, String pkgname, String apkname, String type, String path,
                 Integer advice, Integer reg) {
        this.id = id;
        this.pkgname = pkgname;
        this.apkname = apkname;
        this.type = type;
        this.path = path;
        this.advice = advice;
        this.reg = reg;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkgname() {
        return this.pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getApkname() {
        return this.apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getAdvice() {
        return this.advice;
    }

    public void setAdvice(Integer advice) {
        this.advice = advice;
    }

    public Integer getReg() {
        return this.reg;
    }

    public void setReg(Integer reg) {
        this.reg = reg;
    }
}
