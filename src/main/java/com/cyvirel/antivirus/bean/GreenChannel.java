/*
 * Loads the scan whitelist from the green_channel string array on each call. The list it returns
 * is fixed-size.
 */
package com.cyvirel.antivirus.bean;

import android.content.Context;

import com.cyvirel.antivirus.R;

import java.util.Arrays;
import java.util.List;

/**
 * 白名单：包名为其中一项的应用不做病毒扫描
 */
public class GreenChannel {

    public static List<String> getGreenChannel(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.green_channel));
    }
}
