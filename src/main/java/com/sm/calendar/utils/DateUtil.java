/*
 * Allows an event at most once a month, using a timestamp kept under oneMonthTime in SPUtil's
 * store.
 */
package com.sm.calendar.utils;

import android.content.Context;

import com.branolio.cm.smweather.util.SPUtil;

import java.util.Calendar;

public class DateUtil {
    /**
     * True on the first call, and when a month or more has passed since the last call that
     * answered true; a true answer stores the time.
     */
    public static boolean isOnOneMonth(Context context) {
        // The Long default makes SPUtil read a long, and 0 stands for nothing stored yet. Example:
        // a time stored 40 days ago is before one month back, so the result is true; one stored 10
        // days ago gives false.
        long last = (long) SPUtil.get(context, "oneMonthTime", 0L);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        if (last == 0L || last <= monthAgo.getTimeInMillis()) {
            SPUtil.put(context, "oneMonthTime", System.currentTimeMillis());
            return true;
        }
        return false;
    }
}
