package com.eric.commonlibrary.utils;

import android.content.Context;

/**
 * Stand-in for the common library's app-switch service (stubs/): answers the system property
 * stub.appSwitch, false unless it is set to true.
 */
public class ApiUtils {
    public interface OnApiResult {
        void onResponse(boolean isOpen);

        void onFailure(String error);
    }

    public static void getAppSwitchConfig(Context context, String channel, String type, OnApiResult result) {
        result.onResponse(Boolean.getBoolean("stub.appSwitch"));
    }
}
