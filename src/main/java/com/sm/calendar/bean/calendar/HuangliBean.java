/*
 * Holds one day's almanac answer; its body fields are plain strings read through getters. Both
 * classes are Serializable because CalendarFragment passes the whole object to
 * HuangliDetilsActivity as an Intent extra, and a non-serializable nested type would make that
 * fail.
 */
package com.sm.calendar.bean.calendar;

import java.io.Serializable;

/**
 * The showapi almanac answer for one day.
 */
public class HuangliBean implements Serializable {
    /**
     * Null when the answer has no body; AlmanacFragment checks for that before it reads yi and ji.
     */
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    /**
     * Must stay Serializable along with the outer class, because serializing the outer object
     * writes this one too.
     */
    public static class ShowapiResBodyBean implements Serializable {
        private String gongli;
        private String ganzhi;
        /**
         * AlmanacFragment shows yi after 宜： and ji after 忌：.
         */
        private String yi;
        private String ji;
        private String jrhh;
        private String tszf;
        private String xingzuo;
        private String pzbj;
        private String chongsha;
        private String sheng12;
        /**
         * The twelve fields t1 to t23 go up in steps of two, and each has its own getter.
         */
        private String t1;
        private String t3;
        private String t5;
        private String t7;
        private String t9;
        private String t11;
        private String t13;
        private String t15;
        private String t17;
        private String t19;
        private String t21;
        private String t23;

        /**
         * Every getter returns its field as stored, which is null when the answer left that field
         * out.
         */
        public String getGongli() {
            return gongli;
        }

        public String getGanzhi() {
            return ganzhi;
        }

        public String getYi() {
            return yi;
        }

        public String getJi() {
            return ji;
        }

        public String getJrhh() {
            return jrhh;
        }

        public String getTszf() {
            return tszf;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public String getPzbj() {
            return pzbj;
        }

        public String getChongsha() {
            return chongsha;
        }

        public String getSheng12() {
            return sheng12;
        }

        public String getT1() {
            return t1;
        }

        public String getT3() {
            return t3;
        }

        public String getT5() {
            return t5;
        }

        public String getT7() {
            return t7;
        }

        public String getT9() {
            return t9;
        }

        public String getT11() {
            return t11;
        }

        public String getT13() {
            return t13;
        }

        public String getT15() {
            return t15;
        }

        public String getT17() {
            return t17;
        }

        public String getT19() {
            return t19;
        }

        public String getT21() {
            return t21;
        }

        public String getT23() {
            return t23;
        }
    }
}
