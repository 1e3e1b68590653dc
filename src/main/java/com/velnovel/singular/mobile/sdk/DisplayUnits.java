package com.velnovel.singular.mobile.sdk;

import android.content.res.Resources;

public final class DisplayUnits {

    /** Density-independent pixels to pixels of this display. */
    public static float convert(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
