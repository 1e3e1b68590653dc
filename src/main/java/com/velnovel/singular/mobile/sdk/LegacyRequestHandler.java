/*
 * A deprecated writer whose head step treats the frame as a ResponseMessage. It has the rewriter
 * fill lineBuffer from the status and then writes that buffer to the output.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

@Deprecated
public class LegacyRequestHandler extends BaseMessageWriter {
  public LegacyRequestHandler(MessageOutput output, ExpressionRewriter rewriter, Settings settings) {
    super(output, rewriter, settings);
  }

  @Override
  public void writeHead(Frame frame) throws IOException {
    try {
      processRequest((ResponseMessage) frame);
    } catch (WriteException ex) {
    }
  }

  public void processRequest(ResponseMessage frame) throws IOException {
    this.rewriter.rewriteBy(lineBuffer, frame.getStatus());
    output.writeMessage(lineBuffer);
  }
}
