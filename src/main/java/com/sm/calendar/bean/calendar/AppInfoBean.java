/*
 * Declares only an empty nested DataBean with no fields or methods.
 */
package com.sm.calendar.bean.calendar;

public class AppInfoBean {
    public static class DataBean {
    }
}
