package com.github.whl.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the chart library's entry (com.github.whl.charting, not served by any registry): one
 * value of a data set, at x, with an optional icon.
 */
public class Entry {

    private final float x;
    private final float y;
    private final Drawable icon;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
