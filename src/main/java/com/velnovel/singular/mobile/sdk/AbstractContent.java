/*
 * Answers the message and suffix queries from its media type's name and charset, and the
 * description from the subclass's type name.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A part's content of a given media type.
 */
public abstract class AbstractContent implements WritableContent {
    private final MediaType mediaType;

    public AbstractContent(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String getMessage() {
        return mediaType.getName();
    }

    @Override
    public String getSuffix() {
        return mediaType.getCharset();
    }

    @Override
    public String getDescription() {
        return getTypeName();
    }
}
