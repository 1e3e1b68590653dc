package com.github.whl.charting.components;

import android.graphics.Color;

import com.github.whl.charting.formatter.ValueFormatter;

/**
 * Stand-in for the chart library's axis base (com.github.whl.charting, not served by any registry):
 * the limits, label count, granularity, formatter, grid and axis line the code sets. The chart
 * works out the axis range from its data at each draw (calculate) and asks labelValues() where the
 * labels and grid lines go.
 */
public abstract class AxisBase extends ComponentBase {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private ValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private float granularity;
    private float spaceMin;
    private float spaceMax;
    private boolean customMinimum;
    private boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** As the library does, a count is held between 2 and 25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /** Lets the range follow the data again at the low end. */
    protected void resetAxisMinimum() {
        customMinimum = false;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the range from the data's extremes: a limit the code set stays, the other end is the
     * data's extreme widened by the axis spaces; an empty range is widened by one each way.
     */
    public void calculate(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        float min = customMinimum ? axisMinimum : dataMin - spaceBelow(range);
        float max = customMaximum ? axisMaximum : dataMax + spaceAbove(range);
        if (max <= min) {
            min -= 1f;
            max = min + 2f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    protected float spaceBelow(float range) {
        return spaceMin;
    }

    protected float spaceAbove(float range) {
        return spaceMax;
    }

    /**
     * The values that get a label: multiples of a step of 1, 2 or 5 times a power of ten, the
     * smallest that gives no more than about labelCount labels (and no less than the granularity).
     */
    public float[] labelValues() {
        double raw = (axisMaximum - axisMinimum) / Math.max(1, labelCount);
        if (raw < granularity) {
            raw = granularity;
        }
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return new float[0];
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        long first = (long) Math.ceil(axisMinimum / step - 1e-6);
        long last = (long) Math.floor(axisMaximum / step + 1e-6);
        float[] values = new float[(int) Math.max(0, last - first + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) ((first + i) * step);
        }
        return values;
    }
}
