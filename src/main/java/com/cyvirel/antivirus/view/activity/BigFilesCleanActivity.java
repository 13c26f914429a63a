/*
 * Scans storage through a bound CleanerService for apk and txt files over 10 MiB whose path
 * contains "ownload" or "OWNLOAD", lists them, and after the user confirms, slides the rows away,
 * plays a clean animation and deletes the files. Control runs from the permission grant to
 * bindService, then onServiceConnected, which starts the delayed findFile. The onFileMatching
 * callbacks fill fileMap and totalSize, and onFileComplete collapses the app bar, whose offset
 * listener then builds the rows or shows the result fragment. Confirming in clean(View) runs
 * TranslateTypeItem, then cleanRubbishAnimation, then deleteFile, and a final collapse shows the
 * result. The flags below carry state between these callbacks, and a countdown timer keyed by TAG,
 * reported through CodeEvent, decides when scanning may run again.
 */
package com.cyvirel.antivirus.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityBigFilesCleanBinding;
import com.cyvirel.antivirus.event.CodeEvent;
import com.cyvirel.antivirus.service.CleanerService;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the service's file-matching listener and as the callback of its own main-thread Handler.
 */
public class BigFilesCleanActivity extends BaseActivity<ActivityBigFilesCleanBinding> implements FileUtil.OnFileMatchingListener, Handler.Callback {
    public static final String TAG = BigFilesCleanActivity.class.getSimpleName();
    List<View> viewList;
    CollapsingToolbarLayout collapsingToolbar;
    long preTime = 0;
    int interval = 50;
    String scanHint;
    private static final int WHAT_FILE = 2;
    /**
     * Sum in bytes of the files currently in fileMap; it drives the subtitle, the result fragment
     * and the per-frame figure in cleanRubbishAnimation.
     */
    private long totalSize;
    private Handler handler;
    private CleanerService mCleanerService;
    /**
     * Matched files keyed by bare file name, so a second file with the same name in another folder
     * is skipped and neither counted nor deleted.
     */
    Map<String, File> fileMap;
    /**
     * Cleared once a clean starts or the activity is destroyed; the delayed findFile and the
     * CodeEvent handler check it before acting.
     */
    private boolean canScanning = true;
    /**
     * Ensures the list rows are inflated only on the first full collapse.
     */
    private boolean isLoaded = false;
    /**
     * Set by onFileComplete only when something matched; the collapse listener needs it before
     * building rows.
     */
    private boolean isFileMatched = false;
    /**
     * One-shot request to add the result fragment on the next full collapse; set when nothing
     * matched or after deletion finishes.
     */
    private boolean isShowResult = false;
    private boolean isBound = false;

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
        return R.layout.activity_big_files_clean;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        collapsingToolbar = mViewBinding.collapsingToolbar;
        collapsingToolbar.setTitle("");
        actionBar.setTitle("");
        // Registers a 30 s countdown with 1 s ticks under TAG; onServiceConnected starts the scan
        // animation only when this timer reports finished.
        TimeCountDownUtil.getInstance().setTimers(30 * 1000, 1000, TAG);
        // Exposes this activity to the layout's binding variable so the layout can call its public
        // methods.
        mViewBinding.setVariable(BR.bigFilesCleanActivity, this);
        scanHint = getResources().getString(R.string.txt_scan_hint);

