/*
 * Drives a junk-file scan and clean screen around a bound CleanerService. Once storage permission
 * is granted the service is bound; after a short delay it scans app caches, then searches for apk
 * and txt files, and the handler adds each result to running byte totals on its own thread. When
 * the app bar collapses after the search, per-category rows are shown and a five-second countdown
 * starts, which cleans automatically unless the user pressed the button first. Cleaning animates
 * the rows out, runs a 2.5 s progress animation, deletes the collected files, clears caches and
 * shows a ResultFragment. A shared 30-second timer tagged TAG blocks a new scan until it finishes.
 */
package com.cyvirel.antivirus.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.databinding.ActivityJunkFilesBinding;
import com.cyvirel.antivirus.event.CodeEvent;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.AppInfoUtil;
import com.cyvirel.antivirus.util.AppUtil;
import com.cyvirel.antivirus.util.DesignUtil;
import com.cyvirel.antivirus.util.FileUtil;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.antivirus.util.TimeCountDownUtil;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.PermissionListener;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.LogUtils;
import com.cyvirel.base_module.base_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the service's scan, file-search and clean callbacks, and as the
 * callback of its own handler, so every result passes through this one object.
 */
public class JunkFilesActivity extends BaseActivity<ActivityJunkFilesBinding> implements CleanerService.OnActionListener, Handler.Callback, FileUtil.OnFileMatchingListener, CleanerService.OnCleanListener {
    public static final String TAG_CLEAN = "CleanCountDown";

    /**
     * Message codes for handleMessage: cache progress, a file visited, an apk found and a log txt
     * found.
     */
    private static final int WHAT_CACHE = 1;
    private static final int WHAT_FILE = 2;
    private static final int WHAT_APK = 3;
    private static final int WHAT_TXT = 4;
    public static final String TAG = JunkFilesActivity.class.getSimpleName();
    CollapsingToolbarLayout collapsingToolbar;
    private Handler handler;
    private CleanerService mCleanerService;
    /**
     * Byte totals per category; totalSize is their running sum and is the figure shown in the
     * progress view, the clean animation and the result fragment.
     */
    private long memorySize;
    private long totalApkSize;
    private long totalFileSize;
    private long totalJunkSize;
    private long totalSize;
    /**
     * appList holds user apps seen in the cache scan and is used to mark found apks as installed;
     * txtFileList and insalledApkFileList are what deleteFile removes.
     */
    List<AppInfo> apkList = new ArrayList<>();
    List<AppInfo> appList = new ArrayList<>();
    List<File> txtFileList = new ArrayList<>();
    List<File> apkFileList = new ArrayList<>();
    List<File> insalledApkFileList = new ArrayList<>();

