package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface InputStreamReader2 {
    /** Reads one line into out without its terminator; -1 at end of input. */
    int readLineInto(ByteBuffer2 out) throws IOException;
}
