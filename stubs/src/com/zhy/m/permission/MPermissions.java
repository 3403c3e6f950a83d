package com.zhy.m.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Replacement for the MPermissions library (stubs/): hands the request on to ActivityCompat.
 */
public class MPermissions {
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
