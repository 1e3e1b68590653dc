package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link Content} that can write itself to a stream.
 * 
 */
public interface WritableContent extends Content {
	
	/**
	 * Returns the content type.
	 * 
	 * @return The content type, or <code>null</code> if unknown.
	 */
	public String getContentType();

	/**
	 * Writes the content to a stream.
	 * 
	 * @param writer
	 *            The stream to write to.
	 * @throws IOException
	 *             If an error occurs during the writing.
	 */
	public void writeTo(OutputStream writer) throws IOException;
}
