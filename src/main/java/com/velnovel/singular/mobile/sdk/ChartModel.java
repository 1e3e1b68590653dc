/*
 * Chart state a renderer asks for: per-series mapper and reversal, fill, label data and series
 * count.
 */
package com.velnovel.singular.mobile.sdk;

public interface ChartModel {
    PointMapper getTransformer(int index);

    boolean isReversed(int index);

    boolean isFilled();

    LabelSet getLabelSet();

    boolean isValueAboveBar();

    int getSeriesCount();
}
