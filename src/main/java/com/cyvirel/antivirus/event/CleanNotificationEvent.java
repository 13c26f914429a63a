/*
 * Event with a single boolean flag. It is given at construction, can be changed with its setter,
 * and is read through isCleanNotification.
 */
package com.cyvirel.antivirus.event;

import com.cyvirel.base_module.base_class.BaseEvent;

public class CleanNotificationEvent extends BaseEvent{

    private boolean mIsCleanNotification;

    public CleanNotificationEvent(boolean isCleanNotification) {
        mIsCleanNotification = isCleanNotification;
    }

    public boolean isCleanNotification() {
        return mIsCleanNotification;
    }

    public void setIsCleanNotification(boolean isCleanNotification) {
        this.mIsCleanNotification = isCleanNotification;
    }
}
