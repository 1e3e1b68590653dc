package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

/**
 * Writes a message's head line through the rewriter into the line buffer and the output.
 */
public abstract class BaseMessageWriter {
    public final MessageOutput output;
    public final ExpressionRewriter rewriter;
    public final ExpressionRewriter formatter;
    public final ByteBuffer2 lineBuffer = new ByteBuffer2(128);

    public BaseMessageWriter(MessageOutput output, ExpressionRewriter rewriter) {
        this.output = output;
        this.rewriter = rewriter;
        this.formatter = rewriter;
    }

    public BaseMessageWriter(MessageOutput output, ExpressionRewriter rewriter, Settings settings) {
        this(output, rewriter);
    }

    public abstract void writeHead(Frame frame) throws IOException;
}
