/*
 * Holds one TimeCountDown per caller tag in a static map. init must run first because it creates
 * the map, and calling it again discards all stored timers.
 */
package com.cyvirel.antivirus.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TimeCountDownUtil {
    private static Map<String, TimeCountDown> timers;
    private static TimeCountDownUtil instance;
    public static TimeCountDownUtil getInstance() {
        if (instance == null) {
            instance = new TimeCountDownUtil();
        }
        return instance;
    }

    public static void init(Context context){
        timers = new HashMap<>();
    }


    public void setTimers(long millisInFuture, long countDownInterval, String tag) {
        TimeCountDown timeCountDown=   timers.get(tag);
        // An existing timer for the tag is kept and the new durations are ignored; the new timer
        // is created but not started.
        if (timeCountDown == null){
            timers.put(tag, new TimeCountDown(millisInFuture, countDownInterval, tag));
        }
    }

    public TimeCountDown getTimers(String tag) {
        return timers.get(tag);
    }



}
