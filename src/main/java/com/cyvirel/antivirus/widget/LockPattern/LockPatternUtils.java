/*
 * Saves a gesture pattern as a SHA-1 hex digest in the app's shared preferences and checks a later
 * attempt by hashing it the same way and comparing the two strings. Only the digest is kept, under
 * KEY_PATTERN, so a new save replaces the old pattern.
 */
package com.cyvirel.antivirus.widget.LockPattern;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * <p>保存与校验手势图案：只存图案的 SHA-1 摘要，校验时比较摘要</p>
 */
public class LockPatternUtils {
    private static final String KEY_PATTERN = "lock_pattern_hash";
    private final Context mContext;

    public LockPatternUtils(Context context) {
        mContext = context;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        SharePreferenceUtils.saveString(mContext, KEY_PATTERN, patternToHash(pattern));
    }

    /**
     * 还没保存图案时总是 false
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = SharePreferenceUtils.getString(mContext, KEY_PATTERN);
        // getString gives "" for a key never written, so the empty check is what makes an unset
        // pattern fail every attempt.
        return !TextUtils.isEmpty(saved) && saved.equals(patternToHash(pattern));
    }

    /**
     * 每个点记为一个字节 row * 3 + column，再取 SHA-1 的十六进制串
     */
    private static String patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Cells are numbered 0 to 8 row by row; for example (1, 2) becomes byte 5, and the top
            // row drawn left to right gives bytes 0, 1, 2.
            bytes[i] = (byte) (pattern.get(i).getRow() * 3 + pattern.get(i).getColumn());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                // %02x keeps the leading zero of small bytes, so the 20-byte digest always becomes
                // 40 hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is rethrown unchecked rather than
            // returned.
            throw new IllegalStateException(e);
        }
    }
}
