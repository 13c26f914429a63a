package com.cyvirel.antivirus.event;

import com.cyvirel.base_module.base_class.BaseEvent;

/**
 * Result of a gesture check: false when it succeeded, true when it failed or was abandoned.
 */
public class WrongVerifyEvent extends BaseEvent {

    private boolean mIsWrongVerify;

    /**
     * true for a failed or abandoned check, false for a passed one; AppLockActivity inverts it.
     */
    public WrongVerifyEvent(boolean isWrongVerify) {
        mIsWrongVerify = isWrongVerify;
    }

    public boolean isWrongVerify() {
        return mIsWrongVerify;
    }
}
