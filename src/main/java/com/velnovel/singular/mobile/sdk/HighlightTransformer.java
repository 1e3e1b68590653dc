/*
 * Maps touch coordinates on a bar chart to highlights. For grouped bars, getXRange converts the x
 * pixel to a chart value and strips the accumulated group spacing. getIndexForX then divides by
 * the data set count and clamps the result, and getHighlight refines hits on stacked sets using
 * the touch y.
 */
package com.velnovel.singular.mobile.sdk;

public class HighlightTransformer extends ChartHighlighter {

    public HighlightTransformer(BarChartProvider chart) {
        super(chart);
    }

    @Override
    public int getIndexForX(float x) {
        // Ungrouped bars: the value converted through the left-axis transformer, rounded to the
        // nearest integer, is the index.
        if (!chart.getBarData().isGrouped()) {
            final float[] pts = new float[2];
            pts[1] = x;
            chart.getTransformer(Axis.Dependency.LEFT).pixelsToValue(pts);
            return Math.round(pts[1]);
        }
        float range = getXRange(x);
        int divisor = chart.getBarData().getDataSetCount();
        // The cast binds before the division, so this is integer division. Example: range 6.2 with
        // 3 data sets gives 6 / 3 = 2.
        final int xIndex = (int) range / divisor;
        int maxIndex = chart.getData().getEntryCount();
        // clamp into [0, maxIndex - 1]
        return xIndex >= 0 ? xIndex >= maxIndex ? maxIndex - 1 : xIndex : 0;
    }

    @Override
    public float getXRange(float x) {
        final float[] pts = new float[2];
        pts[1] = x;
        chart.getTransformer(Axis.Dependency.LEFT).pixelsToValue(pts);
        float pt = pts[1];
        int xIndicesRange = chart.getBarData().getDataSetCount();
        float c1 = chart.getBarData().getGroupSpace();
        // Each group spans one slot per data set plus the group space. Example: value 7.2, 3 sets
        // and space 0.5 give steps = (int) (7.2 / 3.5) = 2, so 1.0 is removed and 6.2 is returned.
        int steps = (int) (pt / (xIndicesRange + c1));
        float space = chart.getBarData().getGroupSpace();
        space *= (float) steps;

        return pt - space;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight h = super.getHighlight(x, y);
        if (h == null)
            return h;
        Label yAxis = chart.getBarData().getDataSetByIndex(h.getDataSetIndex());
        if (yAxis.isStacked()) {
            float[] pts = new float[2];
            pts[0] = y;
            chart.getTransformer(yAxis.getAxisDependency()).pixelsToValue(pts);
            h = getStackedHighlight(h, yAxis, h.getXIndex(), h.getDataSetIndex(), pts[0]);
        }
        return h;
    }
}
