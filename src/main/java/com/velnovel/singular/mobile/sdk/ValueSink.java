package com.velnovel.singular.mobile.sdk;

/**
 * Makes a writer of messages of type T.
 */
public interface ValueSink<T extends Frame> {
}
