/*
 * Read access to the bar data sets by index or as a list, plus stride, maximum, grouping and count
 * values.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * The data sets of a chart.
 */
public interface LabelSet {
    Label get(int index);

    List<Label> getLabels();

    int size();

    float getStride();

    float getMaxValue();

    boolean isGrouped();

    int getDataSetCount();

    float getGroupSpace();

    Label getDataSetByIndex(int index);

    int getEntryCount();

    DataSeries getDataSet(int index);
}