        handler = new Handler(this);
        fileMap = new HashMap<>();
        viewList = new ArrayList<>();
        DesignUtil.forbidAppBarScroll(mViewBinding.appBar, true);
        // With nested scrolling off, the list cannot collapse the app bar by scrolling; only the
        // setExpanded calls in this class move it.
        mViewBinding.svCache.setNestedScrollingEnabled(false);
        mViewBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("--->" + verticalOffset + " : " + appBarLayout.getTotalScrollRange());
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so this branch runs only at full collapse.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    collapsingToolbar.setTitle(getResources().getString(R.string.cleaner));
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // Rows are built on collapse, after onFileComplete, so the list appears once
                    // the progress header is out of the way.
                    if (!isLoaded && isFileMatched) {
                        isLoaded = true;
                        refreshFileData();
                    }
                    // Cleared before use so a later collapse cannot add a second result fragment.
                    if (isShowResult) {
                        isShowResult = false;
                        refreshCleanResultItem(totalSize);
                    }
                } else {
                    collapsingToolbar.setTitle("");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        });

        TimeCountDownUtil.getInstance().setTimers(30 * 1000, 1000, TAG);
        handler = new Handler(this);
        // Storage access is required before the service is bound; on denial nothing is bound or
        // scanned, and only a toast is shown.
        onRuntimePermissionsAsk(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                bindService(new Intent(BigFilesCleanActivity.this, CleanerService.class), mServiceConnection, BIND_AUTO_CREATE);
                isBound = true;
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtils.showToast(BigFilesCleanActivity.this, "Failed to obtain permission", Toast.LENGTH_SHORT);
            }
        });
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mCleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            // A match task from an earlier binding is cancelled so two scans do not report into
            // this listener.
            if (mCleanerService.isMatching()) {
                mCleanerService.getTaskFile().cancel(true);
            }
            // The progress animation runs only if no clean countdown is pending under TAG.
            if (canScanning && TimeCountDownUtil.getInstance().getTimers(TAG).isFinish()) {
                mViewBinding.cleanProgressView.startAnimation(-1);
                countDownAnimation();
            }
            // The scan starts 1250 ms later, halfway through the 2500 ms count animation, and is
            // skipped if a clean began or the activity was destroyed meanwhile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canScanning) {
                        mCleanerService.findFile(new String[]{"apk", "txt"}, BigFilesCleanActivity.this);
                    }
                }
            }, 1250);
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
        // Up closes the screen through ActivityManager; every item is reported handled because the
        // method always returns true.
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(BigFilesCleanActivity.this);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so the delayed findFile runnable, if it still fires, does not start a
        // scan.
        canScanning = false;
        if (mCleanerService != null && mCleanerService.isMatching()) {
            mCleanerService.getTaskFile().cancel(true);
            // The listener is detached so a cancelled task cannot call back into this destroyed
            // activity.
            mCleanerService.getTaskFile().setOnFileMatchingListener(null);
        }
        // Unbound only when bindService ran; a denied permission never binds.
        if (isBound) {
            unbindService(mServiceConnection);
        }
        // Drops the pending delayed runnables (scan start, stopAnimation, app bar collapse) so
        // none touch the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(CodeEvent event) {
        // Only countdown events tagged with this activity's TAG are handled.
        if (TextUtils.equals(TAG, event.tag)) {
            // A non-zero time while scanning is still allowed stops scanning and runs the clean
            // animation directly; a zero time allows scanning again.
            if (event.time != 0) {
                if (canScanning) {
                    canScanning = false;
                    mViewBinding.clean.setVisibility(View.INVISIBLE);
                    cleanRubbishAnimation();
                }
            } else {
                canScanning = true;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false means every message, including the WHAT_FILE ones from onFileFinding,
        // goes on to the Handler's own handleMessage.
        return false;
    }

    private void countDownAnimation() {
        // Counts only to 99 over 2.5 s; onFileComplete writes the final "100%".
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 99);
        valueAnimator.setDuration(2500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mViewBinding.cleanProgressView.setTitle(value + "%");
            }
        });
        valueAnimator.start();
    }

    private void cleanRubbishAnimation() {
        mViewBinding.appBar.setExpanded(true, true);
        // Drives the clean phase: the title counts down 100% to 0% over 2.5 s at linear speed
        // while the header is expanded.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(2500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int remaining = 100 - value;
                mViewBinding.cleanProgressView.setTitle(remaining + "%");
                // Frame 0 is skipped to avoid dividing by zero; otherwise the subtitle shows
                // totalSize / value, so with 20 MiB the frame at value 50 shows 0.4 MiB, and the
                // figure shrinks toward 1% of the total.
                if (value != 0) {
                    String cache = StorageUtil.convertStorage(totalSize / value);
                    mViewBinding.cleanProgressView.setSubTitle(cache);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Refills the progress view's rubbish items before the outward animation starts.
                mViewBinding.cleanProgressView.reloadRubbishes();
                mViewBinding.cleanProgressView.startAnimation(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.cleanProgressView.setTitle("0%");
                mViewBinding.cleanProgressView.setSubTitle("0");
                // The collapse 500 ms later lets the offset listener see this flag and add the
                // result fragment.
                isShowResult = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.appBar.setExpanded(false, true);
                    }
                }, 500);
                // Files are removed only when the animation ends, after the title is set to 0%.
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

    private void deleteFile() {
        try {
            // Each file in fileMap is deleted in key order; an exception stops the loop for the
            // remaining entries and is only printed.
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCleanResultItem(long total) {
        mViewBinding.lltResulContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds a ResultFragment built from 0 and the freed byte count into the now visible
        // container.
        fragmentTransaction.add(R.id.llt_resul_container, ResultFragment.newInstance(0, total));
        // Allowing state loss keeps the commit from throwing if the collapse callback arrives
        // after the state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Asks for confirmation; the cancel button only dismisses, leaving the list and fileMap
     * unchanged.
     */
    public void clean(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_del_message);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the row slide-out; the clean animation and deletion follow from its
                // layout animation listener.
                TranslateTypeItem(totalSize);
                canScanning = false;
                // Starting the countdown makes onServiceConnected skip the scan animation until it
                // finishes.
                TimeCountDownUtil.getInstance().getTimers(TAG).start();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private int delCount = 0;
    private boolean isScrolling = false;

    private void TranslateTypeItem(final long total) {
        // Both counters are reset because each call attaches new listeners that rely on them
        // starting at zero.
        delCount = 0;
        isScrolling = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_right_out);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mViewBinding.lltBigFiles.setLayoutAnimation(lac);
        mViewBinding.lltBigFiles.startLayoutAnimation();
        // Total slide-out time is one row's duration times the row count, so with a 300 ms
        // animation and 4 rows the scroll lasts 1200 ms.
        final long duration = animation.getDuration() * mViewBinding.lltBigFiles.getChildCount();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Every row's animation shares this listener, so only the first start scrolls.
                if (isScrolling) {
                    return;
                }
                isScrolling = true;
                // Scrolls the list from top to its full height over that span so rows still to be
                // animated come into view.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mViewBinding.lltBigFiles.getHeight());
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final int value = (int) animation.getAnimatedValue();
                        // Posting the scroll to the scroll view runs it in that view's message
                        // queue rather than in the middle of the animator frame.
                        mViewBinding.svCache.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewBinding.svCache.scrollTo(0, value);
                            }
                        });
                    }
                });
                valueAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rows animate in normal order, so each end hides the next child index and keeps
                // finished rows from reappearing after their slide.
                mViewBinding.lltBigFiles.getChildAt(delCount).setVisibility(View.INVISIBLE);
                delCount++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mViewBinding.lltBigFiles.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs when every row has finished; the list is removed, the clean button slides
                // down and the clean animation begins.
                mViewBinding.lltBigFiles.setVisibility(View.GONE);
                Animation cleanButtonAnimation = AnimationUtils.loadAnimation(BigFilesCleanActivity.this, R.anim.translate_bottom_out);
                cleanButtonAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                mViewBinding.clean.startAnimation(cleanButtonAnimation);
                cleanRubbishAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds one row per matched file, showing its name and formatted size, then slides the rows
     * in from the left.
     */
    private void refreshFileData() {
        for (String key : fileMap.keySet()) {
            final File file = fileMap.get(key);
            final View view = getLayoutInflater().inflate(R.layout.view_app_cache_item, mViewBinding.lltBigFiles, false);
            TextView tvTitle = view.findViewById(R.id.app_name);
            TextView tvCache = view.findViewById(R.id.app_size);
            CheckBox checkBox = view.findViewById(R.id.cb_del);
            // The checkbox stays hidden, so every found file is selected for deletion.
            checkBox.setVisibility(View.GONE);
            tvTitle.setText(file.getName());
            view.setTag(file.getName());
            tvCache.setText(StorageUtil.convertStorage(file.length()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateAdapter(view, file, isChecked);
                }
            });
            // Checking it may call updateAdapter, which changes nothing because the file is
            // already in fileMap; that keeps totalSize from being counted twice.
            checkBox.setChecked(true);
            mViewBinding.lltBigFiles.addView(view);
            // The row is added here directly, since updateAdapter adds a view only for a file not
            // yet in the map.
            viewList.add(view);
        }
        Animation from_left_in = AnimationUtils.loadAnimation(this, R.anim.translate_left_in);
        LayoutAnimationController lac = new LayoutAnimationController(from_left_in);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mViewBinding.lltBigFiles.setLayoutAnimation(lac);
        mViewBinding.lltBigFiles.startLayoutAnimation();
        mViewBinding.lltBigFiles.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The clean button appears only after all rows have slid in.
                mViewBinding.clean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Keeps fileMap, totalSize and viewList in step with a checkbox; the name checks make repeated
     * checks or unchecks of the same file no-ops.
     */
    private void updateAdapter(View view, File file, boolean isChecked) {
        if (isChecked) {
            if (!fileMap.containsKey(file.getName())) {
                totalSize += file.length();
                fileMap.put(file.getName(), file);
                viewList.add(view);
            }
        } else {
            if (fileMap.containsKey(file.getName())) {
                totalSize -= file.length();
                fileMap.remove(file.getName());
                viewList.remove(view);
            }
        }
    }

    @Override
    public void onFileMatching(final File file, String extension) {
        // The first pattern matches "Download" and "download" anywhere in the path, the second the
        // upper-case form.
        if (file.getPath().matches(".*ownload.*") || file.getPath().matches(".*OWNLOAD.*")) {
            // 5 * 2 * 1024 * 1024 is 10,485,760 bytes, so only files strictly larger than 10 MiB
            // are kept.
            if (file.length() > 5 * 2 * 1024 * 1024) {
                // This callback can arrive off the main thread, so the running total, the map and
                // the progress view, the name check included, are only touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fileMap.containsKey(file.getName())) {
                            return;
                        }
                        BigFilesCleanActivity.this.totalSize += file.length();
                        LogUtils.d(StorageUtil.convertStorage(totalSize) + "--->");
                        fileMap.put(file.getName(), file);
                        mViewBinding.cleanProgressView.addRubbish();
                        mViewBinding.cleanProgressView.setSubTitle(StorageUtil.convertStorage(totalSize));
                    }
                });
            }
        }
    }

    @Override
    public void onFileFinding(File file) {
        // The found file is passed to the main-thread handler as a WHAT_FILE message.
        Message message = Message.obtain();
        message.what = WHAT_FILE;
        message.obj = file;
        handler.sendMessage(message);
    }

    @Override
    public void onFileComplete() {
        // Ends the scan phase: the title is fixed at 100% and the subtitle shows the total, or "0"
        // when nothing matched.
        mViewBinding.cleanProgressView.setTitle("100%");
        if (totalSize > 0) {
            isFileMatched = true;
            mViewBinding.cleanProgressView.setSubTitle(StorageUtil.convertStorage(totalSize));
        } else {
            // With nothing matched, no rows are built and the collapse below shows the result
            // fragment at once.
            isShowResult = true;
            mViewBinding.cleanProgressView.setSubTitle("0");
        }
        // The progress view animation stops 200 ms after the final text is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewBinding.cleanProgressView.stopAnimation();
            }
        }, 200);
        // Collapsing fires the offset listener, which either builds the file list or shows the
        // result fragment.
        mViewBinding.appBar.setExpanded(false, true);
    }
}
