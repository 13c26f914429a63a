/*
 * Shows installed apps on two pages, user apps and system apps, each an AppManageFragment chosen
 * by page index, with two tab views that switch the pager. The activity itself only starts the app
 * scan through AppInfoUtil.getAppInfoAll; the fragments fill their lists from its result.
 */
package com.cyvirel.antivirus.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.util.AppInfoUtil;
import com.cyvirel.antivirus.view.fragment.AppManageFragment;

/**
 * 应用管理：用户应用与系统应用两个列表
 */
public class AppManageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        setSupportActionBar(findViewById(R.id.top_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_manager);

        // 0: 用户应用, 1: 系统应用
        final ViewPager pager = findViewById(R.id.app_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index is passed straight to the fragment, so its meaning there must
                // follow the 0 and 1 order above.
                return new AppManageFragment(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        findViewById(R.id.tab_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks only move the pager; no selected state is kept on the tabs here.
                pager.setCurrentItem(0);
            }
        });
        findViewById(R.id.tab_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });

        // 两个列表都在等扫描结束的 AppInfoEvent
        AppInfoUtil.getAppInfoAll(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so none reaches the default handling; only home does
        // anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
