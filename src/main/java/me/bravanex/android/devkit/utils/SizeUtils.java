/*
 * Converts dp to whole pixels from the display density; adding 0.5 before truncating rounds, so
 * 10dp at density 1.5 is 15.5 and gives 15, while a product of 1.6 gives 2.
 */
package me.bravanex.android.devkit.utils;

import android.content.Context;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
