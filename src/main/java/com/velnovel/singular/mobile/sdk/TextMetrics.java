/*
 * Static helpers: dp hands its value to DisplayUnits.convert, while both measuring methods return
 * the same Paint.measureText width.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.Paint;

public final class TextMetrics {

    public static float dp(float dp) {
        return DisplayUnits.convert(dp);
    }

    public static float measureWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }
}
