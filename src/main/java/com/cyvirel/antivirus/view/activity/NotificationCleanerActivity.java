package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 通知栏清理
 */
public class NotificationCleanerActivity extends AppCompatActivity {

    /**
     * 清理通知
     * @param view
     */
    public void cleanNotification(View view) {
        // TODO stage 2
    }
}
