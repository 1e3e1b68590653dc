/*
 * Data set base that only passes its entries and label up to Item.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

public abstract class BaseDataSet<T> extends Item<T> {

    public BaseDataSet(List<T> entries, String label) {
        super(entries, label);
    }
}
