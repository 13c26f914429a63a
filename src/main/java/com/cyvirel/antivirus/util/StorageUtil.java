/*
 * Formats a byte count with the largest 1024-based unit that fits and one decimal. String.format
 * uses the default locale, so the decimal separator can be a comma.
 */
package com.cyvirel.antivirus.util;

public class StorageUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * 字节数转为可读文本，例如 1536 为 "1.5 KB"，512 为 "512 B"
     */
    public static String convertStorage(long size) {
        if (size >= GB) {
            // Float division keeps the fraction: 3221225472 bytes is exactly 3 GB, shown as "3.0
            // GB".
            return String.format("%.1f GB", (float) size / GB);
        } else if (size >= MB) {
            return String.format("%.1f MB", (float) size / MB);
        } else if (size >= KB) {
            return String.format("%.1f KB", (float) size / KB);
        }
        return size + " B";
    }
}
