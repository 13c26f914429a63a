/*
 * Puts the app lock lists behind the gesture flow: onCreate starts either gesture setup or
 * verification and waits on EventBus for the result. A PageInitEvent or WrongVerifyEvent leads to
 * showLists, which either finishes the activity or builds a two-page pager of AppLockFragment,
 * then starts LockService once usage access is granted. When that access must first be granted in
 * system settings, onRestart tries again after the user comes back. The tab views and the
 * page-change callback keep the tab highlight in step with the pager.
 */
package com.cyvirel.antivirus.view.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.antivirus.Manifest;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.event.PageInitEvent;
import com.cyvirel.antivirus.event.WrongVerifyEvent;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.view.dialog.AppSearchDialog;
import com.cyvirel.antivirus.view.fragment.AppLockFragment;
import com.cyvirel.antivirus.widget.RotateDownPageTransformer;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;
import com.cyvirel.base_module.base_utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用锁：先设置或验证手势，通过后展示用户应用与系统应用两个列表，并启动 LockService
 */
public class AppLockActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private TextView mUserTab, mSystemTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        setSupportActionBar(findViewById(R.id.top_bar));
        mPager = findViewById(R.id.app_lock_pager);
        mUserTab = findViewById(R.id.tab_user);
        mSystemTab = findViewById(R.id.tab_system);
        mUserTab.setSelected(true);
        mUserTab.setOnClickListener(this);
        mSystemTab.setOnClickListener(this);
        findViewById(R.id.app_search).setOnClickListener(this);
        mPager.addOnPageChangeListener(this);
        // Registered before the gesture screen starts, since its result comes back only as an
        // event.
        EventBus.getDefault().register(this);

        // 还没有手势时先设置手势，结果由 PageInitEvent 带回；有手势时先验证，结果由 WrongVerifyEvent 带回
        if (SharePreferenceUtils.getBoolean(this, "has_set_gesture", false)) {
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("lock_from", "lock_from_self");
            intent.putExtra("lock_pack_name", getPackageName());
            startActivity(intent);
        } else {
            startActivity(new Intent(this, GestureSetActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGestureSet(PageInitEvent event) {
        showLists(event.isInitial());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGestureVerified(WrongVerifyEvent event) {
        // isWrongVerify is true on failure, so it is inverted: a failed or abandoned check
        // finishes the activity.
        showLists(!event.isWrongVerify());
    }

    /**
     * Each call sets a new adapter, so a second result event rebuilds the pager.
     */
    private void showLists(boolean passed) {
        if (!passed) {
            finish();
            return;
        }
        mPager.setPageTransformer(true, new RotateDownPageTransformer());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the user list and page 1 the system list, matching the tab clicks and
                // onPageSelected.
                return new AppLockFragment().setType(position == 0 ? AppLockFragment.USER_TYPE : AppLockFragment.SYSTEM_TYPE);
            }

            @Override
            public int getCount() {
                // Fixed at two pages; changing it needs matching tabs and getItem cases.
                return 2;
            }
        });
        if (hasUsageAccess()) {
            startLockService();
        } else {
            // 查看使用情况是在设置里授予的权限，回到本页时再启动 LockService
            ToastUtils.showToast(this, getString(R.string.usage_access_hint));
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A set adapter means the gesture check passed; without this check, coming back from the
        // gesture screen itself would start the service before verification.
        if (mPager.getAdapter() != null && hasUsageAccess()) {
            startLockService();
        }
    }

    private boolean hasUsageAccess() {
        // 这个权限是 app-op：在设置里授予后 checkSelfPermission 仍报拒绝，要查 AppOpsManager（5.x 没有 permissionToOp）
        String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsManager.permissionToOp(Manifest.permission.PACKAGE_USAGE_STATS)
                : AppOpsManager.OPSTR_GET_USAGE_STATS;
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(op, Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    private void startLockService() {
        // isRunning keeps a running service from getting another startService call.
        if (!LockService.isRunning) {
            startService(new Intent(this, LockService.class));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mUserTab) {
            mPager.setCurrentItem(0);
        } else if (view == mSystemTab) {
            mPager.setCurrentItem(1);
        } else {
            // Any other clicked view is the search button, the only other view given this
            // listener.
            new AppSearchDialog(this).show();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes as well as with tab clicks.
        mUserTab.setSelected(position == 0);
        mSystemTab.setSelected(position == 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
