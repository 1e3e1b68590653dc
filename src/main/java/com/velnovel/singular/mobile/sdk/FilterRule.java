/*
 * Abstract ColorDataSet of ChartEntry values that only passes entries and label upward.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

public abstract class FilterRule extends ColorDataSet<ChartEntry> {

    public FilterRule(List<ChartEntry> entries, String label) {
        super(entries, label);
    }
}
