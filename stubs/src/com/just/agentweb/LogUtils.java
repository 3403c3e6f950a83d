package com.just.agentweb;

import android.util.Log;

/**
 * Replacement for AgentWeb's LogUtils (stubs/): error lines go to the Android log.
 */
public class LogUtils {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
