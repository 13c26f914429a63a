package com.cyvirel.antivirus.widget.LockPattern;

import java.util.List;

/**
 * <p>把 LockPatternView 的输入转给页面</p>
 */
public class LockPatternViewPattern implements LockPatternView.OnPatternListener {
    // TODO stage 2

    public LockPatternViewPattern(LockPatternView lockPatternView) {
    }

    public void setPatternListener(onPatternListener patternListener) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
    }

    public interface onPatternListener {
        void onPatternDetected(List<LockPatternView.Cell> pattern);
    }
}
