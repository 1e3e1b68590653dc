/*
 * Pairs a MIME type with a charset; instances come only from create, and only the charset has a
 * getter.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.Charset;

public class BodyContentType {
    private final String mimeType;
    private final Charset charset;

    private BodyContentType(String mimeType, Charset charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    public static BodyContentType create(String mimeType, Charset charset) {
        return new BodyContentType(mimeType, charset);
    }

    public Charset getCharset() {
        return charset;
    }
}
