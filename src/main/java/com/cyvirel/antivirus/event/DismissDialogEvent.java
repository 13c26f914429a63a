/*
 * Event with one boolean flag, given at construction, changeable, and read by subscribers through
 * isDismissDialog.
 */
package com.cyvirel.antivirus.event;

import com.cyvirel.base_module.base_class.BaseEvent;

public class DismissDialogEvent extends BaseEvent{

    private boolean mDismissDialog;

    public DismissDialogEvent(boolean dismissDialog) {
        mDismissDialog = dismissDialog;
    }

    public boolean isDismissDialog() {
        return mDismissDialog;
    }

    public void setDismissDialog(boolean dismissDialog) {
        this.mDismissDialog = dismissDialog;
    }
}
