package com.ixnevex.mobile.healthuser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixnevex.mobile.healthuser.R;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the Java and Kotlin screens: toolbars, network state, dates and units.
 */
public class JavaUtils {

    /**
     * Moves the toolbar below the translucent status bar, shows title in its toolbar_title and lets
     * its toolbar_back close the activity. rootView holds the toolbar.
     */
    public static void initToolbar(Toolbar toolbar, Activity activity, View rootView, String title) {
        initToolbarNoView(toolbar, activity);
        TextView titleView = rootView.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = rootView.findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> activity.finish());
        }
    }

    /**
     * Only moves the toolbar below the translucent status bar; the caller sets title and back.
     */
    public static void initToolbarNoView(Toolbar toolbar, Activity activity) {
        ExtKt.offsetStatus(toolbar);
    }

    /**
     * False for a null context or when there is no available network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(time));
    }

    /**
     * The seven days ("yyyy-MM-dd", oldest first) of the week that ends on endDate, or on today when
     * endDate is empty or not a date.
     */
    public static String[] getPeriodDate(String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(endDate));
        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        String[] days = new String[7];
        for (int i = 6; i >= 0; i--) {
            days[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
        }
        return days;
    }

    /**
     * The half-hour slot (0 to 47) of a "HH:mm" clock time.
     */
    public static int getSportIndex(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0].trim()) * 2 + Integer.parseInt(parts[1].trim()) / 30;
    }

    /**
     * A duration in seconds as hours and minutes, e.g. 7380 gives "2小时3分".
     */
    public static String getStringTime(int seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分";
    }

    /**
     * The phone's Wi-Fi MAC address, which stands for the phone when it is bound as a device.
     */
    public static String macAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Deletes the cache file the Omron SDK keeps on external storage.
     */
    public static void deletOmronFile() {
        DeleteFile.delete(Environment.getExternalStorageDirectory().getAbsolutePath() + "/omron_ble_file");
    }
}
