/*
 * Holds an axis's range and which of its parts are drawn, as public fields with setters; enabled,
 * grid lines, labels and axis line all start true.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * The settings of a chart axis.
 */
public class Axis {
    public enum Dependency {
        LEFT, PRIMARY, SECONDARY
    }

    public float maxValue;
    public float minValue;
    public boolean enabled = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public float[] gridDash;

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /**
     * Stores the dash pattern as the array [line, space, phase]; gridDash stays null until this is
     * called.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /**
     * The one-letter setters forward to the named setters or set the matching flag directly.
     */
    public void x(boolean enabled) {
        setEnabled(enabled);
    }

    public void q(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void v(boolean drawGridLines) {
        setDrawGridLines(drawGridLines);
    }

    public void p(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }
}
