/*
 * Static helpers for a health app's screens. They map dose-unit and meal-time labels to numeric
 * codes and back, cut hour, minute, day and month pieces out of formatted timestamps, build upload
 * file names and a local image folder, hash strings with MD5, and derive an age from an
 * 18-character ID number. All time helpers share the four static formatters below, which use the
 * device's default time zone. Methods taking an int, and getFormatTime with its long, expect epoch
 * seconds, while getMonthDay, getYearMonthDay and getMonthDay1 expect milliseconds.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.os.Environment;

import com.ixnevex.mobile.healthuser.bean.UserInfo;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StringUtil {
    /**
     * This pattern always yields 16 characters, so later helpers slice it by offsets from the end:
     * length-5 to length-3 is HH, the last two are mm, length-8 to length-6 is dd and length-11 to
     * length-9 is MM.
     */
    private static SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * For an 18-character ID, characters 6 to 9 are read as the birth year and subtracted from the
     * current year, ignoring month and day. Lengths other than 16 and 18 give 0, and a non-numeric
     * slice throws NumberFormatException.
     */
    public static int IdNOToAge(String idNo) {
        int leh = idNo.trim().length();
        int leh1;

        if (leh == 18) {
            String dates = idNo.substring(6, 10);
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year = df.format(new Date());

            leh1 = Integer.parseInt(year) - Integer.parseInt(dates);
        } else if (leh == 16) {
            String year = idNo.substring(6, 8);
            int a = Integer.parseInt(year);

            leh1 = a;
        } else {
            leh1 = 0;
        }

        return leh1;
    }

    /**
     * BigInteger's hex form drops leading zero digits, so the result can be shorter than 32
     * characters. The key is encoded with the platform default charset, and a null key or a
     * missing MD5 provider ends in the catch and yields null.
     */
    public static String getMD5String(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = new BigInteger(1, mDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cacheKey;
    }

    /**
     * 获取文字对应的类型
     *
     * @param uint
     * @return
     */
    public static int getType(String uint) {
        // Codes 1 to 3 match getUint below. Any other label maps to 4, and a null label throws.
        if (uint.equals("mg")) {
            return 1;
        } else if (uint.equals("g")) {
            return 2;
        } else if (uint.equals("ml")) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 获取单位
     *
     * @param temp
     * @return
     */
    public static String getMeasureUint(String temp) {
        // Blood pressure gets an empty unit, and any unknown label falls back to the heart-rate
        // unit.
        if (temp.equals("心率")) {
            return "次/分";
        } else if (temp.equals("血糖")) {
            return "mmol/L";
        } else if (temp.equals("血压")) {
            return "";
        } else if (temp.equals("体温")) {
            return "℃";
        } else if (temp.equals("血氧")) {
            return "%";
        } else return "次/分";

    }


    /**
     * Codes 1 to 3 are the morning, noon and evening labels, which getBigTime turns into its
     * longer labels. Anything else is 4, which getBigTime shows as night.
     */
    public static int getBigTimeType(String getuint1) {
        if (getuint1.equals("早")) {
            return 1;
        } else if (getuint1.equals("中")) {
            return 2;
        } else if (getuint1.equals("晚")) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * The Double is unboxed for each comparison, so null throws NullPointerException, and any
     * value other than exactly 1, 2 or 3 gives the night label.
     */
    public static String getBigTime(Double menuId) {
        if (menuId == 1) {
            return "早上";
        } else if (menuId == 2) {
            return "中午";
        } else if (menuId == 3) {
            return "晚上";
        } else {
            return "夜间";
        }
    }

    public static int getTakeType() {
        // The hour windows are the same as in getNextTime: 5-9 gives 1, 10-14 gives 2, 15-22 gives
        // 3, and 23 or 0-4 gives 4. For example, 14:37 falls in 10-14 and returns 2.
        int id = getHour(Integer.parseInt((System.currentTimeMillis() / 1000) + ""));
        if (id >= 5 && id < 10) {
            return 1;
        } else if (id >= 10 && id < 15) {
            return 2;
        } else if (id >= 15 && id < 23) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * The codes are not in label order: before-meal is 1, with-meal is 3 and every other label is
     * 2. getSmallTime reverses this and maps 2 to after-meal.
     */
    public static int getSmallTimeType(String getuint) {
        if (getuint.equals("餐前")) {
            return 1;
        } else if (getuint.equals("随餐")) {
            return 3;
        } else {
            return 2;
        }
    }

    public static String getSmallTime(Double menuId) {
        if (menuId == 1) {
            return "餐前";
        } else if (menuId == 2) {
            return "餐后";

        } else {
            return "随餐";

        }
    }

    public static String getFormatTime(long time) {
        // time is in epoch seconds and is converted to milliseconds for Date.
        return dateFormat2.format(new Date(time * 1000L));
    }

    public static String getFormatTime1(long time) {
        return dateFormat1.format(new Date(time * 1000L));
    }

    public static int getHour(int time) {
        // time is in epoch seconds, and 1000L makes the product long, so it cannot overflow int.
        // The hour is sliced from the formatted string: a value ending "14:37" gives "14", then
        // 14.
        String date = dateFormat1.format(new Date(time * 1000L));
        String s = date.substring(date.length() - 5, date.length() - 3);
        int s1 = Integer.parseInt(s);


        return s1;
    }



    public static String getHourMin(int time) {
        String date = dateFormat1.format(new Date(time * 1000L));
        String s = date.substring(date.length() - 5, date.length() - 3);
        String m = date.substring(date.length() - 2);
        int s1 = Integer.parseInt(s);
        int m1 = Integer.parseInt(m);


        // Returns the zero-padded "HH:mm" slices. The parsed ints do not affect the result.
        return s + ":" + m;
    }

    public static String getMinKedu(int time) {
        String date = dateFormat1.format(new Date(time * 1000L));
        String s = date.substring(date.length() - 5, date.length() - 3);
        String m = date.substring(date.length() - 2);
        int s1 = Integer.parseInt(s);
        int m1 = Integer.parseInt(m);

        // This is the index of the five-minute slot within the day, from 0 to 287. For 14:37 it is
        // 14*12 + 37/5 = 168 + 7 = 175, returned as a string.
        return s1 * 12 + m1 / 5 + "";
    }

    public static String getMinSec(int time) {
        // The seconds pattern makes the last five characters mm:ss, so 14:37:09 gives "37:09":
        // minutes and seconds, not hours.
        String date = dateFormat4.format(new Date(time * 1000L));
        String s = date.substring(date.length() - 5, date.length() - 3);
        String m = date.substring(date.length() - 2);
        return s + ":" + m;

    }

    public static int getDay(int time) {
        String date = dateFormat1.format(new Date(time * 1000L));
        // Takes the two-digit day of month and returns it as an int, so "07" becomes 7.
        String dd = date.substring(date.length() - 8, date.length() - 6);
        return Integer.parseInt(dd);
    }

    public static boolean isPoint(int time) {
        String date = dateFormat1.format(new Date(time * 1000L));

        String m = date.substring(date.length() - 2);
        String s = date.substring(date.length() - 5, date.length() - 3);
        String dd = date.substring(date.length() - 8, date.length() - 6);
        String mm = date.substring(date.length() - 11, date.length() - 9);

        int ss = Integer.parseInt(m);
        int hh = Integer.parseInt(s);

        // True on every fifth minute (00, 05 … 55), whatever the hour or day.
        if (ss % 5 == 0) {

            return true;
        } else {
            return false;

        }

    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getDay() {
        // Today's date as eight digits without dashes, plus a trailing slash. getName uses it as a
        // folder segment.
        String datetime = dateFormat3.format(System.currentTimeMillis()).replace("-", "") + "/";
        return datetime;
    }

    public static String getMonthDay(long date) {
        // date is in milliseconds here, unlike the int helpers. parseInt drops leading zeros, so
        // month 03 day 07 gives "3/7".
        String date1 = dateFormat1.format(new Date(date));
        String day = date1.substring(date1.length() - 8, date1.length() - 6);
        String month = date1.substring(date1.length() - 11, date1.length() - 9);
        int d = Integer.parseInt(day);
        int m = Integer.parseInt(month);
        return m + "/" + d;
    }

    public static String getYearMonthDay(long date) {
        String date1 = dateFormat1.format(new Date(date));
        String h = date1.substring(date1.length() - 5, date1.length() - 3);
        String day = date1.substring(date1.length() - 8, date1.length() - 6);
        String month = date1.substring(date1.length() - 11, date1.length() - 9);
        int d = Integer.parseInt(day);
        int m = Integer.parseInt(month);
        return h + day + month;
    }

    public static String getMonthDay1(long date) {
        String date1 = dateFormat1.format(new Date(date));
        String day = date1.substring(date1.length() - 8, date1.length() - 6);
        String month = date1.substring(date1.length() - 11, date1.length() - 9);
        // Leading zeros are kept, so month 03 day 07 gives "0307".
        return month + day;
    }

    /**
     * 获取n天前的月日
     *
     * @return
     */
    public static String getMonthDay2(int n) {
        // Subtracts n whole 24-hour spans from now, so n of 0 gives today and n of 1 gives
        // yesterday, in MMdd form.
        String date1 = dateFormat1.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L * n));
        String day = date1.substring(date1.length() - 8, date1.length() - 6);
        String month = date1.substring(date1.length() - 11, date1.length() - 9);
        return month + day;
    }

    /**
     * 获取指定年月的天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {

        // month is 1-based and is converted to Calendar's 0-based field. From day 1, rolling DATE
        // back by one wraps to the month's last day without changing month or year, so February of
        // a leap year yields 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    public static String getName() {

        // Builds "image/" plus getDay()'s dated folder, current milliseconds, a random number from
        // 0 to 99999 and ".png". Two names match only if they share both the millisecond and the
        // random number.
        return new StringBuffer().append("image").append("/").append(getDay()
                + String.valueOf(System.currentTimeMillis())
                + ((int) Math.floor(Math.random() * 100000))
                + ".png").toString();
    }

    public static String getNextTime() {
        int id = getHour(Integer.parseInt((System.currentTimeMillis() / 1000) + ""));
        if (id >= 5 && id < 10) {
            return "早上";
        } else if (id >= 10 && id < 15) {
            return "中午";
        } else if (id >= 15 && id < 23) {
            return "晚上";
        } else {
            return "夜间";
        }
    }

    public static String getTag(UserInfo userid) {
        String name = "";
        // Joins the illness entries with commas, and a null or empty list yields "". A comma goes
        // before each entry once the text built so far is non-empty.
        if (userid.getIllness_info() != null) {
            if (userid.getIllness_info().size() > 0) {
                for (int i = 0; i < userid.getIllness_info().size(); i++) {
                    if (!name.equals("")) {
                        name += ",";
                    }
                    name += userid.getIllness_info().get(i);
                }
            }
        }
        return name;

    }

    /**
     * 获取本地保存图片路径地址
     *
     * @return
     */
    public static String getPath() {
        // The path sits under external storage. The result of mkdirs is ignored, so the path is
        // returned whether the folder was created, already existed or could not be made.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        String cameraPath = path;
        File file = new File(cameraPath);
        if (file.mkdirs()) {

        }
        return cameraPath;
    }

    /**
     * Inverse of getType: 4 and any other code give the tablet label.
     */
    public static String getUint(int type) {
        if (type == 1) {
            return "mg";
        } else if (type == 2) {
            return "g";
        } else if (type == 3) {
            return "ml";
        } else {
            return "片";
        }
    }
}
