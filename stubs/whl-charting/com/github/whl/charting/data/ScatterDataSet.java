package com.github.whl.charting.data;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

/**
 * Stand-in for the chart library's scatter data set (com.github.whl.charting, not served by any
 * registry): one shape of the given size (px) at each entry.
 */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {

    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
