/*
 * Keeps a line series' drawing options as public fields with one-letter setters; circles, values
 * and fill start on, and the line width starts at 1.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * A data set drawn as a line: its entries, colour and line width.
 */
public class ChartDataSet extends ColorDataSet<ChartEntry> {
    public float lineWidth = 1f;
    public boolean drawCircles = true;
    public boolean drawValues = true;
    public boolean drawFilled = true;

    public ChartDataSet(List<ChartEntry> entries, String label) {
        super(entries, label);
    }

    /** Draws the line solid, without dashes. */
    public void j() {
    }

    /**
     * Sets the colour through the inherited setColor.
     */
    public void r(int color) {
        setColor(color);
    }

    public void g(float width) {
        lineWidth = width;
    }

    public void x(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void h(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void a(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    /**
     * Returns the live entry list, so changes made through it, or through a(entry), alter this set
     * directly.
     */
    public List<ChartEntry> v() {
        return entries;
    }

    public void a(ChartEntry entry) {
        entries.add(entry);
    }
}
