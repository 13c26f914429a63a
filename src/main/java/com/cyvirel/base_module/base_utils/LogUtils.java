package com.cyvirel.base_module.base_utils;

import android.util.Log;

/**
 * Logs under one tag; a null message is logged as "null".
 */
public class LogUtils {

    /**
     * Filtering logcat by this tag shows everything logged through this class.
     */
    private static final String TAG = "antivirus";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
