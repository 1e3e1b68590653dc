package com.github.whl.charting.utils;

/**
 * Stand-in for the chart library's view port (com.github.whl.charting, not served by any registry).
 * The stand-in charts do not zoom; the zoom limit the code sets is kept.
 */
public class ViewPortHandler {

    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale;
    }
}
