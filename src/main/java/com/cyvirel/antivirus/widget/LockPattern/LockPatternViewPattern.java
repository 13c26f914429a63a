/*
 * Relays each pattern that LockPatternView reports to a listener set by the page, so the page
 * depends on this small interface rather than on the view's own one. Patterns that arrive before a
 * listener is set are dropped.
 */
package com.cyvirel.antivirus.widget.LockPattern;

import java.util.List;

/**
 * <p>把 LockPatternView 的输入转给页面</p>
 */
public class LockPatternViewPattern implements LockPatternView.OnPatternListener {
    private onPatternListener mPatternListener;

    /**
     * 页面随后用 setOnPatternListener 把本对象交给这个 view
     */
    public LockPatternViewPattern(LockPatternView lockPatternView) {
    }

    public void setPatternListener(onPatternListener patternListener) {
        mPatternListener = patternListener;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (mPatternListener != null) {
            // Gets the view's list unchanged.
            mPatternListener.onPatternDetected(pattern);
        }
    }

    public interface onPatternListener {
        void onPatternDetected(List<LockPatternView.Cell> pattern);
    }
}
