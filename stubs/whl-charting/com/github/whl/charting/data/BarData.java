package com.github.whl.charting.data;

/**
 * Stand-in for the chart library's bar data (com.github.whl.charting, not served by any registry):
 * the bar data sets of a BarChart and the width of a bar in x units.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** The x width of a group holding one bar of each data set. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }
}
