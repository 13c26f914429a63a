package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 应用管理：用户应用与系统应用两个列表
 */
public class AppManageActivity extends AppCompatActivity {
    // TODO stage 2
}
