package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 启动页：导入垃圾库后进入主页
 */
public class SplashActivity extends AppCompatActivity {
    // TODO stage 2
}
