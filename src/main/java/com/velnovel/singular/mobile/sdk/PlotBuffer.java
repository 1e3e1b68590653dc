package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * Screen coordinates of a series, filled by drawSamples. values, buffer and points name the same
 * array; subclasses count the floats written in size or index.
 */
public abstract class PlotBuffer<T> {
    public final float[] values;
    public final float[] buffer;
    public final float[] points;
    public int size;
    public int index;
    public int first;
    public int end;
    public float scale = 1f;
    public float scaleY = 1f;
    public float fractionX = 1f;
    public float fractionY = 1f;

    public PlotBuffer(int size) {
        this.values = new float[size];
        this.buffer = values;
        this.points = values;
    }

    public abstract void drawSamples(List<T> data);

    public void setScale(float x, float y) {
        scale = fractionX = x;
        scaleY = fractionY = y;
    }

    public int pointCount() {
        return points.length;
    }

    /** Writing is done: the next drawSamples starts at the front again. */
    public void finish() {
        size = 0;
    }

    public void reset() {
        index = 0;
    }
}
