/*
 * Produces one new frame of type T per call, and may fail with an I/O or request error.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface MessageFactory<T extends Frame> {
   T create() throws IOException, RequestException;
}
