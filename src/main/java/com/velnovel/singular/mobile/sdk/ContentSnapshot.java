/*
 * A body that writes itself to a stream and reports size, emptiness, repeatability and header
 * metadata.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentSnapshot {
    void writeTo(OutputStream out) throws IOException;

    long size();

    boolean isEmpty();

    boolean isRepeatable();

    boolean isReady();

    ContentMetadata getFingerprint();

    ContentMetadata getMetadata();
}
