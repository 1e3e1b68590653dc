/*
 * Interface for reading headers by name and replacing the whole header set.
 */
package com.velnovel.singular.mobile.sdk;

public interface Frame {
    ContentMetadata getHeader(String name);

    ContentMetadata[] getHeaders(String name);

    void setHeaders(ContentMetadata[] headers);
}
