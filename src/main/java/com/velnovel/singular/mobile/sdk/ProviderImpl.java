/*
 * A single line buffer is shared by every read, so each result is built from only the line just
 * read.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

/**
 * Reads a request: its request line, then its headers.
 */
public class ProviderImpl extends AbstractHeaderParser<Call2> {
    private final RetryPolicy requests;
    /**
     * Reused for every createResult call and cleared first, so no text from the previous line
     * reaches the next parse.
     */
    private final ByteBuffer2 line = new ByteBuffer2(128);

    public ProviderImpl(InputStreamReader2 input, MessageParserFactory parser, RetryPolicy requests,
                        ReaderConfig config) {
        // Only a MessageConstraints config carries limits; any other config, DefaultReaderConfig
        // included, passes null to the superclass.
        super(input, parser, config instanceof MessageConstraints ? (MessageConstraints) config : null);
        // A null policy falls back to the default one, which wraps every descriptor in a
        // HeaderEntry.
        this.requests = requests != null ? requests : DefaultRetryPolicy.INSTANCE;
    }

    @Override
    public Call2 createResult(InputStreamReader2 input) throws IOException {
        line.clear();
        // -1 means the input ended before a line was read; this is reported as SdkIoException
        // rather than returning an empty request.
        if (input.readLineInto(line) == -1) {
            throw new SdkIoException("end of input");
        }
        return requests.create(parser.createResponseLine(line, new BoundedCursor(0, line.length())));
    }
}
