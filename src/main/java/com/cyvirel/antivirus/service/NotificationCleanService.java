package com.cyvirel.antivirus.service;

import android.service.notification.NotificationListenerService;

/**
 * 通知栏清理：收到 CleanNotificationEvent 后清除所有通知
 */
public class NotificationCleanService extends NotificationListenerService {
    // TODO stage 2
}
