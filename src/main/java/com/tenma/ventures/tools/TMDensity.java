/*
 * Converts dp to whole pixels by the display density; adding 0.5 before the cast rounds, so 3 dp
 * at density 1.5 gives 5.
 */
package com.tenma.ventures.tools;

import android.content.Context;

public final class TMDensity {

    private TMDensity() {
    }

    /** dp to whole pixels, rounded. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
