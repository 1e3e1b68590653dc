package com.github.whl.charting.components;

/**
 * Stand-in for the chart library's y axis (com.github.whl.charting, not served by any registry):
 * an axis whose labels sit outside or inside the chart, with 10% of the data range added above and
 * below unless a limit is set.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** The label count; the stand-in spaces labels evenly either way, so force is not needed. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    @Override
    protected float spaceBelow(float range) {
        return range * 0.1f;
    }

    @Override
    protected float spaceAbove(float range) {
        return range * 0.1f;
    }
}
