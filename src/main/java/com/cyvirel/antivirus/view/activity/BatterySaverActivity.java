/*
 * Shows the battery level and lets the user end background processes that are not system ones.
 * Battery broadcasts reach a dynamically registered BatteryChangedReceiver and come back as
 * BatteryEvent on the main thread, while CleanerService, once bound, scans processes and calls
 * back per process and on completion. Each non-system process other than this app is added to
 * mProcessList and shown as a row, and clean ends them all and empties the list. onDestroy
 * unregisters the receiver, cancels a running scan and unbinds.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.AppProcessInfo;
import com.cyvirel.antivirus.bean.BatteryChangedBean;
import com.cyvirel.antivirus.databinding.ActivityBatterySaverBinding;
import com.cyvirel.antivirus.event.BatteryEvent;
import com.cyvirel.antivirus.receiver.BatteryChangedReceiver;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 省电优化：电量显示与耗电进程清理
 */
public class BatterySaverActivity extends BaseActivity<ActivityBatterySaverBinding>
        implements CleanerService.OnScanProcessListener {
    private BatteryChangedReceiver mBatteryChangedReceiver;
    /**
     * Null until onServiceConnected and again after the service disconnects; onDestroy checks it
     * before cancelling.
     */
    private CleanerService mCleanerService;
    /**
     * 列出的非系统进程，清理时逐个结束
     */
    private List<AppProcessInfo> mProcessList = new ArrayList<>();

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_saver;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewBinding.collapsingToolbar.setTitle(getString(R.string.battery_saver));
        mViewBinding.setVariable(BR.batterySaverActivity, this);
        // Hidden until a scan finds at least one process to clean.
        mViewBinding.clean.setVisibility(View.GONE);

        // 电量变化只能动态注册
        mBatteryChangedReceiver = new BatteryChangedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state right away.
        registerReceiver(mBatteryChangedReceiver, filter);

        // BIND_AUTO_CREATE creates CleanerService if needed; the scan starts only once the
        // connection is made.
        bindService(new Intent(this, CleanerService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mCleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            // Starts the scan as soon as the binder arrives, with this activity as the listener
            // for progress and completion.
            mCleanerService.scanProcess(BatterySaverActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mCleanerService = null;
        }
    };

    @Override
    protected void setListener() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through the base module's ActivityManager, not
            // android.app.ActivityManager, which clean uses.
            ActivityManager.removeActivity(this);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatteryChangedReceiver);
        if (mCleanerService != null && mCleanerService.isFinding()) {
            // A scan still running is cancelled before unbinding, so it does not keep going for a
            // destroyed activity.
            mCleanerService.getTaskProcess().cancel(true);
        }
        unbindService(mServiceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(BatteryEvent event) {
        BatteryChangedBean bean = event.batteryChangedBean;
        // 只有电量变化广播带有电量与充电方式，电量低/恢复的广播不改显示
        if (bean.scale > 0) {
            // The scale > 0 check also avoids a division by zero; integer math gives a percentage,
            // so level 45 of scale 50 is 45 * 100 / 50 = 90.
            mViewBinding.batteryView.setPower(bean.level * 100 / bean.scale);
            mViewBinding.batteryView.setPluged(bean.pluged);
        }
    }

    @Override
    public void onScanProgressUpdated(Context context, int processCur, int processSum, AppProcessInfo processInfo) {
        // Max is set on every callback because the total arrives with each progress update.
        mViewBinding.cpbProgress.setMax(processSum);
        mViewBinding.cpbProgress.setProgress(processCur);
        mViewBinding.tvProgress.setText(processCur + "/" + processSum);
        // 系统进程和本应用不在清理之列
        if (processInfo.isSystem || getPackageName().equals(processInfo.processName)) {
            return;
        }
        // The count shown is mProcessList.size(), the filtered processes, not processSum.
        mProcessList.add(processInfo);
        View view = getLayoutInflater().inflate(R.layout.view_app_cache_item, mViewBinding.lltProcessContainer, false);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(processInfo.icon);
        ((TextView) view.findViewById(R.id.app_name)).setText(processInfo.appName);
        ((TextView) view.findViewById(R.id.app_size)).setText(StorageUtil.convertStorage(processInfo.memory));
        // The checkbox is hidden because clean ends every listed process; there is no choice per
        // row.
        view.findViewById(R.id.cb_del).setVisibility(View.GONE);
        mViewBinding.lltProcessContainer.addView(view);
        mViewBinding.saveCount.setText(getString(R.string.battery_apps_found, mProcessList.size()));
    }

    @Override
    public void onScanProcessCompleted(Context context, List<AppProcessInfo> processInfos) {
        mViewBinding.lltProgress.setVisibility(View.GONE);
        // The found count comes from the list built during progress callbacks.
        mViewBinding.saveCount.setText(getString(R.string.battery_apps_found, mProcessList.size()));
        if (!mProcessList.isEmpty()) {
            mViewBinding.clean.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清理耗电进程
     * @param view
     */
    public void clean(View view) {
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (AppProcessInfo info : mProcessList) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
            am.killBackgroundProcesses(info.processName);
        }
        mViewBinding.lltProcessContainer.removeAllViews();
        // The count is read before clear, so the message shows how many were ended.
        mViewBinding.saveCount.setText(getString(R.string.battery_apps_cleaned, mProcessList.size()));
        mProcessList.clear();
        // Hidden again, since the list is now empty.
        mViewBinding.clean.setVisibility(View.GONE);
    }
}
