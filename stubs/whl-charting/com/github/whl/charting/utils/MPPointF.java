package com.github.whl.charting.utils;

/**
 * Stand-in for the chart library's point (com.github.whl.charting, not served by any registry):
 * here, the offset at which a marker is drawn from the selected value.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
