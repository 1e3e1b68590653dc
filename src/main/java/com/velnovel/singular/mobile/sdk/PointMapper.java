/*
 * Interface that maps chart values to pixel coordinates and back, for point arrays, rectangles and
 * stacked entries.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.RectF;

import java.util.List;

/**
 * Turns chart values into screen pixels and back.
 */
public interface PointMapper {
    void setPoints(float[] points);

    void mapRect(RectF rect, float scaleY);

    float[] map(List<StackedEntry> entries, int index, LabelSet labels, float scaleY);

    void toValues(float[] points);

    void toPixels(float[] points);

    void pixelsToValue(float[] points);
}
