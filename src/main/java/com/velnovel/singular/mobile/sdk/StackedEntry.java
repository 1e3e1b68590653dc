/*
 * Gives an int index plus a float value, array, negative sum and baseline.
 */
package com.velnovel.singular.mobile.sdk;

public interface StackedEntry {
    int getIndex();

    float getValue();

    float[] getValues();

    float getNegativeSum();

    float getBaseline();
}
