package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * A labelled list of chart entries.
 */
public abstract class Item<T> {
    public List<T> entries;
    public String label;

    public Item(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
