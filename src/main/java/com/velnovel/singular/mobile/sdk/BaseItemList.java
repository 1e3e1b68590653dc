package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data of a chart: the x labels and the data sets (items).
 */
public abstract class BaseItemList<T> {
    public List<String> labels;
    public List<T> items;

    public BaseItemList() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public BaseItemList(String[] labels) {
        this(Arrays.asList(labels), new ArrayList<T>());
    }

    public BaseItemList(List<String> labels) {
        this(labels, new ArrayList<T>());
    }

    public BaseItemList(String[] labels, List<T> items) {
        this(Arrays.asList(labels), items);
    }

    public BaseItemList(List<String> labels, List<T> items) {
        this.labels = labels;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /** Lets go of the data sets. */
    public void dispose() {
        items.clear();
    }

    /** Called after items were added; subclasses that keep figures over the items update them. */
    public void notifyChanged() {
    }

    /** The data set at this index. */
    public T u(int index) {
        return items.get(index);
    }

    /** Lets go of the data sets. */
    public void u() {
        dispose();
    }

    /** The x labels. */
    public List<String> b() {
        return labels;
    }
}
