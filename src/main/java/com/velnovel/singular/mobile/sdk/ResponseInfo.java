/*
 * ContentMetadata that also exposes an integer status code and the headers.
 */
package com.velnovel.singular.mobile.sdk;

public abstract interface ResponseInfo extends ContentMetadata
{
    public abstract int getStatusCode();

    public abstract ByteBuffer2 getHeaders();
}
