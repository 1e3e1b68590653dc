/*
 * Output contract for serialized data: writes ints, strings, raw bytes, byte ranges and whole
 * buffers, exposes buffer metrics and flushes.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface MessageOutput {

    void writeInt(int v) throws IOException;

    void writeMessage(ByteBuffer2 buffer) throws IOException;

    void writeBytes(byte[] data) throws IOException;

    void writeString(String s) throws IOException;

    BufferMetrics getBuffer();

    void flush() throws IOException;

    void writeRange(byte[] data, int offset, int length) throws IOException;
}
