/*
 * Builds date boundaries for queries, either as "yyyy-MM-dd" strings or as epoch milliseconds. The
 * today, yesterday and year helpers use the device's default time zone. The month and week helpers
 * compute in a calendar fixed at UTC+8 and return instants. Each call creates its own Calendar and
 * SimpleDateFormat, so the helpers share no state and can be called in any order.
 */
package com.ixnevex.mobile.healthuser.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 获取当日
     * @return
     */
    public static String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted in the device's default time zone, not UTC+8.
        return sdf.format(new Date());
    }

    /**
     * 获取昨日
     * @return
     */
    public static String getYestoday() {
        Calendar calendar = Calendar.getInstance();
        // add handles rollover, so on the first of a month this gives the last day of the previous
        // month.
        calendar.add(Calendar.DATE, -1);
        Date yestoday = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(yestoday);
    }

    /**
     * 获取某月的开始时间
     * @return
     */
    public static long getMonthStart() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date monthFirstDay = calendar.getTime();
        // The time of day is cleared, so the value is 00:00 at UTC+8 of the month's first day.
        return monthFirstDay.getTime();
    }

    /**
     * 获取某月的结束时间
     * @return
     */
    public static long getMonthEnd() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Moves to the last day of the current month but clears the time to 00:00 UTC+8, so the
        // value is the start of that day, not its end; in a 30-day month it is day 30 at 00:00.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date monthLastDay = calendar.getTime();
        return monthLastDay.getTime();
    }

    /**
     * 获取某周的开始时间
     * @return
     */
    public static long getWeekStart() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.add(Calendar.WEEK_OF_MONTH, 0);
        // 2 is Calendar.MONDAY. The first day of the week is set to Monday, so the Monday of the
        // current week is picked.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        Date monthFirstDay = calendar.getTime();
        // Floors to 00:00 at UTC+8. Adding 8 hours gives UTC+8 wall time, and the remainder by one
        // day is the time since that midnight. Example: Monday 10:30 UTC+8 leaves 10.5 hours,
        // which are subtracted.
        return monthFirstDay.getTime() - (monthFirstDay.getTime() + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
    }

    /**
     * 获取某周的结束时间
     * @return
     */
    public static long getWeekEnd() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The actual maximum of DAY_OF_WEEK is 7, Calendar.SATURDAY, so this picks the Saturday of
        // the calendar's current week under its locale's first day of week. Adding one day then
        // moves past it.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
        calendar.add(Calendar.DAY_OF_WEEK, +1);
        Date monthLastDay = calendar.getTime();

        // Floored to 00:00 UTC+8 in the same way as getWeekStart.
        return monthLastDay.getTime() - (monthLastDay.getTime() + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
    }

    /**
     * 获取某年的开始时间
     * @return
     */
    public static String getYearStart() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(new Date());
        // The year comes from the default time zone, and a fixed first-day suffix is appended.
        return year+"-01-01";
    }

    /**
     * 获取某年的结束时间
     * @return
     */
    public static String getYearEnd() {
        Calendar calendar = Calendar.getInstance();
        // The maximum MONTH is 11, December, so the next line sets that month's last day, 31.
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        Date monthLastDay = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDays = sdf.format(monthLastDay);

        // A time-of-day suffix is appended, so unlike getYearStart, this string carries a time.
        return lastDays+" 23:59:59";
    }
}
