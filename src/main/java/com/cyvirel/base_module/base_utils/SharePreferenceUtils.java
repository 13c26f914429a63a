/*
 * Reads and writes app settings in one private SharedPreferences file, named by SP_NAME. Getters
 * return a default for keys never saved, and writes go through apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.cyvirel.base_module.base_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app lives in this one SharedPreferences file.
 */
public class SharePreferenceUtils {

    private static final String SP_NAME = "antivirus_config";

    /**
     * Android caches a SharedPreferences object by name, so fetching it on each call is cheap.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key was never saved.
     */
    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0);
    }

    /**
     * "" when the key was never saved.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        // Returns before the value reaches disk; later reads in this process still see it.
        getSp(context).edit().putLong(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
