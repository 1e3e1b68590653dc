package com.github.whl.charting.data;

import com.github.whl.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

/**
 * Stand-in for the chart library's scatter data (com.github.whl.charting, not served by any
 * registry): the scatter data sets of a ScatterChart.
 */
public class ScatterData extends ChartData<IScatterDataSet> {

    public ScatterData(List<IScatterDataSet> dataSets) {
        super(dataSets);
    }
}
