/*
 * Static helpers over PackageManager, ActivityManager and the /proc file system. getMemInfo scans
 * /proc for the numbered directory whose cmdline names the process, then parses its status and
 * stat files into a ProcessInfo; read is its file reader and returns null when reading fails. The
 * two memory helpers share one MemoryInfo query, and the package helpers turn a failed lookup into
 * null or the default icon instead of throwing.
 */
package com.cyvirel.antivirus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.cyvirel.antivirus.bean.ProcessInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用、进程与内存信息
 */
public class AppUtil {

    /**
     * 通过包名获取应用信息，没有该应用时为 null
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取 /proc 中该进程的内存、CPU 时间、状态和线程数；找不到或读不到的进程各项为空
     */
    public static ProcessInfo getMemInfo(String processName) {
        // Returned as it is, with fields unset, when /proc cannot be listed or no process matches.
        ProcessInfo info = new ProcessInfo();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return info;
        }
        for (File dir : dirs) {
            // Only numeric directory names are process ids; entries such as self or meminfo are
            // skipped.
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            // cmdline holds the arguments separated by '\0'; the first is the process name.
            String cmdline = read(new File(dir, "cmdline"));
            // Only the first argument is compared, and the break below stops at the first pid that
            // matches.
            if (cmdline == null || !processName.equals(cmdline.split("\0")[0].trim())) {
                continue;
            }
            try {
                String status = read(new File(dir, "status"));
                // If status could not be read, read returns null and the split throws a
                // NullPointerException, which the catch below absorbs, leaving the fields unset.
                for (String line : status.split("\n")) {
                    // Limit 2 keeps any later colons in the value; "VmRSS:\t  2048 kB" splits into
                    // "VmRSS" and "2048 kB".
                    String[] pair = line.split(":\\s*", 2);
                    if (pair[0].equals("State")) {
                        info.status = pair[1];
                    } else if (pair[0].equals("Threads")) {
                        info.threadsCount = Integer.parseInt(pair[1].trim());
                    } else if (pair[0].equals("VmRSS")) {
                        // VmRSS is given in kB, so 2048 kB becomes 2048 * 1024 = 2097152 bytes.
                        info.memory = Long.parseLong(pair[1].replace("kB", "").trim()) * 1024;
                    }
                }
                // stat: "pid (comm) state ..."; utime and stime are fields 14 and 15.
                String stat = read(new File(dir, "stat"));
                // Cutting after the last ')' skips a comm that holds spaces or parentheses; the
                // rest starts at field 3, the state, so fields 14 and 15 sit at indexes 11 and 12.
                String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
                // CPU is the sum of utime and stime, counted in clock ticks.
                info.cpu = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            } catch (RuntimeException e) {
                // the process ended or its files are not readable: keep what was read
            }
            // Stops after the first matching process, whether or not parsing succeeded.
            break;
        }
        return info;
    }

    private static String read(File file) {
        // readLine drops the line breaks, so each line gets '\n' back; the '\0' separators in
        // cmdline stay inside the line.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 可用内存（字节）
     */
    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * 总内存（字节）
     */
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // Each call asks the system for a fresh MemoryInfo, so the values are current but not
        // cached.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * 解析 apk 文件的包信息，不是有效 apk 时为 null。路径写入 applicationInfo，未安装的 apk 也能加载图标和名称
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        // Flags 0 parses only the basic package fields.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    /**
     * 通过包名获取应用图标，没有该应用时为系统默认图标
     */
    public static Drawable getIconDrawable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
