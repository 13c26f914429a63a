package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 应用锁：用户应用与系统应用两个列表
 */
public class AppLockActivity extends AppCompatActivity {
    // TODO stage 2
}
