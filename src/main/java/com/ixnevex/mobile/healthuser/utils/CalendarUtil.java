/*
 * Returns the first and last second of the current day, in the device's time zone, as Unix
 * seconds.
 */
package com.ixnevex.mobile.healthuser.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * Today 00:00:00 in seconds.
     */
    public static long getTodayBeginTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Today 23:59:59 in seconds.
     */
    public static long getTodayEndTime() {
        // Adds 24 * 3600 - 1 = 86399 seconds, so the end stays inside the same day.
        return getTodayBeginTime() + 24 * 3600 - 1;
    }
}
