/*
 * Checked IOException that carries only a message, so callers must declare or catch it.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class StreamProtocolException extends IOException
{
    private static final long serialVersionUID = 6077207720446368695L;

    public StreamProtocolException(String message)
    {
        super(message);
    }
}
