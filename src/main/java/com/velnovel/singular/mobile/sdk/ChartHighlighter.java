package com.velnovel.singular.mobile.sdk;

/**
 * Finds the chart entry under a touch.
 */
public class ChartHighlighter {
    public BarChartProvider chart;

    public ChartHighlighter(BarChartProvider chart) {
        this.chart = chart;
    }

    public float getXRange(float x) {
        return x;
    }

    public int getIndexForX(float x) {
        return Math.round(getXRange(x));
    }

    /** The entry at the x index under x, in the first data set. */
    public Highlight getHighlight(float x, float y) {
        int xIndex = getIndexForX(x);
        return xIndex < 0 ? null : new Highlight(xIndex, 0);
    }

    public Highlight getStackedHighlight(Highlight highlight, Label set, int xIndex, int dataSetIndex, float value) {
        return new Highlight(xIndex, dataSetIndex);
    }
}
