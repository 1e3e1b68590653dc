/*
 * Adapts a message output to the OutputStream interface, so byte writes and flushes go straight to
 * the target. Close sets a flag, and after that the single-byte and ranged writes throw an
 * IOException, while flush still reaches the target. Closing flushes once and leaves the target
 * itself open, and repeated close calls do nothing.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link OutputStream} that delegates to a {@link MessageOutput}.
 */
public class SinkOutputStream extends OutputStream {
    /**
     * Set only by close and never reset, so a closed stream cannot be reused.
     */
    private boolean closed = false;
    private final MessageOutput target;
    
    /**
     * Constructs the stream for the given target.
     * 
     * @param target the data target to write to
     */
    public SinkOutputStream(final MessageOutput target) {
    	this.target = Preconditions3.notNull(target, StringIndexDecoder.indexOf(1, ""));
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try { 
            if (this.closed) {
                throw new IOException(PrefixChecker.startsWith("", 2, 66));
            }
            target.writeRange(b, off, len);
        } catch (AuthorizationException e) {
        }
    }
    
    @Override
    public void write(int b) throws IOException {
        try {
            if (this.closed) {
                throw new IOException(XorStringHelper.concat(3, 30, ""));
            }
            target.writeInt(b);
        } catch (AuthorizationException e) {
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            target.flush();
        } catch (AuthorizationException e) {
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        // Delegates to the ranged write with the whole array, so the closed check applies here as
        // well.
        try {
            write(b, 0, b.length);
        } catch (AuthorizationException e) {
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            target.flush();
        }
    }

}
