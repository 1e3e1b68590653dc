package com.velnovel.singular.mobile.sdk;

public final class FloatChecks {

    /** A width that is not a number or below zero becomes 0. */
    public static float sanitize(float value) {
        return Float.isNaN(value) || value < 0f ? 0f : value;
    }
}
