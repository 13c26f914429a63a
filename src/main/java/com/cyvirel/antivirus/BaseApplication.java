package com.cyvirel.antivirus;

import android.app.Application;
import android.content.Context;

import com.cyvirel.antivirus.util.TimeCountDownUtil;

/**
 * The application object; hands its context to code that has none, worker threads included.
 */
public class BaseApplication extends Application {

    private static Context context;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before TimeCountDownUtil.init, so anything init triggers can already call
        // getContext.
        context = getApplicationContext();
        TimeCountDownUtil.init(this);
    }
}
