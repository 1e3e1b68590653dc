package com.github.whl.charting.interfaces.dataprovider;

/**
 * Stand-in for the chart library's line data provider (com.github.whl.charting, not served by any
 * registry): the line chart that hands itself to an IFillFormatter.
 */
public interface LineDataProvider {
}
