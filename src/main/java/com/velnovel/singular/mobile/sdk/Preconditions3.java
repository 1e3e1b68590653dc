/*
 * Groups argument checks in which every object check starts with notNull, so a null always fails
 * with the caller's message before any other test runs.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Argument checks: each throws IllegalArgumentException with the given message when its argument
 * fails, and otherwise hands the argument back.
 */
public final class Preconditions3 {

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * checkNotNull, requireNonNull, require and check all behave exactly as notNull.
     */
    public static <T> T checkNotNull(T value, String message) {
        return notNull(value, message);
    }

    public static <T> T requireNonNull(T value, String message) {
        return notNull(value, message);
    }

    public static <T> T require(T value, String message) {
        return notNull(value, message);
    }

    public static <T> T check(T value, String message) {
        return notNull(value, message);
    }

    public static <T extends CharSequence> T notEmpty(T value, String message) {
        // Empty means length zero, so " " passes here but fails notBlank.
        if (notNull(value, message).length() == 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T extends CharSequence> T notBlank(T value, String message) {
        // trim drops characters up to U+0020, so text made only of spaces, tabs or line breaks
        // fails.
        if (notNull(value, message).toString().trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static int positive(int value, String message) {
        // Zero fails here but passes notNegative.
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static int notNegative(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
