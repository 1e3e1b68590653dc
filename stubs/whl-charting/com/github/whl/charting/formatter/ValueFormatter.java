package com.github.whl.charting.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for the chart library's value formatter (com.github.whl.charting, not served by any
 * registry): turns an axis or data value into the text the chart draws. Without an override a value
 * is printed with up to two decimals.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
