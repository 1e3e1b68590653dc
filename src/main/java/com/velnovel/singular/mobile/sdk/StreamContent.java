/*
 * Wraps an InputStream as content with unknown length (-1), a MediaType and an optional content
 * type. writeTo copies the input to the given output in 4096-byte chunks, flushes the output, and
 * closes the input in a finally block even if copying fails. The output is left open for the
 * caller.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Content based on an input stream.
 * 
 */
public class StreamContent extends AbstractContent {

	private final InputStream stream;

	private final String contentType;

	public StreamContent(final InputStream stream, final MediaType mediaType) {
		// Leaves the content type null.
		this(stream, mediaType, null);
	}

	public StreamContent(final InputStream stream, final MediaType mediaType, final String contentType) {
		super(mediaType);
		
// The stream goes through Preconditions3.require before it is stored.
Preconditions3.require(stream, PrefixChecker.startsWith("", 2, 103));
		this.stream = stream;
		this.contentType=contentType;
	}

	public StreamContent(final InputStream stream, final String contentType) {
		// Uses MediaType.DEFAULT when only a content type is given.
		this(stream, MediaType.DEFAULT, contentType);
	}

	
	@Deprecated
	public StreamContent(final InputStream stream, String mediaTypeName, final String contentType) {
		// Converts the name with MediaType.parse before delegating.
		this(stream, MediaType.parse(mediaTypeName), contentType);
	}

	@Override
	public String getTypeName() {
		return TextUnscrambler.indexOf(4, "");
	}

	/**
	 * Returns -1, as the content length is unknown.
	 * 
	 * @return -1.
	 */
	@Override
	public long getContentLength() {
		return -1;
	}

	/**
	 * Returns the content type.
	 * 
	 * @return The content type, or <code>null</code> if none was given.
	 */
	@Override
	public String getContentType() {
		return this.contentType;
	}

	/**
	 * Returns the stream.
	 * 
	 * @return The stream.
	 */
	public InputStream getStream() {
		return stream;
	}

	@Override
	public void writeTo(final OutputStream stream) throws IOException {
		
// The parameter named stream shadows the field, so inside this method this.stream is the input and
// stream is the output.
Preconditions3.require(stream, TextEquals.equals(5, 59, ""));
		try {
			byte[] buffer = new byte[4096];
			int size = 0;
			
			// read returns -1 only at end of input, so a 10000-byte input is copied as 4096, 4096
			// and 1808 bytes.
			while ((size = this.stream.read(buffer)) != -1) {
				stream.write(buffer, 0, size);	
			}
			
			stream.flush();
		}
		finally {
			// The input is closed here even if copying fails, so a second writeTo reads from a
			// closed stream.
			this.stream.close();
		}
	}
}
