package com.cyvirel.antivirus.widget.LockPattern;

import android.content.Context;

import java.util.List;

/**
 * <p>保存与校验手势图案</p>
 */
public class LockPatternUtils {
    // TODO stage 2

    public LockPatternUtils(Context context) {
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        return false;
    }
}