    /**
     * preTime holds the last time a cache-progress message was sent, so those messages go out at
     * most once per interval (50 ms); the WHAT_FILE case also resets it.
     */
    long preTime = 0;
    int interval = 50;
    /**
     * False while the 30 s TAG timer is running or after onDestroy; the delayed scan and the TAG
     * countdown branch check it before starting anything.
     */
    private boolean canScanning = true;
    /**
     * isLoaded keeps the category rows from being built twice; isFileMatched is set only when the
     * search found something.
     */
    private boolean isLoaded = false;
    private boolean isFileMatched = false;
    /**
     * isShowResult is a one-shot request that the next full collapse of the app bar show the
     * result fragment; isManual stops the countdown from cleaning a second time.
     */
    private boolean isShowResult = false;
    private boolean isManual = false;
    private boolean isBound = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_junk_files;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Deregisters this activity from ActivityManager before the default up navigation.
        ActivityManager.removeActivity(this);
        return super.onSupportNavigateUp();
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The binding exposes this activity as its junkFilesActivity variable, which the layout
        // uses to call clean(View) from the button.
        mViewBinding.setVariable(BR.junkFilesActivity, this);
        setSupportActionBar(mViewBinding.toolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(false);
        collapsingToolbar = mViewBinding.collapsingToolbar;
        collapsingToolbar.setTitle("");
        actionBar.setTitle("");
        DesignUtil.forbidAppBarScroll(mViewBinding.appBar, true);

        mViewBinding.svCache.setNestedScrollingEnabled(false);
        mViewBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A full collapse is the trigger for both the category rows and the result
                // fragment, so everything shown after scanning waits for the collapse animation to
                // end.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    collapsingToolbar.setTitle(getResources().getString(R.string.junk_files));
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // Runs once, and only after onFileComplete found a non-zero total.
                    if (!isLoaded&&isFileMatched) {
                        isLoaded = true;
                        refreshTypeItem();
                    }
                    // Cleared before use so that later collapses do not add a second
                    // ResultFragment.
                    if (isShowResult) {
                        isShowResult = false;
                        refreshCleanResultItem(totalSize);
                    }

                } else {
                    // Not collapsed
                    collapsingToolbar.setTitle("");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        });
        // A 30 s timer that ticks each second under TAG, shared through the singleton so it can
        // outlive this screen; onCodeEvent receives its ticks.
        TimeCountDownUtil.getInstance().setTimers(30 * 1000, 1000, TAG);
        handler = new Handler(this);
        // Binding waits for the storage permission because the file search reads external storage;
        // if permission is denied, nothing is ever scanned.
        onRuntimePermissionsAsk(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {
            @Override
            public void onGranted() {
                bindService(new Intent(JunkFilesActivity.this, CleanerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
                // Recorded so onDestroy unbinds only when bindService was actually called.
                isBound = true;
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtils.showToast(JunkFilesActivity.this, "Failed to obtain permission", Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so the 1250 ms delayed scan posted in onServiceConnected does nothing if it
        // fires after destruction.
        canScanning = false;
        if (mCleanerService != null) {
            // Running tasks are cancelled and their listeners cleared so callbacks no longer reach
            // this destroyed activity or its views.
            if (mCleanerService.isScanning()) {
                mCleanerService.getTaskScan().cancel(true);
                mCleanerService.getTaskScan().setOnActionListener(null);
            }
            if (mCleanerService.isMatching()) {
                mCleanerService.getTaskFile().cancel(true);
                mCleanerService.getTaskFile().setOnFileMatchingListener(null);
            }
        }


        if (isBound) {
            unbindService(mServiceConnection);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    /**
     * 处理扫描倒计时与清理倒计时事件
     *
     * @param event 倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(CodeEvent event) {
        // While the TAG timer is ticking and no scan has run here, the screen skips scanning: it
        // hides the clean button and collapses the app bar, which shows the result fragment with
        // the current total.
        if (TextUtils.equals(TAG, event.tag)) {
            if (event.time != 0) {
                if (canScanning) {
                    canScanning = false;
                    mViewBinding.clean.setVisibility(View.INVISIBLE);
                    isShowResult = true;
                    mViewBinding.appBar.setExpanded(false, true);
                }

            } else {
                // Time zero means the 30 s window is over and a new scan may run.
                canScanning = true;
            }
        } else if (TextUtils.equals(TAG_CLEAN, event.tag)) {
            if (event.time != 0) {
                // Shows the seconds left on the button, for example "Clean (3)".
                mViewBinding.clean.setText(getResources().getString(R.string.clean) + " (" + event.time + ")");
            } else {
                mViewBinding.clean.setText(R.string.clean);
                // When the countdown ends without a click, clean runs on its own; after a manual
                // clean, isManual blocks a second run.
                if (!isManual){
                    clean(mViewBinding.clean);
                }

            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case WHAT_CACHE:
                int percent = msg.arg1;
                // 100% is held back because the file search still follows the cache scan;
                // onFileComplete writes the final 100%.
                if (percent == 100) {
                    percent = percent - 1;
                }
                LogUtils.d("--->" + percent + "%");
                LogUtils.d("--->" + StorageUtil.convertStorage(totalSize) + " B");
                mViewBinding.cleanProgressView.setTitle(percent + "%");
                mViewBinding.cleanProgressView.setSubTitle(StorageUtil.convertStorage(totalSize));
                break;
            case WHAT_FILE:
                // Only moves preTime forward, which also delays the next cache-progress message.
                if (System.currentTimeMillis() - preTime > interval) {
                    preTime = System.currentTimeMillis();
                }

                break;
            case WHAT_APK:
                AppInfo appInfo = (AppInfo) msg.obj;
                refreshApkData(appInfo);
                break;
            case WHAT_TXT:
                File txtFile = (File) msg.obj;
                refreshFileData(txtFile);
                break;
        }

        // Returning false reports the message as not fully handled.
        return false;
    }

    /**
     * Builds one row per category from the totals collected so far, then slides the rows in; the
     * clean countdown starts only when that animation ends.
     */
    private void refreshTypeItem() {
        String title;
        long size;
        for (int i = 0; i < 5; i++) {
            title = "";
            size = 0;
            switch (i) {
                case 0:
                    title = getResources().getString(R.string.cache_junk);
                    size = totalJunkSize;
                    break;
                case 1:
                    title = getResources().getString(R.string.ad_junk);
                    size = 0;//暂无广告垃圾
                    break;
                case 2:
                    title = getResources().getString(R.string.residual);
                    size = totalFileSize;
                    break;
                case 3:
                    title = getResources().getString(R.string.obsolete_apk);
                    size = totalApkSize;
                    break;
                case 4:
                    title = getResources().getString(R.string.memory_free);
                    // Available memory is shown as a category and added to totalSize here, so the
                    // total shown after cleaning includes it.
                    size = AppUtil.getAvailMemory(this);
                    memorySize = size;
                    totalSize += size;
                    break;
            }

            View view = getLayoutInflater().inflate(R.layout.view_junk_type_item, mViewBinding.lltTypeContainer, false);
            TextView tvTitle = view.findViewById(R.id.app_name);
            TextView tvCache = view.findViewById(R.id.app_size);
            CheckBox checkBox = view.findViewById(R.id.cb_del);
            // The checkbox is hidden and always checked, so every category is cleaned together.
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(true);
            tvTitle.setText(title);
            tvCache.setText(StorageUtil.convertStorage(size));
            mViewBinding.lltTypeContainer.addView(view);
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_left_in);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mViewBinding.lltTypeContainer.setLayoutAnimation(lac);
        mViewBinding.lltTypeContainer.startLayoutAnimation();
        mViewBinding.lltTypeContainer.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewBinding.clean.setVisibility(View.VISIBLE);
                // Starts the five-second auto-clean countdown.
                CountDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Index of the next row to hide as each row's exit animation ends.
     */
    int delCount = 0;

    /**
     * Slides the category rows out one after another, then hides the container and the clean
     * button and starts cleanRubbishAnimation.
     */
    private void TranslateTypeItem(long total) {
        delCount = 0;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_right_out);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mViewBinding.lltTypeContainer.setLayoutAnimation(lac);
        mViewBinding.lltTypeContainer.startLayoutAnimation();
        // The listener goes on the shared child animation, so it fires once per row; delCount
        // walks the rows in the order they were animated.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.d("--->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d("--->onAnimationEnd");
                mViewBinding.lltTypeContainer.getChildAt(delCount).setVisibility(View.INVISIBLE);
                delCount++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtils.d("--->onAnimationRepeat");
            }
        });

        mViewBinding.lltTypeContainer.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the last row has finished, so the whole container can be removed from
                // layout.
                mViewBinding.lltTypeContainer.setVisibility(View.GONE);
                Animation translateBottom = AnimationUtils.loadAnimation(JunkFilesActivity.this, R.anim.translate_bottom_out);
                translateBottom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mViewBinding.clean.setVisibility(View.GONE);
                        mViewBinding.clean.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mViewBinding.clean.startAnimation(translateBottom);
                // Starts at the same time as the button's slide-out, not after it.
                cleanRubbishAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Expands the app bar and counts down from 100% to 0% over 2.5 s. When it ends, the files are
     * deleted and the bar collapses again 500 ms later so the result fragment is shown.
     */
    private void cleanRubbishAnimation() {
        mViewBinding.appBar.setExpanded(true, true);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(2500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int position = (int) animation.getAnimatedValue();
                mViewBinding.cleanProgressView.setTitle((100 - position) + "%");
                // Position 0 is skipped to avoid division by zero; the subtitle is
                // totalSize/position, so for 100 MB it reads 100 MB at position 1 and 2 MB at
                // position 50.
                if (position != 0) {
                    String size = StorageUtil.convertStorage(totalSize / position);
                    mViewBinding.cleanProgressView.setSubTitle(size);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mViewBinding.cleanProgressView.reloadRubbishes();
                mViewBinding.cleanProgressView.startAnimation(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.cleanProgressView.setTitle("0%");
                mViewBinding.cleanProgressView.setSubTitle("0");
                // Set before the delayed collapse so that collapse shows the result fragment.
                isShowResult = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.appBar.setExpanded(false, true);
                    }
                }, 500);
                // Deletion starts right away, while the collapse is still pending.
                deleteFile();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Removes the collected log txt files and the apks marked installed, then asks the service to
     * clear caches with no listener. Any exception is printed and stops the rest of the cleanup.
     */
    private void deleteFile() {
        try {
            for (File file : txtFileList) {
                file.delete();
            }
            for (File file : insalledApkFileList) {
                file.delete();
            }
            mCleanerService.cleanCache(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCleanResultItem(long total) {
        mViewBinding.lltResulContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.llt_resul_container, ResultFragment.newInstance(0,total));
        // commitAllowingStateLoss lets the fragment be added even if the callback fires after the
        // activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Called from the layout button and by the countdown. It does nothing when nothing was found;
     * otherwise it starts the exit animation and the 30 s TAG window.
     */
    public void clean(View view) {
        if (totalSize > 0) {
            isManual = true;
            LogUtils.d("staring clean ...");
            TranslateTypeItem(totalSize);
            // Cleared before the TAG timer starts, so its ticks do not trigger the skip branch in
            // onCodeEvent on this screen.
            canScanning = false;
            TimeCountDownUtil.getInstance().getTimers(TAG).start();
        }
    }

    private void CountDown() {
        TimeCountDownUtil.getInstance().setTimers(5000, 1000, TAG_CLEAN);
        TimeCountDownUtil.getInstance().getTimers(TAG_CLEAN).start();
    }


    /**
     * Only user apps count; system app caches are neither totalled nor kept in appList.
     */
    private void refreshCacheData(AppInfo appInfo) {
        if (appInfo.isUserApp()) {
            LogUtils.d("---cache:" + appInfo.getCacheSize());
            totalSize += appInfo.getCacheSize();//Byte
            totalJunkSize += appInfo.getCacheSize();
            appList.add(appInfo);
        }
    }

    /**
     * Marks the apk as installed when its package name matches a user app seen in the cache scan,
     * then adds its file size to both totals.
     */
    private void refreshApkData(AppInfo appInfo) {
        for (AppInfo info : appList) {
            if (TextUtils.equals(appInfo.getPackName(), info.getPackName())) {
                appInfo.isInstall = true;
            }
        }
        apkList.add(appInfo);
        totalApkSize += appInfo.getPkgSize();
        totalSize += appInfo.getPkgSize();
    }

    /**
     * Reads each file's length; that byte count is added to the residual and overall totals.
     */
    private void refreshFileData(File file) {
        totalFileSize += file.length();
        totalSize += file.length();
        txtFileList.add(file);
    }

    /**
     * Keeps a reference to the bound service; every later scan, search and clean call goes through
     * it.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CleanerService.CleanerServiceBinder binder = (CleanerService.CleanerServiceBinder) service;
            mCleanerService = binder.getService();
            //存在正在执行的任务，先取消之前的任务
            if (mCleanerService.isScanning()) {
                mCleanerService.getTaskScan().cancel(true);
            }
            // The spinning animation starts only when scanning is allowed and the 30 s TAG window
            // has passed.
            if (canScanning && TimeCountDownUtil.getInstance().getTimers(TAG).isFinish()) {
                mViewBinding.cleanProgressView.startAnimation(-1);
            }
            //延迟1.25秒，视觉缓冲
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay ends, because the TAG countdown or onDestroy
                    // may have changed it in the meantime.
                    if (canScanning) {
                        mCleanerService.scanCache(JunkFilesActivity.this);
                    }
                }
            }, 1250);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCleanerService = null;
        }
    };

    @Override
    public void onScanStarted(Context context) {
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max, AppInfo appInfo) {
        // Every scanned app adds a rubbish to the animation, including apps that report no
        // AppInfo.
        mViewBinding.cleanProgressView.addRubbish();
        if (appInfo != null) {
            LogUtils.d(" size:" + appInfo.getCacheSize());
            refreshCacheData(appInfo);
        }

        if (System.currentTimeMillis() - preTime > interval) {
            preTime = System.currentTimeMillis();
            Message message = Message.obtain();
            message.what = WHAT_CACHE;
            // Integer percent, for example current 37 of max 120 gives 3700/120 = 30.
            message.arg1 = (current * 100 / max);
            handler.sendMessage(message);
        }
    }

    /**
     * The cache scan hands over to the file search, with this activity as the match listener; a
     * search already running is cancelled first.
     */
    @Override
    public void onScanCompleted(Context context, List<AppInfo> apps) {
        //查找残留文件
        if (mCleanerService.isMatching()) {
            mCleanerService.getTaskFile().cancel(true);
        }
        mCleanerService.findFile(new String[]{"apk", "txt"}, this);


    }

    @Override
    public void onCleanStarted(Context context) {
    }

    /**
     * Removes the cache share from the overall total once caches are cleared.
     */
    @Override
    public void onCleanCompleted(Context context, long cacheSize) {
        totalSize = totalSize - totalJunkSize;
        totalJunkSize = 0;
    }

    @Override
    public void onFileMatching(File file, String suffix) {
        mViewBinding.cleanProgressView.addRubbish();
        // Apks are parsed for package info and sent to the handler for totalling; files that
        // cannot be parsed are skipped.
        if (TextUtils.equals("apk", suffix)) {
            PackageInfo info = AppUtil.getPackageInfo(this, file.getPath());
            if (info != null) {
                AppInfo appInfo = AppInfoUtil.getAppInfo(this, info);
                // Depends on the isInstall value set by AppInfoUtil, because refreshApkData sets
                // its own mark later on the handler thread.
                if (appInfo.isInstall) {
                    insalledApkFileList.add(file);
                }
                appInfo.setPkgSize(file.length());
                apkFileList.add(file);
                appInfo.fileName = file.getName();
                Message message = Message.obtain();
                message.what = WHAT_APK;
                message.obj = appInfo;
                handler.sendMessage(message);
            }
        } else if (TextUtils.equals("txt", suffix) && file.getPath().contains("/log/")) {
            Message message = Message.obtain();
            message.what = WHAT_TXT;
            message.obj = file;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onFileFinding(File file) {
        // Sent for every visited file; the handler case only resets the throttle timestamp.
        Message message = Message.obtain();
        message.what = WHAT_FILE;
        message.obj = file;
        handler.sendMessage(message);
    }

    @Override
    public void onFileComplete() {
        mViewBinding.cleanProgressView.setTitle("100%");
        // A zero total skips the category rows and goes straight to the result fragment on
        // collapse; a non-zero total builds the rows and waits for the clean.
        if (totalSize > 0) {
            isFileMatched = true;
            mViewBinding.cleanProgressView.setSubTitle(StorageUtil.convertStorage(totalSize));
        } else {
            isShowResult = true;
            mViewBinding.cleanProgressView.setSubTitle("0");
        }

        //延迟，停顿100%
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewBinding.cleanProgressView.stopAnimation();
            }
        }, 200);

        // Collapsing the bar fires the offset listener, which then shows either the rows or the
        // result.
        mViewBinding.appBar.setExpanded(false, true);
    }

}
