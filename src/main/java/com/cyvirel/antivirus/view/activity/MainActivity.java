package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 主页：首页、更多功能、我的 三个页面
 */
public class MainActivity extends AppCompatActivity {

    /**
     * 切换页面，0 首页，1 更多功能，2 我的
     * @param index
     */
    public void switchFragment(int index) {
        // TODO stage 2
    }
}
