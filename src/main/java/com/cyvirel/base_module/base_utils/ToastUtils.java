/*
 * Shows a text popup through Android's Toast at once; the two-argument form passes
 * Toast.LENGTH_SHORT to the three-argument one.
 */
package com.cyvirel.base_module.base_utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
