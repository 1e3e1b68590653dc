/*
 * Reports whether it is open and can be closed, which may throw IOException.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface SessionConfig {
    boolean isOpen();

    void close() throws IOException;
}
