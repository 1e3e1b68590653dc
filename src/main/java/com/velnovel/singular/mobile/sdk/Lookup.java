/*
 * Interface for a chart's data, sizes and point mappers for each axis side.
 */
package com.velnovel.singular.mobile.sdk;

public interface Lookup {
    int size();

    int offset();

    float maxSize();

    PointMapper transformerFor(Axis.Dependency side);

    LabelSet getData();
}
