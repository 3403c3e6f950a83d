package com.umeng.message;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

/**
 * Stand-in for Umeng push (stubs/): no push service; the message channel is the app's channel.
 */
public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        // Gives a new object on each call, unlike Umeng's single instance.
        return new PushAgent(context);
    }

    public String getMessageChannel() {
        return AnalyticsConfig.getChannel(context);
    }
}
