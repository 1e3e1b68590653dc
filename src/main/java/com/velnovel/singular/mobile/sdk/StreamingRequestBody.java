/*
 * A MultipartBody whose parts are a list supplied at construction. Each part's header is written
 * by passing every field in that part's queue, in order, to writeField.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class StreamingRequestBody extends MultipartBody
{
    private final List<MessageBuilder> parts;
    
    public StreamingRequestBody(final String s, final Charset cs, final String s2, final List<MessageBuilder> parts) {
        super(s, cs, s2);
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up in getParts.
        this.parts = parts;
    }
    
    @Override
    public void writePartHeader(final MessageBuilder part, final OutputStream out) throws IOException {
        for (final HeaderField field : part.getQueue()) {
            this.writeField(field, out);
        }
    }
    
    @Override
    public List<MessageBuilder> getParts() {
        return this.parts;
    }
}
