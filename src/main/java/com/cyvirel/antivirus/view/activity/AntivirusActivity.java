/*
 * Scans the installed user apps for malware and shows the outcome on one screen. On start, with a
 * network connection and no clean result saved in the last minute, scanning() runs a worker thread
 * that hashes each APK with SHA-1, saves or refreshes a VirusEntity record for it, and asks a
 * report service about that hash. Results come back as Handler messages handled on the main thread
 * by handleMessage: 1 adds a row, 2 marks a row, 3 shows a detected name, and 4 ends the scan. The
 * end step either animates the malware list in or animates the safety panel in and stores the time
 * of the clean result. onScanning is another path that sends every hash, joined by "*", in one
 * request through getVirusData. A package-removed receiver drops an uninstalled app from the
 * shared lists mVirus and hasVirus.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jingya.antivirus.AntivirusApi;
import com.jingya.antivirus.Scan;
import com.jingya.antivirus.VirusResult;
import com.cyvirel.antivirus.AdsView;
import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.GreenChannel;
import com.cyvirel.antivirus.databinding.ActivityAntivirusBinding;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.entity.VirusEntity;
import com.cyvirel.antivirus.event.VirusInfoEvent;
import com.cyvirel.antivirus.network.RetrofitApi;
import com.cyvirel.antivirus.view.adapter.VirusAdapter;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.RetrofitApiManager;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.ApplicationUtils;
import com.cyvirel.base_module.base_utils.GeneralUtils;
import com.cyvirel.base_module.base_utils.LogUtils;
import com.cyvirel.base_module.base_utils.NetworkUtils;
import com.cyvirel.base_module.base_utils.ScreenUtils;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AntivirusActivity extends BaseActivity<ActivityAntivirusBinding> implements Handler.Callback {

    /**
     * Created in initActivity on the main thread with this activity as its Callback, so messages
     * sent from the worker thread run handleMessage on the main thread.
     */
    private Handler handler;
    private ActionBar mActionBar;
    private UninstalledReceiver mReceiver;
    private IntentFilter mFilter;
    /**
     * Holds the worker started by scanning() or onScanning(); a new call replaces the reference.
     */
    private Thread mCheckThread;
    /**
     * Both scan loops test this on every pass, and onDestroy clears it. It is volatile so the
     * worker thread sees the write from the main thread.
     */
    private volatile boolean mRunning;
    /**
     * Set by any failed report call in scanning(). Case 4 reads it to show a server error instead
     * of a safe result.
     */
    private volatile boolean mFailed;
    /**
     * Subscription from getVirusData, kept so onDestroy can cancel a request that is still
     * running.
     */
    private Disposable mDisposable;
    private VirusAdapter mVirusAdapter;
    private AnimationSet mScanOut = new AnimationSet(true);
    private AnimationSet mVirusIn = new AnimationSet(true);
    private AnimationSet mSafetyIn = new AnimationSet(true);

    /**
     * Entities found malicious, in the order they were found; this list is the adapter's data. In
     * scanning() each entry is added together with its report in hasVirus, so one index refers to
     * the same app in both lists.
     */
    private List<VirusEntity> mVirus = new ArrayList<>();
    /**
     * Reports for malicious apps. onVirusInfoEvent reads them by position, and the receiver
     * removes them at the same index as mVirus.
     */
    private List<VirusResult> hasVirus = new ArrayList<>();
    /**
     * Set by the adapter's uninstall listener and compared by the receiver when a package is
     * removed.
     */
    private int mUninstallPosition;
    private String mUninstallPkgName = "";
    private AlertDialog mDisconnectAlert;
    /**
     * Package names that scanning() leaves out. It is loaded before any scan can start, because
     * isGreenChannel walks it.
     */
    private List<String> greenChannel;

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_antivirus;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        greenChannel = GreenChannel.getGreenChannel(this);
        handler = new Handler(this);
        mViewBinding.setVariable(BR.antivirus_activity, this);
        setSupportActionBar(mViewBinding.topBar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Registered here and unregistered in onDestroy. The "package" data scheme is needed
        // because package-removed broadcasts carry a package: URI, and a filter with no scheme
        // does not match intents that have data.
        mReceiver = new UninstalledReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        mFilter.addDataScheme("package");
        registerReceiver(mReceiver, mFilter);

        mVirusAdapter = new VirusAdapter(this);
        mViewBinding.virusList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewBinding.virusList.setItemAnimator(new DefaultItemAnimator());
        mViewBinding.virusList.setAdapter(mVirusAdapter);

        // With no network nothing is scanned; the dialog's only button closes the activity through
        // ActivityManager.
        if (NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
            // rescan only if the last clean result is older than one minute
            if (System.currentTimeMillis() - SharePreferenceUtils.getLong(this, "last_virus") > 60 * 1000) {
                scanning();
            } else {
                // Shows the same safety fragment (argument 3) as handleSafety, but at once and
                // without the animations.
                mViewBinding.scan.setVisibility(View.GONE);
                mViewBinding.radarScan.setVisibility(View.GONE);
                mViewBinding.safetyContainer.setVisibility(View.VISIBLE);
                AdsView.refreshAd(this, mViewBinding.llAd, null);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.safety_container,ResultFragment.newInstance(3))
                        .commit();
            }
        }else {
           mDisconnectAlert = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_hint)
                    .setMessage(R.string.disconnect)
                    .setPositiveButton(R.string.dialog_ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityManager.removeActivity(AntivirusActivity.this);
                        }
                    })
                    .create();
            mDisconnectAlert.show();
        }

        // The scan page slides up by one full screen height while fading out, over 2000 ms.
        TranslateAnimation scanTranslate = new TranslateAnimation(0, 0, 0, -ScreenUtils.getScreenHeight(this));
        AlphaAnimation scanAlpha = new AlphaAnimation(1.0f, 0);
        mScanOut.addAnimation(scanTranslate);
        mScanOut.addAnimation(scanAlpha);
        mScanOut.setDuration(2000);

        // The in-sets start one screen height below their place and slide up while fading in.
        TranslateAnimation inTranslate = new TranslateAnimation(0, 0, ScreenUtils.getScreenHeight(this), 0);
        AlphaAnimation inAlpha = new AlphaAnimation(0, 1.0f);
        mVirusIn.addAnimation(inTranslate);
        mVirusIn.addAnimation(inAlpha);
        mVirusIn.setDuration(2000);

        // mSafetyIn adds the same translate and alpha objects as mVirusIn, so both sets drive the
        // same animation instances.
        mSafetyIn.addAnimation(inTranslate);
        mSafetyIn.addAnimation(inAlpha);

        mScanOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the scan view once it has slid out, so it no longer takes space or
                // touches.
                mViewBinding.scan.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mVirusIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The list is made visible when the animation starts, so it is drawn while sliding
                // in; an ad is loaded at the same moment.
                mViewBinding.virusList.setVisibility(View.VISIBLE);
                AdsView.refreshAd(AntivirusActivity.this, mViewBinding.llAd, null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mSafetyIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The safety panel is shown when its slide-in starts, with a fresh ad.
                mViewBinding.safetyContainer.setVisibility(View.VISIBLE);
                AdsView.refreshAd(AntivirusActivity.this, mViewBinding.llAd, null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void setListener() {
        // Saves the package name and row position at tap time. The receiver uses both once the
        // system reports the removal, so position must be a valid index into mVirus.
        mVirusAdapter.setOnUninstallListener(new VirusAdapter.OnUninstallListener() {
            @Override
            public void onUninstalled(int position) {
                mUninstallPkgName = mVirus.get(position).getPkgName();
                mUninstallPosition = position;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen through ActivityManager. Returning true for every item
        // marks any menu selection as handled.
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(this);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initActivity.
        unregisterReceiver(mReceiver);
        mViewBinding.scan.stop();
        // Stops the worker loops at their next check. Report callbacks already in flight can still
        // send messages.
        mRunning = false;

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        // Drops queued messages and the posted scroll, so handleMessage does not touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        AdsView.destroyNative();
    }

    /**
     * Sends the whole "*"-joined hash list in one request. The network call runs on the io
     * scheduler and every callback runs on the main thread.
     */
    void getVirusData(String shaList) {
        RetrofitApiManager.provideClient("https://www.virus-check.example/", null)
                .create(RetrofitApi.class)
                .checkVirus(shaList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.cyvirel.antivirus.bean.VirusResult>() {
                    @Override
                    public void accept(com.cyvirel.antivirus.bean.VirusResult virusResult) throws Exception {
                        LogUtils.e(virusResult.toString());
                        // An empty msg counts as success. Each check result is matched to its
                        // stored entity by hash (getResource), that entity gets the verdict and
                        // result text, and malicious ones are added to mVirus.
                        if (TextUtils.isEmpty(virusResult.getMsg())) {
                            List<com.cyvirel.antivirus.bean.VirusResult.CheckResult> results = virusResult.getResults();
                            for (com.cyvirel.antivirus.bean.VirusResult.CheckResult result : results) {
                                VirusEntity entity = AppInfoManager.getInstance().findVirusBySha(result.getResource());
                                if (entity != null) {
                                    entity.setIsVirus(result.isMalicious());
                                    entity.setResult(result.getResult());
                                    // update isVirus
                                    AppInfoManager.getInstance().updateVirus(entity);
                                    if (result.isMalicious()) {
                                        mVirus.add(entity);
                                    }
                                }
                            }

                            // Once every result is applied, the screen shows either the malware
                            // list or the safety panel.
                            if (!mVirus.isEmpty()) {
                                mVirusAdapter.updateAdapterData(mVirus);
                                handleVirus();
                            } else {
                                handleSafety();
                            }
                        } else {
                            // A server message is only logged; the list and safety views are left
                            // unchanged.
                            LogUtils.e(getResources().getString(R.string.server_error));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error the scan view is stopped at 100% and shows the server
                        // error text.
                        LogUtils.e(throwable.toString());
                        mViewBinding.scan.setText("100%");
                        mViewBinding.scan.stop();
                        mViewBinding.scanFile.setText(R.string.server_error);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the scan view is stopped at 100%.
                        mViewBinding.scan.setText("100%");
                        mViewBinding.scan.stop();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Stores the subscription as soon as the request starts, so onDestroy can
                        // dispose it.
                        mDisposable = disposable;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVirusInfoEvent(VirusInfoEvent event) {
        // The event position indexes hasVirus, so it must be below hasVirus.size(). The detail
        // screen gets the report and the app name.
        VirusResult virusResult = hasVirus.get(event.getPos());
        Intent intent = new Intent(this, VirusInfoActivity.class);
        intent.putExtra("result", virusResult);
        intent.putExtra("title", event.getEntity().getAppName());
        startActivity(intent);
    }

    public void scanning() {
        mViewBinding.scan.start();
        mRunning = true;
        mCheckThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Flags 0 requests only basic info; the system flags used by isUserApp are
                    // part of that.
                    List<ApplicationInfo> appInfoList = getPackageManager().getInstalledApplications(0);
                    List<ApplicationInfo> users = new ArrayList<>();
                    for (ApplicationInfo info : appInfoList) {
                        // Keeps apps that are neither system nor updated-system apps and are not
                        // in the green-channel list.
                        if (isUserApp(info) && !isGreenChannel(info)) {
                            users.add(info);
                        }
                    }
                    // Sized to the number of kept apps and counted down once per report callback,
                    // whether it succeeds or fails. Example: 3 apps with two successes and one
                    // error reach 0, and case 4 then sees mFailed set. With 0 apps, await returns
                    // at once and case 4 goes to handleSafety.
                    final CountDownLatch countDownLatch = new CountDownLatch(users.size());
                    for (int i = 0; i < users.size() && mRunning; i++) {
                        final int finalI = i;
                        final ApplicationInfo info = users.get(i);
                        final String name = info.loadLabel(getPackageManager()).toString();
                        // The APK's SHA-1 is the key for both the local record and the report
                        // query.
                        String sha1 = ApplicationUtils.fileToSHA1(users.get(i).sourceDir);
                        VirusEntity entity = AppInfoManager.getInstance().findVirusBySha(sha1);
                        // A new app is stored as not malicious until a report says otherwise. A
                        // known hash only gets its current name and path refreshed.
                        if (entity == null) {
                            entity = new VirusEntity();
                            entity.setApkSource(info.sourceDir);
                            entity.setPkgName(info.packageName);
                            entity.setAppName(name);
                            entity.setApkShaHash(sha1);
                            entity.setIsVirus(false);
                            AppInfoManager.getInstance().saveVirus(entity);
                        } else {
                            entity.setAppName(name);
                            entity.setApkSource(info.sourceDir);
                            AppInfoManager.getInstance().updateVirus(entity);
                        }
                        // Rows are added in the same order as i, and message 2 later uses that
                        // index with getChildAt. Message 1 for an app is always sent before its
                        // report is requested, so it is queued ahead of that app's message 2.
                        Message message = Message.obtain();
                        message.obj = entity;
                        message.what = 1;
                        handler.sendMessage(message);
                        LogUtils.e("apkPath = " + info.sourceDir + ", sha1 = " + sha1);
                        AntivirusApi.getInstance()
                                .getReport(sha1, new SingleObserver<List<VirusResult>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(List<VirusResult> virusResults) {
                                        Message message = Message.obtain();
                                        // Carries the row index that case 2 uses. arg1 starts at 0
                                        // from obtain and is set to 1 only when the app is found
                                        // malicious.
                                        message.obj = finalI;
                                        message.what = 2;
                                        for (VirusResult virusResult : virusResults) {
                                            LogUtils.d(virusResult.getVerbose_msg() + "--->");
                                            // Only results with response code 1 are examined. An
                                            // app counts as malicious if any entry in its scans
                                            // map reports a detection, for example one detected
                                            // entry among several clean ones.
                                            if (virusResult.getResponse_code() == 1) {
                                                boolean isVirus = false;
                                                for (String key : virusResult.getScans().keySet()) {
                                                    Scan scan = virusResult.getScans().get(key);
                                                    if (scan.isDetected()) {
                                                        isVirus = true;
                                                        break;
                                                    }
                                                }
                                                VirusEntity entity = AppInfoManager.getInstance().findVirusBySha(virusResult.getResource());
                                                if (entity != null) {
                                                    entity.setIsVirus(isVirus);
                                                    // update isVirus
                                                    AppInfoManager.getInstance().updateVirus(entity);
                                                    // A malicious app gets arg1 = 1, which makes case 2
                                                    // show the virus icon and a red name. Message 3 adds
                                                    // its name to the floating keyword view, and both
                                                    // lists grow together so their indexes stay aligned.
                                                    if (isVirus) {
                                                        message.arg1 = 1;
                                                        Message nameMessage = Message.obtain();
                                                        nameMessage.obj = name;
                                                        nameMessage.what = 3;
                                                        handler.sendMessage(nameMessage);
                                                        mVirus.add(entity);
                                                        hasVirus.add(virusResult);
                                                    } else {
                                                        message.arg1 = 0;
                                                    }
                                                }
                                            }
                                        }
                                        // Sent for every successful callback, even when no result
                                        // matched, so the row's spinner is replaced by the button.
                                        handler.sendMessage(message);
                                        synchronized (countDownLatch) {
                                            countDownLatch.countDown();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Counts down the latch so await still returns. No message
                                        // 2 is sent, so the row keeps its spinner.
                                        mFailed = true;
                                        synchronized (countDownLatch) {
                                            countDownLatch.countDown();
                                        }
                                        LogUtils.e(e.getMessage());
                                    }
                                });
                    }
                    // a closed screen ends the loop early, before every app's report was asked for
                    if (!mRunning) {
                        return;
                    }
                    // Blocks the worker until every report has answered; message 4 then chooses
                    // the final screen.
                    countDownLatch.await();
                    handler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mCheckThread.start();
    }

    public void onScanning() {
        mViewBinding.scan.start();
        mRunning = true;
        mCheckThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Unlike scanning(), this path checks only the system flags and does not consult
                // the green-channel list.
                PackageManager pm = getPackageManager();
                final List<ApplicationInfo> appInfoList = pm.getInstalledApplications(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < appInfoList.size() && mRunning; i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is i × 99 / count, so it stays below 99% until getVirusData
                            // sets 100%. Example: 50 apps and i = 10 give 19.8, formatted with
                            // pattern "#.#".
                            mViewBinding.scan.setText(GeneralUtils.getSavePoint(finalI * 99 * 1.0f / appInfoList.size(), "#.#") + "%");
                            mViewBinding.scanFile.setText(appInfoList.get(finalI).sourceDir);
                        }
                    });
                    if (isUserApp(appInfoList.get(i))) {
                        // Each user app's hash is appended with a trailing "*" separator, and its
                        // record is saved or updated as in scanning().
                        sb.append(ApplicationUtils.fileToSHA1(appInfoList.get(i).sourceDir)).append("*");
                        VirusEntity entity = AppInfoManager.getInstance().findVirusBySha(ApplicationUtils.fileToSHA1(appInfoList.get(i).sourceDir));
                        if (entity == null) {
                            entity = new VirusEntity();
                            entity.setApkSource(appInfoList.get(i).sourceDir);
                            entity.setPkgName(appInfoList.get(i).packageName);
                            entity.setAppName(appInfoList.get(i).loadLabel(pm).toString());
                            entity.setApkShaHash(ApplicationUtils.fileToSHA1(appInfoList.get(i).sourceDir));
                            entity.setIsVirus(false);
                            AppInfoManager.getInstance().saveVirus(entity);
                        } else {
                            entity.setApkSource(appInfoList.get(i).sourceDir);
                            AppInfoManager.getInstance().updateVirus(entity);
                        }
                        LogUtils.e("apkPath = " + appInfoList.get(i).sourceDir + ", sha1 = " + ApplicationUtils.fileToSHA1(appInfoList.get(i).sourceDir));
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Needs the scan still running and something in the builder. An app count of zero
                // leaves it empty, so no request is sent.
                if (mRunning && sb.length() > 1) {
                    // drop the trailing separator
                    sb.setLength(sb.length() - 1);
                    LogUtils.e(sb.toString());
                    String shaList = sb.toString();
                    // Called from the worker thread; the request subscribes on io and delivers on
                    // the main thread by itself.
                    getVirusData(shaList);
                }
            }
        };
        mCheckThread.start();
    }

    private void handleVirus() {
        // The scan page leaves while the list arrives; both run over 2000 ms at the same time.
        mViewBinding.scanPage.startAnimation(mScanOut);
        mViewBinding.virusList.startAnimation(mVirusIn);
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    private void handleSafety() {
        // Skipped while finishing. The saved time starts the one-minute window that initActivity
        // checks.
        if (!isFinishing()) {
            SharePreferenceUtils.saveLong(this, "last_virus", System.currentTimeMillis());
            mViewBinding.scanPage.startAnimation(mScanOut);
            mViewBinding.safetyContainer.startAnimation(mSafetyIn);
            // commitAllowingStateLoss lets the commit succeed even if it runs after the activity's
            // state was saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.safety_container,ResultFragment.newInstance(3))
                    .commitAllowingStateLoss();

        }
    }

    /**
     * Example: a preinstalled app that has been updated has FLAG_UPDATED_SYSTEM_APP set and is not
     * counted as a user app.
     */
    private boolean isUserApp(ApplicationInfo applicationInfo) {
        return !(isSystemApp(applicationInfo) || isSystemUpdateApp(applicationInfo));
    }

    /**
     * Exact, case-sensitive match of the package name against each green-channel entry.
     */
    private boolean isGreenChannel(ApplicationInfo applicationInfo) {
        boolean hasGreen = false;
        for (String pkg : greenChannel) {
            if (applicationInfo.packageName.equals(pkg)) {
                hasGreen = true;
                break;
            }
        }

        return hasGreen;
    }

    private boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private boolean isSystemUpdateApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * Runs on the main thread. Returning false means the Handler's own handleMessage is also
     * called after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // add a row for the app being checked
                VirusEntity entity = (VirusEntity) msg.obj;
                // Inflated with lltVirus as parent for layout params but not attached, and then
                // added explicitly so it goes last.
                View view = getLayoutInflater().inflate(R.layout.include_item_virus, mViewBinding.lltVirus, false);
                ImageView ivIcon = view.findViewById(R.id.app_icon);
                TextView tvName = view.findViewById(R.id.virus_apk);
                ImageButton ibUninstall = view.findViewById(R.id.uninstall);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                // A new row shows a spinner until its report arrives.
                ibUninstall.setVisibility(View.GONE);
                ivIcon.setImageDrawable(entity.getAppDrawable(this));
                tvName.setText(entity.getAppName());
                mViewBinding.lltVirus.addView(view);
                // Posted so the scroll runs after this message, once the new row has been added.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            }
            case 2: {
                // the report for the row at this index has arrived
                int row = (int) msg.obj;
                int status = msg.arg1;
                // Relies on rows having been added in scan order, so the row index is the child
                // index.
                View childView = mViewBinding.lltVirus.getChildAt(row);
                ImageButton ibUninstall = childView.findViewById(R.id.uninstall);
                ProgressBar progressBar = childView.findViewById(R.id.progress_bar);
                TextView virusApk = childView.findViewById(R.id.virus_apk);
                progressBar.setVisibility(View.GONE);
                ibUninstall.setVisibility(View.VISIBLE);
                // Only a detection changes the look; a clean app just shows its uninstall button.
                if (status == 1) {
                    ibUninstall.setBackgroundResource(R.drawable.ic_virus);
                    virusApk.setTextColor(getResources().getColor(R.color.colorRed));
                }
                break;
            }
            case 3:
                // The name of an app found malicious, added to the floating keyword view.
                String name = (String)msg.obj;
                mViewBinding.randomTextView.addKeyWord(name);
                mViewBinding.randomTextView.show();
                break;

            case 4:
                // The malware list takes priority. The failure check comes next, so a partly
                // failed scan with detections still shows them.
                if (!mVirus.isEmpty()) {
                    mVirusAdapter.updateAdapterData(mVirus);
                    handleVirus();
                } else if (mFailed) {
                    // a report that failed is no proof of safety
                    mViewBinding.scan.stop();
                    mViewBinding.scanFile.setText(R.string.server_error);
                } else {
                    handleSafety();
                }

                break;
        }
        return false;
    }

    class UninstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                // The data string has the form "package:<name>", hence the prefix added when
                // comparing.
                String pkgName = intent.getDataString();
                if (TextUtils.equals(pkgName, "package:" + mUninstallPkgName)) {
                    // Removes at the saved position from both lists, which rely on having the same
                    // order.
                    mVirus.remove(mUninstallPosition);
                    hasVirus.remove(mUninstallPosition);
                    mVirusAdapter.updateAdapterData(mVirus);
                    // Once the last malicious app is gone, the result is treated as clean: the
                    // time is saved and the safety panel is shown with the result fragment.
                    if (mVirus.isEmpty()) {
                        SharePreferenceUtils.saveLong(AntivirusActivity.this, "last_virus", System.currentTimeMillis());
                        mViewBinding.safetyContainer.setVisibility(View.VISIBLE);
                        AdsView.refreshAd(AntivirusActivity.this, mViewBinding.llAd, null);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.safety_container,ResultFragment.newInstance(3))
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

}
