/*
 * Like ContentSnapshot, but it can also open an input stream and be checked by validate, which may
 * throw IOException.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The body of a message.
 */
public interface ContentSource {
    void writeTo(OutputStream out) throws IOException;

    long size();

    InputStream openStream() throws IOException;

    boolean isEmpty();

    boolean isRepeatable();

    void validate() throws IOException;

    boolean isReady();

    ContentMetadata getFingerprint();

    ContentMetadata getMetadata();
}
