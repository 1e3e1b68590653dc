package com.velnovel.singular.mobile.sdk;

/**
 * One point of a chart: its value (y) and its place on the x axis, which also orders the points.
 */
public class ChartEntry {
    private final float y;
    private final int x;

    public ChartEntry(float y, int x) {
        this.y = y;
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getOrder() {
        return x;
    }

    public ChartEntry copy() {
        return new ChartEntry(y, x);
    }
}
