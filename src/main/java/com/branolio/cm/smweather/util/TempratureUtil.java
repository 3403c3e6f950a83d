/*
 * Turns labelled temperature texts into plain number text.
 */
package com.branolio.cm.smweather.util;

public class TempratureUtil {
    /**
     * Keeps the number of a temperature text: "高温 25.0℃" gives "25.0", "低温 -3℃" gives "-3".
     */
    public static String getTemFormat(String tem) {
        // Without 温, indexOf gives -1, so the whole text is kept.
        return tem.substring(tem.indexOf("温") + 1).replace("℃", "").trim();
    }
}
