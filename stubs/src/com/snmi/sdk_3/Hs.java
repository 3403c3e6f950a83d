package com.snmi.sdk_3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the snmi ad SDK (stubs/): no ads are served, so no callback comes; calls are logged.
 */
public class Hs {
    public static void config(Context context, String appId, String position) {
        Log.i("Hs", "config " + appId + " " + position);
    }

    public static void prepare(Activity activity, String appId, String position, HsCallback callback) {
        Log.i("Hs", "prepare " + appId + " " + position);
    }

    public static void clear(Context context) {
        Log.i("Hs", "clear");
    }
}
