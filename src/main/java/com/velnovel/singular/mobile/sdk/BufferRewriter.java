/*
 * Declares four operations that each take a ByteBuffer2 plus one other object and return a
 * ByteBuffer2.
 */
package com.velnovel.singular.mobile.sdk;

public interface BufferRewriter {
    ByteBuffer2 rewriteFirst(
            ByteBuffer2 buffer, Descriptor descriptor
    );

    ByteBuffer2 rewriteSecond(
            ByteBuffer2 buffer, HeaderField field
    );

    ByteBuffer2 rewriteAt(ByteBuffer2 buffer, Frame frame);

    ByteBuffer2 rewriteBy(ByteBuffer2 buffer, Packet packet);
}
