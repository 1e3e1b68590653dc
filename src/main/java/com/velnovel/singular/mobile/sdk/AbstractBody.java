/*
 * Base for a body that knows its content type and writes its own bytes to a stream; subclasses
 * supply the type, length and encoding values and the bytes.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A body of a given content type.
 */
public abstract class AbstractBody {
    private final BodyContentType bodyContentType;

    public AbstractBody(BodyContentType bodyContentType) {
        this.bodyContentType = bodyContentType;
    }

    public BodyContentType getBodyContentType() {
        return bodyContentType;
    }

    public abstract String getContentType();

    public abstract long getContentLength();

    public abstract String getContentEncoding();

    public abstract void writeTo(OutputStream out) throws IOException;
}
