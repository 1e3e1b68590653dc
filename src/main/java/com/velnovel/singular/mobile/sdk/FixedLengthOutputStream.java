/*
 * Passes written bytes on to a MessageOutput until a byte budget set at construction is used up.
 * It counts the budget down with each write.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes at most the given number of bytes; what goes beyond is dropped.
 */
public class FixedLengthOutputStream extends OutputStream {
    private final MessageOutput out;
    private long remaining;

    public FixedLengthOutputStream(MessageOutput out, long length) {
        this.out = out;
        this.remaining = length;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Clamping to remaining keeps the int cast in range: with 10 left and len 25, 10 bytes go
        // out, the other 15 are dropped, and remaining becomes 0.
        int n = (int) Math.min(len, remaining);
        if (n > 0) {
            out.writeRange(b, off, n);
            remaining -= n;
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (remaining > 0) {
            out.writeInt(b);
            remaining--;
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }
}
