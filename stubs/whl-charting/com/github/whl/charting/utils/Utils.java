package com.github.whl.charting.utils;

import android.os.Build;

/**
 * Stand-in for the chart library's utilities (com.github.whl.charting, not served by any registry).
 */
public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
