/*
 * Abstract writer that routes head writing to the subclass's writeMessage and passes the output
 * and rewriter to BaseMessageWriter.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public abstract class MessageWriterBase extends BaseMessageWriter {

    public MessageWriterBase(MessageOutput output, ExpressionRewriter rewriter) {
        super(output, rewriter);
    }

    public abstract void writeMessage(Frame frame) throws IOException;

    @Override
    public void writeHead(Frame frame) throws IOException {
        writeMessage(frame);
    }
}
