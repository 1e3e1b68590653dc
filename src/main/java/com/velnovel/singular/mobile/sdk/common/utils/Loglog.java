/*
 * Four static methods, one per level (d, e, i, w), each forwarding tag and message unchanged; the
 * int that Log returns is dropped.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import android.util.Log;

/**
 * The SDK's logger: hands each line on to android.util.Log.
 */
public class Loglog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
