/*
 * Declares no members; ValueSource.createProvider takes one as its reader config.
 */
package com.velnovel.singular.mobile.sdk;

public interface ReaderConfig {
}
