/*
 * Converts between millisecond timestamps, formatted date strings and UTC or local wall-clock
 * time. Every date pattern and zone id is fetched from a helper decoder at the moment of the call,
 * and each call builds its own SimpleDateFormat, so the class keeps no shared state. Several
 * methods chain into one another: getDateAndTime runs through utcToLocal, getUtcTimeLong through
 * getUtcTime and getTime, and getDateTime(long, boolean) through getFormatDate, localToUtc and
 * getTime. Parse failures are printed and replaced by 0, null or the unchanged input rather than
 * thrown.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import com.velnovel.singular.mobile.sdk.IndexStringDecoder;
import com.velnovel.singular.mobile.sdk.OffsetStringDecoder;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.TextUnscrambler;
import com.velnovel.singular.mobile.sdk.TimeFormatException;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.XorStringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * 获取时间
 */
public class TimeTool {

    /**
     * SECOND and DAY are durations in milliseconds: DAY is 1000 * 3600 * 24 = 86,400,000, which
     * still fits the int arithmetic used to compute it.
     */
    public static final long SECOND = 1000;
    public static final long DAY = 1000 * 3600 * 24;
    public static final String TIME_SPACE = " ";
    public static final String TIME_DOT = "";
    public static final String HYPHEN = "";

    /**
     * 模板，是一个规范化的时间样式的东西
     */
    public static final String TEMPLATE_DATE = ""; // 日期格式
    public static final String TEMPLATE_DATE_TIME = "";// 日期时间格式
    public static final String TEMPLATE_DATE_TIME_ANOTHER = "";// 日期时间格式
    public static final String TEMPLATE_FILE_TIME = ""; // 文件保存的时间标记

    /**
     * Month lengths in days: February in a common year, February in a leap year, then long and
     * short months.
     */
    public static final int FEB = 28;
    public static final int LEAP_FEB = 29;
    public static final int MONTH_LONG = 31;
    public static final int MONTH_SHORT = 30;
    public static final long ORIGINAL_DATE = 1420041600000L;

    /**
     * 将毫秒数按模板格式化
     *
     * @param template 如TEMPLATE_DATE_TIME
     * @return 转换后的时间
     */
    public static String getFormatDate(long milliSeconds, String template) {
        String fommatDate = "";
        Date date = new Date(milliSeconds);
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        // The value is read as milliseconds since the epoch and printed in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
        fommatDate = sdf.format(date);
        return fommatDate;
    }

    /**
     * 获取文件保存用的时间标记
     */
    public static String getFileTime(long milliSeconds) {
        return getFormatDate(milliSeconds, XorStringHelper.concat(2, 108, ""));
    }

    /**
     * Only the first token of the input is treated as the UTC time. After conversion, the local
     * string is split on a space into date (index 0) and time (index 1). If utcToLocal cannot
     * parse the input it returns it unchanged, so that string is split instead.
     */
    public static String[] getDateAndTime(String time) {
        StringTokenizer tokenizer = new StringTokenizer(time, "");
        String utcTime = tokenizer.nextToken();

        String localTime = utcToLocal(utcTime);
        StringTokenizer tokenizer2 = new StringTokenizer(localTime, " ");
        String[] dateAndTime = new String[2];
        dateAndTime[0] = tokenizer2.nextToken();
        dateAndTime[1] = tokenizer2.nextToken();
        return dateAndTime;
    }

    public static String getFormatDate(long milliSeconds) {
        return getFormatDate(milliSeconds, StringRegionHelper.regionMatches("", 27, 5));
    }

    public static String getFormatDateAnother(long milliSeconds) {
        return getFormatDate(milliSeconds, TextUnscrambler.insert("", 1));
    }

    /**
     * 获取转换后的时间
     *
     * @param stringTime 时间
     * @return 转换后的时间
     */
    public static String getFormatStr(String stringTime) {
        SimpleDateFormat sdf = null;
        String fommatDate = null;
        try {
            // getTime returns 0 for null or unparseable input, so such input is formatted as the
            // epoch instant rather than yielding null.
            long time = TimeTool.getTime(stringTime);
            sdf = new SimpleDateFormat(PrefixChecker.startsWith("", 3, 84));
            fommatDate = sdf.format(time);
        } catch (TimeFormatException e) {
            return null;
        }
        return fommatDate;
    }

