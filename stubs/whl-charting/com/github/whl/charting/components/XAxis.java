package com.github.whl.charting.components;

/**
 * Stand-in for the chart library's x axis (com.github.whl.charting, not served by any registry):
 * an axis with its labels at the top or the bottom of the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
