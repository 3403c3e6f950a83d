/*
 * Formats lunar dates with ICU's ChineseCalendar from android.icu, which needs API 24 or later,
 * and shifts yyyyMMdd day strings. oneDay maps the lunar month index and day number onto the three
 * text tables.
 */
package com.sm.calendar.utils;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LunarUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * The lunar date of a Gregorian day (month 1 to 12), such as "农历冬月初八".
     */
    public static String oneDay(int year, int month, int day) {
        Calendar gregorian = Calendar.getInstance();
        gregorian.clear();
        // clear drops the current time and fields; setting noon keeps the instant well away from
        // either midnight when it is converted.
        gregorian.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(gregorian.getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 have their own forms. Otherwise the tens digit picks the prefix and
        // the units digit the numeral: 8 gives 初八, 15 gives 十五 and 23 gives 廿三.
        String dayText = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
                : TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
        // MONTH is zero-based, so index 10 is 冬 and 11 is 腊; an IS_LEAP_MONTH value of 1 adds 闰.
        return "农历" + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }

    /**
     * The current hour, "00" to "23".
     */
    public static String getDataTime() {
        return new SimpleDateFormat("HH").format(new Date());
    }

    public static String getSpecifiedDayBefore(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    public static String getSpecifiedDayAfter(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    /**
     * Moves a yyyyMMdd day by the given number of days.
     */
    private static String addDays(String specifiedDay, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(specifiedDay));
        } catch (ParseException e) {
            // On a string that fails to parse, the calendar keeps the current time, so the result
            // is today moved by the given number of days.
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }
}
