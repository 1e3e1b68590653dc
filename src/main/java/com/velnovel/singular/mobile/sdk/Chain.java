package com.velnovel.singular.mobile.sdk;

/**
 * The context a handler runs in: named values.
 */
public interface Chain {
}
