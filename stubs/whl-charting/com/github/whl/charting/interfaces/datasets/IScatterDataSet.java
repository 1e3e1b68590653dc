package com.github.whl.charting.interfaces.datasets;

/**
 * Stand-in for the chart library's scatter data set type (com.github.whl.charting, not served by
 * any registry). ScatterDataSet is the one implementation.
 */
public interface IScatterDataSet {
}
