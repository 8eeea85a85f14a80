/*
 * Formats a Date to the minute, with a new formatter on each call, in the default time zone.
 */
package com.taltevo.android.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * "2026-12-17 09:30"
     */
    public static String changeDate2String3(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
