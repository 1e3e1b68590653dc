package com.huawei.hiresearch.common.utli;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for HiResearch's toast helper (not served). */
public class ToastUtils {
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
