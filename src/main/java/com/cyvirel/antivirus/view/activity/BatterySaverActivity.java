package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 省电优化：电量显示与耗电进程清理
 */
public class BatterySaverActivity extends AppCompatActivity {

    /**
     * 清理耗电进程
     * @param view
     */
    public void clean(View view) {
        // TODO stage 2
    }
}
