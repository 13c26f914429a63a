/*
 * Hosts three pages under one toolbar and a row of three tab labels, and shows one page at a time.
 * initActivity builds the tab array, opens page 0, and starts the app-lock service when a gesture
 * password is saved and LockService.isRunning is false. setListener then wires each tab to
 * switchFragment with its own index. Once a page is added it stays alive: switchFragment hides and
 * shows pages by the tag "page" plus the index, and newPage creates each page the first time its
 * tab is chosen.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityMainBinding;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.view.fragment.HomeFragment;
import com.cyvirel.antivirus.view.fragment.MeFragment;
import com.cyvirel.antivirus.view.fragment.ToolsFragment;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

/**
 * 主页：首页、更多功能、我的 三个页面，底部三个标签切换
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private TextView[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.topBar);
        // The array order sets the indexes used everywhere: 0 home, 1 tools, 2 me. switchFragment
        // loops over this array, so the array must be filled before the first switch.
        mTabs = new TextView[]{mViewBinding.tabHome, mViewBinding.tabTools, mViewBinding.tabMe};
        switchFragment(0);
        // 已设置手势密码时启动应用锁服务
        if (SharePreferenceUtils.getBoolean(this, "has_set_gesture", false) && !LockService.isRunning) {
            startService(new Intent(this, LockService.class));
        }
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < mTabs.length; i++) {
            // A final copy of the loop counter, because the anonymous listener can only capture a
            // final local.
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(index);
                }
            });
        }
    }

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    /**
     * 切换页面，0 首页，1 更多功能，2 我的
     * @param index
     */
    public void switchFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            // 页面按标签查找，恢复的页面不会重复添加
            Fragment page = fragmentManager.findFragmentByTag("page" + i);
            // Each tab falls into one case. The chosen page is added if it was never created and
            // shown if it exists, every other existing page is hidden, and pages never opened are
            // skipped. For index 1 with only page0 present, page0 is hidden and page1 is added.
            if (page == null && i == index) {
                transaction.add(R.id.main_container, newPage(i), "page" + i);
            } else if (page != null && i == index) {
                transaction.show(page);
            } else if (page != null) {
                transaction.hide(page);
            }
            mTabs[i].setSelected(i == index);
        }
        // Unlike commit, this does not throw when the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now instead of later, so a tap that follows right away already
        // finds the new page by its tag and does not add a second copy.
        fragmentManager.executePendingTransactions();
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 1:
                return new ToolsFragment();
            case 2:
                return new MeFragment();
            // Index 0, and any index other than 1 or 2, gives the home page.
            default:
                return new HomeFragment();
        }
    }
}
