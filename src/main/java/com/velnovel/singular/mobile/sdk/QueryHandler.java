/*
 * Declares four lookups that read a ByteBuffer2 under the bounds of a BoundedCursor. They return
 * either every QueryResult or a single one, or the first HeaderValue or an array of them. Each may
 * throw MalformedException.
 */
package com.velnovel.singular.mobile.sdk;

public interface QueryHandler {
	QueryResult[] queryAll(ByteBuffer2 byteBuffer, BoundedCursor uint8Array) throws MalformedException;

	HeaderValue queryFirst(ByteBuffer2 byteBuffer, BoundedCursor uint8Array) throws MalformedException;

	HeaderValue[] queryArray(ByteBuffer2 byteBuffer, BoundedCursor uint8Array) throws MalformedException;

	QueryResult queryOne(ByteBuffer2 byteBuffer, BoundedCursor uint8Array)
			throws MalformedException;
}
