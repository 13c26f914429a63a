/*
 * Callback that reports either that the requested permissions were granted or which ones were
 * denied.
 */
package com.cyvirel.base_module;

import java.util.List;

public interface PermissionListener {
    /**
     * 允许
     */
    void onGranted();

    /**
     * 拒绝
     */
    void onDenied(List<String> deniedPermissions);
}
