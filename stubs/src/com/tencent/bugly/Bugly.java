package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report service (stubs/): nothing is reported, calls are logged.
 */
public class Bugly {
    public static void setAppChannel(Context context, String channel) {
        Log.i("Bugly", "channel " + channel);
    }

    public static void init(Context context, String appId, boolean debug) {
        // Starts no crash reporting, unlike Bugly's init.
        Log.i("Bugly", "init " + appId);
    }
}
