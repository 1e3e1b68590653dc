package com.github.whl.charting.formatter;

import com.github.whl.charting.interfaces.dataprovider.LineDataProvider;
import com.github.whl.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for the chart library's fill formatter (com.github.whl.charting, not served by any
 * registry): gives the y value down (or up) to which a filled line data set is filled.
 */
public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
