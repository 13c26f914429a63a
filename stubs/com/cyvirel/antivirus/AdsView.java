// Stand-in for the ad service (native ads and banners): shows no ad and leaves the containers
// empty.
package com.cyvirel.antivirus;

import android.app.Activity;
import android.view.ViewGroup;

public class AdsView {

    public static void refreshAd(Activity activity, ViewGroup container, Object listener) {
    }

    public static void destroyNative() {
    }

    public static void showBanner2(ViewGroup container, Activity activity) {
    }

    public static void destroyBanner2() {
    }
}
