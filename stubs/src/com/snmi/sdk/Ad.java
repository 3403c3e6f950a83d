package com.snmi.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the snmi ad SDK (stubs/): no ads are served, the call is logged.
 */
public class Ad {
    public static void prepareSplashAd(Activity activity, String appId, String position) {
        Log.i("Ad", "prepareSplashAd " + appId + " " + position);
    }
}
