package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each piece as a chunk (its length in hex on a line, the bytes, a line end) and a last
 * empty chunk when closed.
 */
public class DelimitedOutputStream extends OutputStream {
    private final MessageOutput out;
    private boolean closed;

    public DelimitedOutputStream(MessageOutput out) {
        this.out = out;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (len > 0) {
            out.writeString(Integer.toHexString(len));
            out.writeRange(b, off, len);
            out.writeString("");
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            closed = true;
            out.writeString("0");
            out.writeString("");
            out.flush();
        }
    }
}
