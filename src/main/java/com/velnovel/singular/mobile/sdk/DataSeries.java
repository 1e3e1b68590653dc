package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * A labelled series of chart entries.
 */
public abstract class DataSeries<T extends ChartEntry> implements Target<T> {
    public List<T> entries;
    public int style;
    public boolean highlightEnabled = true;
    public Axis.Dependency axisSide = Axis.Dependency.PRIMARY;
    private final String label;

    public DataSeries(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public abstract DataSeries<T> copy();

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /** The value at this x index, or NaN when the series has none there. */
    public float valueAt(int xIndex) {
        for (T entry : entries) {
            if (entry.getOrder() == xIndex) {
                return entry.getY();
            }
        }
        return Float.NaN;
    }

    @Override
    public Axis.Dependency getAxisSide() {
        return axisSide;
    }
}
