/*
 * Wraps a private preferences file named calendar, separate from SPUtil's share_data, so keys in
 * one store are not seen by the other. Each flag has a getter that defaults to false and a setter
 * that writes through apply.
 */
package com.sm.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The calendar app's stored flags and the weather tab's city code (上海 by default).
 */
public class SharedPUtils {
    private static final String FILE_NAME = "calendar";
    /**
     * Returned by getCityCode until setCityCode stores another code.
     */
    private static final String DEFAULT_CITY_CODE = "101020100";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getisCiclkAlmanac(Context context) {
        return sp(context).getBoolean("isClickAlmanac", false);
    }

    public static void setCiclkalmanac(Context context, boolean isClick) {
        sp(context).edit().putBoolean("isClickAlmanac", isClick).apply();
    }

    public static boolean getShowSMSDK(Context context) {
        return sp(context).getBoolean("isShowSMSDK", false);
    }

    public static void setShowSMSDK(Context context, boolean isShow) {
        sp(context).edit().putBoolean("isShowSMSDK", isShow).apply();
    }

    public static String getCityCode(Context context) {
        return sp(context).getString("cityCode", DEFAULT_CITY_CODE);
    }

    public static void setCityCode(Context context, String cityCode) {
        // apply writes asynchronously, but later reads in this process already see the new value.
        sp(context).edit().putString("cityCode", cityCode).apply();
    }
}
