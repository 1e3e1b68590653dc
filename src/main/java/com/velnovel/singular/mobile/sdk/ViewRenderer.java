/*
 * Centers a View on a point given as a float array.
 */
package com.velnovel.singular.mobile.sdk;

import android.view.View;

public interface ViewRenderer {
    void centerOn(float[] point, View view);
}
