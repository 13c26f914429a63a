/*
 * Pairs one running process's identity with its app's label and icon and with resource figures,
 * all held in public fields.
 */
package com.cyvirel.antivirus.bean;

import android.graphics.drawable.Drawable;

/**
 * 正在运行的进程及其应用信息
 */
public class AppProcessInfo {

    public String processName;
    public int pid;
    public int uid;
    /**
     * 是否系统进程
     */
    public boolean isSystem;
    public Drawable icon;
    public String appName;
    /**
     * The figures below are copied from ProcessInfo.
     */
    public long memory;
    public long cpu;
    public String status;
    public int threadsCount;

    /**
     * Sets only the three identity values; every other field keeps its default until a caller
     * copies it in.
     */
    public AppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
