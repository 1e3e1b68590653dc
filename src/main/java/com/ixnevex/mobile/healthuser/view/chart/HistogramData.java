package com.ixnevex.mobile.healthuser.view.chart;

/**
 * One bar of a HistogramView: its position, the label under it and its value.
 */
public class HistogramData {
    private int index;
    private String label;
    private int value;

    public HistogramData(int index, String label, int value) {
        this.index = index;
        this.label = label;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
