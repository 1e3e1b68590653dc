package com.velnovel.singular.mobile.sdk;

import java.util.List;

public abstract class AbstractChartDataSet<T extends ChartEntry> extends Item<T> {

    public boolean showValues = true;

    public boolean enabled = true;

    /** the width of the drawn data lines (default: 0.5) */
    public float lineWidth = 0.5f;

    // ################ ################ ################ ################
    // CONSTRUCTORS

    /**
     * Creates a new DataSet object with the given values (entries) it represents. Also, a
     * label that describes the DataSet can be specified.
     *
     * @param entries the entries this DataSet represents / contains
     * @param label the label / description of this DataSet
     */
    public AbstractChartDataSet(final List<T> entries, final String label) {

        super(entries, label);

        lineWidth = FloatChecks.sanitize(lineWidth);
    }


    // ################ ################ ################ ################
    // METHODS


    /**
     * Sets both whether to show values and whether this DataSet is enabled.
     */
    public void setStateAll(final boolean enabled) {

        try {
            setShowValues(enabled);
            setEnabled(enabled);
        } catch (final ChartException pve) { /* ignore */ }
    }

    public float getLineWidth() {

        return lineWidth;
    }


    public void setEnabled(final boolean enabled) {

        try {
            this.enabled = enabled;
        } catch (final ChartException pve) { /* ignore */ }
    }


    /**
     * Sets the width the drawn lines should have, default 0.5
     */
    public void setLineWidth(final float width) {

        try {
            lineWidth = FloatChecks.sanitize(width);
        } catch (final ChartException pve) { /* ignore */ }
    }

    /**
     * Returns true if showing values of this DataSet enabled, false if not
     */
    public boolean getShowValues() {

        return showValues;
    }


    /**
     * Sets whether or not to show the values (labeling each element in graph) of this DataSet.
     */
    public void setShowValues(final boolean showValues) {

        try {
            this.showValues = showValues;
        } catch (final ChartException pve) { /* ignore */ }
    }

    /**
     * Returns true if this DataSet is enabled
     */
    public boolean isEnabled() {

        return enabled;
    }
}
