package com.github.whl.charting.interfaces.datasets;

/**
 * Stand-in for the chart library's line data set type (com.github.whl.charting, not served by any
 * registry). LineDataSet is the one implementation.
 */
public interface ILineDataSet {
}
