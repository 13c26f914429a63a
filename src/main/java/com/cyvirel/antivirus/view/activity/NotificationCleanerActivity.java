/*
 * Lets the user clear status-bar notifications. The layout is bound to this activity so its click
 * can reach cleanNotification. That method checks whether NotificationCleanService is an enabled
 * notification listener: if not, it opens the system listener settings; if so, it posts a
 * CleanNotificationEvent. EventBus is enabled so that onDismissDialogEvent can receive
 * DismissDialogEvent and show a toast when cleaning reports done.
 */
package com.cyvirel.antivirus.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityNotificationCleanerBinding;
import com.cyvirel.antivirus.event.CleanNotificationEvent;
import com.cyvirel.antivirus.event.DismissDialogEvent;
import com.cyvirel.antivirus.service.NotificationCleanService;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知栏清理
 */
public class NotificationCleanerActivity extends BaseActivity<ActivityNotificationCleanerBinding> {

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected boolean enableEventBus() {
        // Required for the @Subscribe method below to receive events.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_cleaner;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.topBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notification_cleaner);
        mViewBinding.setVariable(BR.notificationClean_activity, this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow has an action here, yet every item is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(this);
        }
        return true;
    }

    /**
     * 清理通知：没有通知使用权时先去设置里打开，有则交给 NotificationCleanService 清除
     * @param view
     */
    public void cleanNotification(View view) {
        // The system keeps enabled listeners in this secure setting as flattened component names.
        // The value can be null when none are enabled, and the check below treats that as not
        // granted.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // Flattened into the same package/class form the setting uses, so a substring check can
        // find it.
        String service = new ComponentName(this, NotificationCleanService.class).flattenToString();
        if (listeners == null || !listeners.contains(service)) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } else {
            EventBus.getDefault().post(new CleanNotificationEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissDialogEvent(DismissDialogEvent event) {
        // A false flag shows nothing.
        if (event.isDismissDialog()) {
            ToastUtils.showToast(this, getString(R.string.notification_cleaned));
        }
    }
}
