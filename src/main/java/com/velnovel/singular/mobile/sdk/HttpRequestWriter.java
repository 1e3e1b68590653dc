package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class HttpRequestWriter extends MessageWriterBase {
	/**
	 * Creates a writer for requests to a channel.
	 * 
	 * @param out     the output into which to write
	 */
	public HttpRequestWriter(MessageOutput out) {
		this(out, null);
	}
	/**
	 * Creates a writer for requests to a channel.
	 * 
	 * @param out   the output into which to write
	 * @param rewriter optional rewriter for the first line, may be null
	 */
	public HttpRequestWriter(MessageOutput out, ExpressionRewriter rewriter) {
		super(out, rewriter);
	}
	@Override
	public void writeMessage(Frame frame) throws IOException {
		try {
		writeRequest((Call2)frame);
		} catch (SdkRuntimeFault17 e) {
		}
	}
	public void writeRequest(Call2 request) throws IOException {
		ExpressionRewriter rewriter = this.rewriter;
		int parsed = Integer.parseInt("0");
		MessageWriterBase writer = null;
		int state;
		ByteBuffer2 buffer;
		Descriptor descriptor;
		if (parsed != 0) {
			state = 10;
			buffer = null;
			descriptor = null;
		} else {
			buffer = this.lineBuffer;
			descriptor = request.getDelegate();
			state = 3;
		}
		if (state != 0) {
			rewriter.rewriteFirst(buffer, descriptor);
			writer = this;
		}
		writer.output.writeMessage(this.lineBuffer);
	}

}
