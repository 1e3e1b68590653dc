/*
 * Returns the value unchanged, or throws IllegalArgumentException with the message when it is
 * null.
 */
package com.velnovel.singular.mobile.sdk;

public final class ArgCheck {

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
