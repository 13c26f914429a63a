package com.cyvirel.antivirus.view.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * 手机加速：清理后台进程
 */
public class MemoryCleanActivity extends AppCompatActivity {

    /**
     * 打开手机加速页
     * @param context
     * @param avail 可用内存
     * @param total 总内存
     */
    public static void startCleanUp(Context context, long avail, long total) {
        // TODO stage 2
    }
}
