package com.velnovel.singular.mobile.sdk;

/**
 * Makes a reader of messages of type T from an input.
 */
public interface ValueSource<T extends Frame> {
    MessageFactory<T> createProvider(InputStreamReader2 input, ReaderConfig config);
}
