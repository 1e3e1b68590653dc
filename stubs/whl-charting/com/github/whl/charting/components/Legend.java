package com.github.whl.charting.components;

/**
 * Stand-in for the chart library's legend (com.github.whl.charting, not served by any registry).
 * The app turns it off on every chart, and the stand-in charts do not draw it.
 */
public class Legend extends ComponentBase {

    private float xEntrySpace = 6f;

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
