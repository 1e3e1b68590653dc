/*
 * Checked IOException subtype holding only a message, so callers must declare or catch it.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class SdkIoException extends IOException {
    private static final long serialVersionUID = -7658940387386078766L;

    public SdkIoException(final String message) {
        super(message);
    }
}
