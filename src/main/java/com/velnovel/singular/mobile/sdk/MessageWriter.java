/*
 * Writes a response head: the formatter renders the message status into the shared line buffer,
 * then the output writes that buffer. A LineWriteException from either step is caught and dropped.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class MessageWriter extends BaseMessageWriter {
    public MessageWriter(MessageOutput messageOutput, ExpressionRewriter formatter) {
        super(messageOutput, formatter);
    }

    public MessageWriter(MessageOutput messageOutput) {
        super(messageOutput, null);
    }
    @Override
    public void writeHead(Frame frame) throws IOException {
        try {
            // The cast means any Frame that is not a ResponseMessage throws ClassCastException.
            writeTo((ResponseMessage)frame);
        } catch (LineWriteException e) {

        }
    }
    public void writeTo(ResponseMessage message) throws IOException {
        // Each conditional yields this, since Integer.parseInt("0") is 0; the buffer must be
        // rewritten before it is handed to the output.
        try {
            (Integer.parseInt("0") != 0 ? null : this).formatter.rewriteBy((Integer.parseInt("0") != 0 ? null : this).lineBuffer, message.getStatus());
            (Integer.parseInt("0") != 0 ? null : this).output.writeMessage((Integer.parseInt("0") != 0 ? null : this).lineBuffer);
        } catch (LineWriteException e) {

        }
    }
}
