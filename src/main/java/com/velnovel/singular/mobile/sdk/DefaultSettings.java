/*
 * Enumeration with a single DEFAULT constant and no behaviour.
 */
package com.velnovel.singular.mobile.sdk;

public enum DefaultSettings {
    DEFAULT
}
