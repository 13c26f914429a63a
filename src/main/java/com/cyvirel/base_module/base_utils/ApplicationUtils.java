/*
 * Hashes a file with SHA-1, reading it in chunks so that a large file is never held in memory all
 * at once.
 */
package com.cyvirel.base_module.base_utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplicationUtils {

    /**
     * SHA-1 of the file's bytes as 40 lowercase hex digits, or null when the file cannot be read.
     */
    public static String fileToSHA1(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read count; the last chunk is usually partial.
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // The caller gets null and must check for it.
            LogUtils.e("fileToSHA1 " + filePath + ": " + e);
            return null;
        }
    }
}
