/*
 * Marker interface adding nothing to LengthReader.
 */
package com.velnovel.singular.mobile.sdk;

public interface LengthResolver extends LengthReader {
}
