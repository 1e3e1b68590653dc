/*
 * Reports whether this app may post notifications. On API 26 and up, a NotificationManager
 * importance of IMPORTANCE_NONE gives false straight away. Otherwise it asks AppOpsManager for the
 * app's notification mode by reflection, using the app's uid and package name, and falls back as
 * the comment inside describes.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AndroidUtils {

    /**
     * 判断通知权限
     * @param context
     * @return true 已开启
     */
    public static boolean isNotificationEnabled(Context context) {

        // 8.0手机以上
        if (Build.VERSION.SDK_INT >= 26) {
            // 通知重要性 == IMPORTANCE_NONE 表示用户关闭了通知
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getImportance reflects the app-wide notification setting; NONE means notifications
            // are blocked.
            if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        // checkOpNoThrow needs both the uid and the package name of the calling app.
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection because they are
            // not in the public SDK. Any lookup or invoke failure falls back to
            // NotificationManager.areNotificationsEnabled() from API 24, else to false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument to get is ignored and the int constant is read
            // directly.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED gives true; every other mode returned by the check gives false.
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                return manager.areNotificationsEnabled();
            }
        }
        // Reached only when reflection failed on a device below API 24.
        return false;
    }
}