    public static long getDateTime(String date) {
        long time = 0;
        // Returns 0 when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat(XorStringDecoder.toString(3, ""), Locale.getDefault());
        try {
            Date data = sdf.parse(date);
            time = data.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static long getDateTime(long time, boolean startOfDay) {
        // The instant is printed as year, month and day tokens, which are rebuilt into a day
        // boundary by localToUtc and parsed back by getTime. Non-numeric tokens make
        // Integer.parseInt throw NumberFormatException.
        String date = getFormatDate(time, IndexStringDecoder.indexOf(2, ""));
        StringTokenizer tokenizer = new StringTokenizer(date, "");
        String year = tokenizer.nextToken();
        String month = tokenizer.nextToken();
        String day = tokenizer.nextToken();
        return getTime(localToUtc(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), startOfDay));
    }

    public static String localToUtc(int year, int month, int day, boolean startOfDay) {
        Calendar cal = Calendar.getInstance();
        if (startOfDay) {
            // Calendar months are zero-based, so month 3 becomes 2 (March). set does not clear
            // MILLISECOND, so the current millisecond value carries into the result.
            cal.set(year, month - 1, day, 0, 0, 0);
        } else {
            cal.set(year, month - 1, day, 23, 59, 59);
        }
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // Subtracting zone and DST offsets turns local wall time into UTC wall time. For example,
        // at UTC+8 without DST the offset is 28,800,000 ms, so local 00:00:00 becomes 16:00:00 on
        // the previous day. The formatter then prints these shifted fields in the default zone.
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        SimpleDateFormat sdf = new SimpleDateFormat(XorStringHelper.concat(2, 49, ""));
        return sdf.format(cal.getTime());
    }

    public static String localToUtc(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Same shift as the start/end-of-day overload, but using the caller's hour, minute and
        // second.
        cal.set(year, month - 1, day, hour, minute, second);
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        SimpleDateFormat sdf = new SimpleDateFormat(IndexStringDecoder.indexOf(5, ""));
        return sdf.format(cal.getTime());
    }

    /**
     * 获取UTC时间
     *
     * @return UTC时间
     */
    public static String getUtcTime() {
        Calendar cal = Calendar.getInstance();
        //时区
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        //夏天时间
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        //从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // This formatter uses the default zone, so the shifted instant prints as UTC wall time.
        SimpleDateFormat sdf = new SimpleDateFormat(OffsetStringDecoder.equals(5, 43, ""));
        String time = sdf.format(cal.getTime());
        return time;
    }

    /**
     * 获取UTC时间
     *
     * @return UTC时间对应的毫秒数
     */
    public static Long getUtcTimeLong() {
        // Returns null only if TimeFormatException is caught; otherwise it returns getTime's
        // value, which is 0 when the UTC string cannot be parsed.
        long time = -1;
        try {
            String utcTime = getUtcTime();
            time = TimeTool.getTime(utcTime);
        } catch (TimeFormatException e) {
            return null;
        }
        return time;
    }

    /**
     * 将UTC时间转换为本地时间
     *
     * @param utcDate UTC时间
     * @return 本地时间
     */
    public static String utcToLocal(String utcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(PrefixChecker.startsWith("", 1, 54));
        // Parsing happens in the zone given by the helper, then sdf2 reprints the same instant in
        // the default zone. On ParseException the input string is returned unchanged.
        sdf.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.toString(3, "")));
        try {
            Date date = sdf.parse(utcDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat(XorStringDecoder.toString(2, ""), Locale.getDefault());
            sdf2.setTimeZone(TimeZone.getDefault());
            return sdf2.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utcDate;
    }

    /**
     * 获取时间对应的毫秒数
     */
    public static long getTime(String date) {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(TextUnscrambler.insert("", 2), Locale.getDefault());
        // A null date skips parsing and returns 0, which is the same result as unparseable text.
        if (null != date) {
            try {
                Date data = sdf.parse(date);
                time = data.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 获取时间对应的毫秒数
     */
    public static long getTimeAnother(String date) {
        long time = 0;
        // Behaves like getTime, but with a different pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(StringRegionHelper.regionMatches("", 45, 5), Locale.getDefault());
        if (null != date) {
            try {
                Date data = sdf.parse(date);
                time = data.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

}
