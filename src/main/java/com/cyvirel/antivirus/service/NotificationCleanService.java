/*
 * Listens for a CleanNotificationEvent on the main thread, cancels the notifications this listener
 * may clear, then posts DismissDialogEvent(true) so the waiting dialog can close. It registers
 * with EventBus in onCreate and unregisters in onDestroy, so it only gets events while the system
 * keeps it created.
 */
package com.cyvirel.antivirus.service;

import android.service.notification.NotificationListenerService;

import com.cyvirel.antivirus.event.CleanNotificationEvent;
import com.cyvirel.antivirus.event.DismissDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知栏清理：收到 CleanNotificationEvent 后清除所有通知。系统在授予通知使用权后绑定本服务
 */
public class NotificationCleanService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanNotificationEvent(CleanNotificationEvent event) {
        if (event.isCleanNotification()) {
            cancelAllNotifications();
            EventBus.getDefault().post(new DismissDialogEvent(true));
        }
    }
}
