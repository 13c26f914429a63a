/*
 * Walks a directory tree depth-first and tells a listener about every regular file, then about
 * each file whose extension matches a requested suffix; a cancel flag in AppConstants stops the
 * walk. It also lists the class names in an installed package's dex. For each file the listener
 * receives onFileFinding before any onFileMatching call.
 */
package com.cyvirel.antivirus.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyvirel.antivirus.AppConstants;
import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.base_module.base_utils.LogUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class FileUtil {
    /**
     * 遍历文件夹中某种type类型的文件
     */
    public static void searchFileBySuffix(File file, Integer depth, OnFileMatchingListener listener,
                                          String... suffix) {
        // A null depth means no limit. Otherwise each level decrements it and enters subfolders
        // only while it stays above zero, so depth 1 scans just this folder's files and depth 2
        // adds one level of subfolders.
        Integer childDepth = depth;
        if (childDepth != null) {
            childDepth--;
        }

        File[] childFiles = file.listFiles();
        // listFiles returns null for a non-directory or an unreadable folder, which ends this
        // branch without a report.
        if (childFiles == null) {
            return;
        }
        for (File tempFile : childFiles) {
            if (tempFile.isDirectory()) {
                // Returning leaves only the current level; each enclosing level sees the flag at
                // its next entry and returns too.
                if (AppConstants.isFindFilesCancel) {
                    LogUtils.d("--->" + AppConstants.isFindFilesCancel);
                    return;

                }
                if (childDepth == null) {
                    searchFileBySuffix(tempFile, null, listener, suffix);
                } else if (childDepth > 0) {
                    searchFileBySuffix(tempFile, childDepth, listener, suffix);
                }
            } else {
                if (AppConstants.isFindFilesCancel) {
                    LogUtils.d("--->" + AppConstants.isFindFilesCancel);
                    return;

                }
                if (listener != null) {
                    listener.onFileFinding(tempFile);
                }

                if (tempFile.getName().contains(".")) {
                    //获取文件后缀
                    String fileSuffix;
                    // The extension is the text after the last dot, so "a.tar.gz" yields "gz";
                    // names with no dot are never matched.
                    fileSuffix = tempFile.getName().substring(tempFile.getName().lastIndexOf(".") + 1, tempFile.getName().length());
                    for (String wantedSuffix : suffix) {
                        // Matching is case-sensitive, so "APK" does not match "apk".
                        if (TextUtils.equals(wantedSuffix, fileSuffix)) {
                            if (listener != null) {
                                listener.onFileMatching(tempFile, wantedSuffix);
                            }
                        }
                    }
                    // Any file whose path contains "ownload" is reported with its own extension
                    // even when that extension was not requested, so such a file can be reported
                    // twice.
                    if (tempFile.getPath().matches(".*ownload.*") && listener != null) {
                        listener.onFileMatching(tempFile, fileSuffix);
                    }
                }

            }

        }
    }

    /**
     * 在android中取出目标APK中的class类名。
     */
    public static List<String> getClassNameByDexFile(String packageName) {
        List<String> classNameList = new ArrayList<String>();
        try {
            // sourceDir is the installed package's base path; an unknown package or an unreadable
            // dex leaves the list empty or partly filled instead of throwing.
            String apkPath = BaseApplication.getContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            DexFile dexFile = new DexFile(apkPath);
            Enumeration<String> enumeration = dexFile.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                classNameList.add(className);
            }
            dexFile.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return classNameList;
    }


    public interface OnFileMatchingListener {
        void onFileMatching(File tempFile, String sufix);

        void onFileFinding(File tempFile);

        void onFileComplete();
    }
}
