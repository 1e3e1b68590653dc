package com.github.whl.charting.data;

import com.github.whl.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the chart library's chart data (com.github.whl.charting, not served by any
 * registry): the data sets a chart shows, with the formatter and size of their value text. Every
 * data set is a DataSet; the extremes are read from the entries whenever the chart draws.
 */
public abstract class ChartData<S> {

    private final List<S> dataSets;
    private ValueFormatter valueFormatter;

    protected ChartData(List<S> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<S>();
    }

    @SafeVarargs
    protected ChartData(S... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    /** The data set at index, as the DataSet it is. */
    public DataSet<?> set(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(S dataSet) {
        dataSets.add(dataSet);
    }

    /** The extremes are read from the entries at each draw, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).setDrawValues(enabled);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            count += set(i).getValues().size();
        }
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; all 0 when there are none. */
    public float[] getExtremes() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < dataSets.size(); i++) {
            for (Entry e : set(i).getValues()) {
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r[0] > r[1] ? new float[4] : r;
    }
}
