/*
 * Lists the stages of recording a gesture, each pairing a header string resource with whether the
 * pattern view should accept input in that stage. FirstChoiceValid and ChoiceConfirmed turn input
 * off; all other stages leave it on.
 */
package com.cyvirel.antivirus.widget.LockPattern;

import com.cyvirel.antivirus.R;

/**
 * <p>设置手势的各个阶段：提示语与是否允许输入</p>
 */
public enum LockStage {
    Introduction(R.string.lock_recording_intro_header, true),
    // 提示语带一个 %d，即最少的点数
    ChoiceTooShort(R.string.lock_recording_incorrect_too_short, true),
    FirstChoiceValid(R.string.lock_pattern_entered_header, false),
    NeedToConfirm(R.string.lock_need_to_confirm, true),
    ConfirmWrong(R.string.lock_need_to_unlock_wrong, true),
    ChoiceConfirmed(R.string.lock_pattern_confirmed_header, false);

    public final int headerMessage;
    /**
     * A caller can feed this to enableInput or disableInput on the view.
     */
    public final boolean patternEnabled;

    LockStage(int headerMessage, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.patternEnabled = patternEnabled;
    }
}
