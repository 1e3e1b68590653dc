/*
 * Folds values into a hash as hash times 37 plus the value's hash, with null counted as 0.
 */
package com.velnovel.singular.mobile.sdk;

public final class HashCodes {

    public static int combine(int hash, Object value) {
        return combineInt(hash, value != null ? value.hashCode() : 0);
    }

    public static int combineInt(int hash, int value) {
        return hash * 37 + value;
    }
}
