/*
 * Abstract bar data set built on ColorDataSet. Subclasses supply colours, a list of StackedEntry
 * points, visibility, stacking, formatting, axis side and counts through abstract getters. The
 * constructor only hands the entries and label to the superclass.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * A data set drawn as labelled bars.
 */
public abstract class Label extends ColorDataSet<ChartEntry> {

    public Label(List<ChartEntry> entries, String label) {
        super(entries, label);
    }

    public abstract int getIndex();

    public abstract int getFillColor();

    public abstract int getColorAt(int index);

    public abstract List<StackedEntry> getPoints();

    public abstract float getOffset();

    public abstract boolean isVisible();

    public abstract boolean isHidden();

    public abstract boolean isStacked();

    public abstract Formatter getFormatter();

    public abstract int getChannel();

    public abstract int getCount();

    public abstract Axis.Dependency getAxisDependency();
}
