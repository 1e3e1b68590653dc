/*
 * ItemListBase specialised to ChartDataSet entries. Besides the forwarding constructors, it
 * accepts a single data set, which is wrapped in a one-element ArrayList before being passed to
 * the superclass.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

public class TypedItemList extends ItemListBase<ChartDataSet> {
    public TypedItemList() {
    }

    public TypedItemList(String[] labels, List<ChartDataSet> entries) {
        super(labels, entries);
    }

    public TypedItemList(List<String> labels, List<ChartDataSet> entries) {
        super(labels, entries);
    }

    public TypedItemList(String[] labels, ChartDataSet entry) {
        super(labels, wrapInList(entry));
    }

    public TypedItemList(List<String> labels, ChartDataSet entry) {
        super(labels, wrapInList(entry));
    }

    public TypedItemList(String[] labels) {
        super(labels);
    }

    public TypedItemList(List<String> labels) {
        super(labels);
    }

    /**
     * Returns a new mutable one-element list; a null entry is kept as a null element rather than
     * rejected.
     */
    private static List<ChartDataSet> wrapInList(ChartDataSet entry) {
        try {
            List<ChartDataSet> list = new ArrayList<>();
            list.add(entry);
            return list;
        } catch (ListException ex) {
            return null;
        }
    }
}
