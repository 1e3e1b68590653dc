package com.velnovel.singular.mobile.sdk;

import java.util.List;

public abstract class ChartDataSet extends ColorDataSet<ChartEntry> {

    public ChartDataSet(List<ChartEntry> entries, String label) {
        super(entries, label);
    }
}
