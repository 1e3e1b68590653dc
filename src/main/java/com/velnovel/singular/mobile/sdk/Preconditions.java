/*
 * Null check that throws IllegalArgumentException with the given message, and otherwise returns
 * the value.
 */
package com.velnovel.singular.mobile.sdk;

public final class Preconditions {

    public static <T> T require(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
