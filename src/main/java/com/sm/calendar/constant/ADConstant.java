/*
 * Holds the ad SDK's app id and its start screen, screen lock and deeplink ids as string
 * constants.
 */
package com.sm.calendar.constant;

/**
 * Ad ids of the snmi SDK.
 */
public class ADConstant {
    public static final String APPID = "YOUR_SNMI_APPID";
    public static final String START_SCREEN = "YOUR_START_SCREEN_ID";
    public static final String SCREEN_LOCK = "YOUR_SCREEN_LOCK_ID";
    public static final String DEEPLINK = "YOUR_DEEPLINK_ID";
}
