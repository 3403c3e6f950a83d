/*
 * Checks a Date against an inclusive range; before and after are strict, so a time equal to either
 * bound counts as inside.
 */
package com.branolio.cm.smweather.util;

import java.util.Date;

public class TimeUtil {
    /**
     * True when nowTime lies between startTime and endTime, both bounds included.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }
}
