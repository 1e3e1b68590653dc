/*
 * Gives a chart's label data and the point mapper for each axis side.
 */
package com.velnovel.singular.mobile.sdk;

public interface BarChartProvider {
    LabelSet getBarData();

    LabelSet getData();

    PointMapper getTransformer(Axis.Dependency side);
}
