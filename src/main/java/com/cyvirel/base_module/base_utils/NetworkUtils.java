/*
 * Reports whether the device has an active network that is connected at the moment of the call.
 */
package com.cyvirel.base_module.base_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * true when the active network is connected (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
