/*
 * Null-tolerant checks; isEmpty needs length zero, isBlank also accepts text trim empties, like
 * spaces.
 */
package com.velnovel.singular.mobile.sdk;

public final class StringChecks {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
