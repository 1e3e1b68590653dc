/*
 * Interface that turns a float value into its display string.
 */
package com.velnovel.singular.mobile.sdk;

public interface Formatter {
    String format(float value);
}
