/*
 * Runs a process scan and then frees memory held by background apps. startCleanUp passes the
 * available and total memory measured by the caller, and initActivity reads them and binds
 * CleanerService. When the connection arrives, scanProcess starts with this activity as its
 * listener. Progress callbacks move the progress view and show the current app's name. The
 * completion callback kills the found processes, measures memory again, reports the gain, posts a
 * MemCleanEvent and adds a result page. onDestroy cancels a scan task that is still running and
 * then unbinds.
 */
package com.cyvirel.antivirus.view.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.AppProcessInfo;
import com.cyvirel.antivirus.databinding.ActivityMemoryCleanBinding;
import com.cyvirel.antivirus.event.MemCleanEvent;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.AppUtil;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.base_module.base_class.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 手机加速：清理后台进程
 */
public class MemoryCleanActivity extends BaseActivity<ActivityMemoryCleanBinding> implements
        CleanerService.OnScanProcessListener {
    private static final String EXTRA_AVAIL = "avail";
    private static final String EXTRA_TOTAL = "total";

    private CleanerService mCleanerService;
    private long avail;
    private long total;

    /**
     * 打开手机加速页
     * @param context
     * @param avail 可用内存
     * @param total 总内存
     */
    public static void startCleanUp(Context context, long avail, long total) {
        Intent intent = new Intent(context, MemoryCleanActivity.class);
        intent.putExtra(EXTRA_AVAIL, avail);
        intent.putExtra(EXTRA_TOTAL, total);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memory_clean;
    }

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.topBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The notification opens this page without figures: the current ones stand in.
        avail = getIntent().getLongExtra(EXTRA_AVAIL, AppUtil.getAvailMemory(this));
        total = getIntent().getLongExtra(EXTRA_TOTAL, AppUtil.getTotalMemory(this));
        // BIND_AUTO_CREATE creates the service if needed. The scan does not start here; it starts
        // only once onServiceConnected delivers the binder.
        bindService(new Intent(this, CleanerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCleanerService stays null until the connection arrives, so this guard covers leaving
        // the page before the bind completes.
        if (mCleanerService != null && mCleanerService.isFinding()) {
            mCleanerService.getTaskProcess().cancel(true);
        }
        unbindService(mServiceConnection);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The local binder hands over the service object itself. Its scan then reports back
            // through this activity's two listener methods.
            mCleanerService = ((CleanerService.CleanerServiceBinder) service).getService();
            mCleanerService.scanProcess(MemoryCleanActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCleanerService = null;
        }
    };

    @Override
    public void onScanProgressUpdated(Context context, int processCur, int processSum, AppProcessInfo processInfo) {
        mViewBinding.cleanMemory.setProgress(processCur, processSum);
        mViewBinding.cleanResult.setText(processInfo.appName);
    }

    /**
     * 杀掉扫描到的非系统进程（不含本应用），显示释放的内存并通知首页
     */
    @Override
    public void onScanProcessCompleted(Context context, List<AppProcessInfo> processInfos) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (AppProcessInfo info : processInfos) {
            // System processes and this app's own process are skipped; killBackgroundProcesses is
            // called for every other scanned process.
            if (!info.isSystem && !info.processName.equals(getPackageName())) {
                am.killBackgroundProcesses(info.processName);
            }
        }
        // Fills the bar once every process has been handled, for example 12 of 12.
        mViewBinding.cleanMemory.setProgress(processInfos.size(), processInfos.size());
        long availAfter = AppUtil.getAvailMemory(this);
        // Freed memory is the rise in available memory since the page opened, floored at zero. For
        // example, 1.2 GB before and 1.5 GB after gives 0.3 GB. If available memory fell, 0 is
        // shown.
        long released = Math.max(0, availAfter - avail);
        mViewBinding.cleanResult.setText(getString(R.string.memory_released, StorageUtil.convertStorage(released)));
        // Sends the new available figure together with the total received at start, for
        // subscribers of MemCleanEvent.
        EventBus.getDefault().post(new MemCleanEvent(availAfter, total));
        // Type 1 makes ResultFragment show the memory-released text with this size.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mem_container, ResultFragment.newInstance(1, released))
                .commitAllowingStateLoss();
    }
}
