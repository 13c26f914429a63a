/*
 * Shows a pattern-lock screen that guards either this app itself ("lock_from_self") or another
 * installed package ("lock_from_apps"), with the caller's package shown by icon and label.
 * initActivity reads the intent extras, registers a home-key receiver and wires the pattern view;
 * setListener then hooks the verify callback, so it relies on initActivity having run first. A
 * correct pattern sets mUnlocked, which later back, home and recent-apps handling check before
 * acting. Three wrong tries close the screen by the same route as pressing back, and onDestroy
 * unregisters the receiver.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityGestureVerifyBinding;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.event.WrongVerifyEvent;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternUtils;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternView;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternViewPattern;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.LogUtils;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;
import com.cyvirel.base_module.base_utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GestureVerifyActivity extends BaseActivity<ActivityGestureVerifyBinding> {
    private LockPatternViewPattern mLockPatternViewPattern;
    private LockPatternUtils mLockPatternUtils;
    /**
     * lockFrom picks the branch in every success, failure and exit path; packName names the
     * package whose icon, label and lock entry are used.
     */
    private String lockFrom, packName;
    private PackageManager mManager;
    private HomeReceiver mReceiver;
    private IntentFilter mFilter;
    /**
     * Set true only by a correct pattern; once true, back, home and recent-apps events leave the
     * screen alone.
     */
    private boolean mUnlocked = false;
    /**
     * Attempts left; each wrong pattern takes one off, so the third wrong try brings it to 0 and
     * triggers the exit.
     */
    private int mRemainCount = 3;

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        lockFrom = getIntent().getStringExtra("lock_from");
        packName = getIntent().getStringExtra("lock_pack_name");
        setSupportActionBar(mViewBinding.topBar);
        ActionBar actionBar = getSupportActionBar();
        // Only the self-lock case shows an up arrow; it routes through onOptionsItemSelected to
        // onBackPressed.
        if (TextUtils.equals(lockFrom, "lock_from_self"))
            actionBar.setDisplayHomeAsUpEnabled(true);

        //lock这样的情况，展示不一样的ui
        mManager = getPackageManager();
        try {
            // If the package cannot be found, the exception is caught and the icon and name keep
            // whatever the layout shows.
            ApplicationInfo appInfo = mManager.getApplicationInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appInfo != null) {
                Glide.with(this).load(mManager.getApplicationIcon(appInfo)).into(mViewBinding.appIcon);
                mViewBinding.appName.setText(mManager.getApplicationLabel(appInfo).toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //home键广播
        mReceiver = new HomeReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Paired with unregisterReceiver in onDestroy; registering without that pairing would leak
        // the receiver.
        registerReceiver(mReceiver, mFilter);

        // The wrapper becomes the view's pattern listener and forwards finished patterns to the
        // callback set in setListener.
        mLockPatternViewPattern = new LockPatternViewPattern(mViewBinding.unlockGesture);
        mLockPatternUtils = new LockPatternUtils(this);
        mViewBinding.unlockGesture.setOnPatternListener(mLockPatternViewPattern);
        mViewBinding.unlockGesture.setTactileFeedbackEnabled(true);//启用触感反馈
    }

    @Override
    protected void setListener() {
        mLockPatternViewPattern.setPatternListener(new LockPatternViewPattern.onPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // A match marks the view Correct and unlocks; the branch taken depends on where
                // the lock came from.
                if (mLockPatternUtils.checkPattern(pattern)) {
                    mViewBinding.unlockGesture.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    mUnlocked = true;
                    //显示不同的，然后开锁，记录时间，记录包名
                    if (TextUtils.equals(lockFrom, "lock_from_self")) {
                        ActivityManager.removeActivity(GestureVerifyActivity.this);
                        // false tells subscribers the check passed; the back and failure paths
                        // post true instead.
                        EventBus.getDefault().post(new WrongVerifyEvent(false));
                    } else if (TextUtils.equals(lockFrom, "lock_from_apps")) {
                        ActivityManager.removeActivity(GestureVerifyActivity.this);
                        // Clears the lock for this package and stores the unlock time and package
                        // name under the two preference keys.
                        AppInfoManager.getInstance().enableLock(packName, false);
                        SharePreferenceUtils.saveLong(GestureVerifyActivity.this, "last_unlock_time", System.currentTimeMillis());
                        SharePreferenceUtils.saveString(GestureVerifyActivity.this, "last_unlock_pack_name", packName);
                    }
                } else {
                    mViewBinding.unlockGesture.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // The wrong pattern stays on screen in the Wrong style for 500 ms before
                    // mClearPatternRunnable wipes it.
                    mViewBinding.unlockGesture.postDelayed(mClearPatternRunnable, 500);
                    --mRemainCount;
                    String message = "";
                    // The message follows the count left: first miss gives 2 and times_2, second 1
                    // and times_1, third 0 and times_0.
                    switch (mRemainCount) {
                        case 0:
                            message = getResources().getString(R.string.times_0);
                            break;
                        case 1:
                            message = getResources().getString(R.string.times_1);
                            break;
                        case 2:
                            message = getResources().getString(R.string.times_2);
                            break;
                    }
                    ToastUtils.showToast(BaseApplication.getContext(), message);
                    if (mRemainCount <= 0) {
                        // Waits 500 ms and then runs on the main thread, so the last toast shows
                        // before the screen closes or the launcher opens.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (TextUtils.equals(lockFrom, "lock_from_self")) {
                                            ActivityManager.removeActivity(GestureVerifyActivity.this);
                                            EventBus.getDefault().post(new WrongVerifyEvent(true));
                                        } else if (TextUtils.equals(lockFrom, "lock_from_apps")) {
                                            backToHome();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Posted with a delay on the pattern view so the wrong input can be seen briefly before it is
     * cleared.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mViewBinding.unlockGesture.clearPattern();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returning true marks every menu item as handled here, not only the home arrow.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by default; when unlocked it does
        // nothing, otherwise it fails the self lock or sends the user home.
        if (!mUnlocked) {
            switch (lockFrom) {
                case "lock_from_self":
                    ActivityManager.removeActivity(this);
                    EventBus.getDefault().post(new WrongVerifyEvent(true));
                    break;
                case "lock_from_apps":
                    backToHome();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag while the receiver is unregistered so this instance no longer counts as
        // unlocked.
        mUnlocked = false;
        unregisterReceiver(mReceiver);
    }

    class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "reason" extra of this broadcast tells a home press from a recent-apps press.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    //短按home键
                    LogUtils.e("HomeKey");
                    // A home press already shows the launcher, so only the activity record is
                    // removed here.
                    if (!mUnlocked)
                        ActivityManager.removeActivity(GestureVerifyActivity.this);
                } else if (TextUtils.equals(reason, "recentapps")) {
                    //长按Home键
                    LogUtils.e("RecentApps");
                    // For recent apps the launcher is started explicitly so the locked app is not
                    // left on screen.
                    if (!mUnlocked)
                        backToHome();
                }
            }
        }
    }

    public void backToHome() {
        // The MAIN action with the HOME category opens the launcher; the activity record is then
        // dropped through ActivityManager.
        Intent backIntent = new Intent(Intent.ACTION_MAIN);
        backIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(backIntent);
        ActivityManager.removeActivity(this);
    }
}
