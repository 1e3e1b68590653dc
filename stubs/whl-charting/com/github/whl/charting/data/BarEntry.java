package com.github.whl.charting.data;

/**
 * Stand-in for the chart library's bar entry (com.github.whl.charting, not served by any registry):
 * one bar, at x, of height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
