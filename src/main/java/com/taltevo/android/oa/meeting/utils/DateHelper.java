/*
 * Joins a day stamped with its weekday to a begin-end span of clock times, in the default time
 * zone.
 */
package com.taltevo.android.oa.meeting.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * A meeting's day and times, all in milliseconds: "2026-12-17 周四 09:00-10:30".
     */
    public static String getMyMeetingDate(long date, long begin, long end) {
        // Only the day of date and the hours and minutes of begin and end are used; the formatters
        // are made fresh on each call, so calls share no state.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return new SimpleDateFormat("yyyy-MM-dd EEE", Locale.CHINA).format(new Date(date)) + " "
                + time.format(new Date(begin)) + "-" + time.format(new Date(end));
    }
}
