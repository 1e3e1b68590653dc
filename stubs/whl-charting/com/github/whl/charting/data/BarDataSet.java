package com.github.whl.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for the chart library's bar data set (com.github.whl.charting, not served by any
 * registry): one bar per entry, with the colour of the full-height shadow behind it.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }
}
