package com.cyvirel.antivirus.event;

import com.cyvirel.base_module.base_class.BaseEvent;

/**
 * Tells subscribers whether to reload their app lists.
 */
public class UpdateEvent extends BaseEvent {

    private boolean mIsUpdate;

    /**
     * true asks subscribers to reload; false asks for no reload.
     */
    public UpdateEvent(boolean isUpdate) {
        mIsUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return mIsUpdate;
    }
}
