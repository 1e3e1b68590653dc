package com.github.whl.charting.listener;

import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;

/**
 * Stand-in for the chart library's selection listener (com.github.whl.charting, not served by any
 * registry): a chart calls it when a tap selects the nearest value, or selects nothing.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
