/*
 * Imports the junk database and then moves on. The result listener is set before the import
 * starts. On success the callback opens TrashDB at the database file's path. Either way it starts
 * LauncherService, opens MainActivity and finishes the splash screen.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.db.CreateTable;
import com.cyvirel.antivirus.db.TrashDB;
import com.cyvirel.antivirus.service.LauncherService;

/**
 * 启动页：导入垃圾库后进入主页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CreateTable createTable = new CreateTable(this);
        createTable.setImportResultListener(new CreateTable.ImportDBCallback() {
            @Override
            public void importDataResult(boolean isSuccess) {
                // 导入失败时不打开垃圾库
                if (isSuccess) {
                    TrashDB.init(CreateTable.getDatabasePath(SplashActivity.this).getPath(), null);
                }
                // 查找桌面应用信息存入数据库
                startService(new Intent(SplashActivity.this, LauncherService.class));
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Takes the splash screen off the back stack, so pressing back in the main page
                // does not return to it.
                finish();
            }
        });
        // 不显示加载框
        createTable.imporDatabase(false);
    }
}
