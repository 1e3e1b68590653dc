package com.velnovel.singular.mobile.sdk;

public interface MessageParserFactory {

    boolean accepts(final ByteBuffer2 buffer2, final BoundedCursor boundedCursor);

    Packet parseMessage(
            final ByteBuffer2 buffer2,
            final BoundedCursor boundedCursor) throws SdkRuntimeException2;

    Descriptor createResponseLine(
            final ByteBuffer2 bb,
            final BoundedCursor cur) throws SdkRuntimeException2;

    /**
     * Parses the {@code ByteBuffer2} holding a single (possibly folded) header line
     * and returns a {@code ContentMetadata} object.
     */
    ContentMetadata parseHeader(final ByteBuffer2 buf) throws SdkRuntimeException2;

    Entity createEntity(
            final ByteBuffer2 headerBuf,
            final BoundedCursor bodyCur) throws SdkRuntimeException2;



}
