package com.zer.android.newsdk;

import android.app.Activity;

/**
 * Stand-in for the ZAndroidSDK, which no package registry serves. MainActivity starts it and
 * hands it the runtime permissions it was granted; this stand-in does nothing with either.
 */
public class ZAndroidSDK {

    public static void init(Activity activity) {
    }

    public static void onPermissionGranted(Activity activity) {
    }
}
