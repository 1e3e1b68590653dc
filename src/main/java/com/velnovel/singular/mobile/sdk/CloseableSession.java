/*
 * Session whose closed state is read from, and whose shutdown is applied to, the connection
 * returned by getConnection.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class CloseableSession extends AbstractSession<ServerEndpoint, SessionConfig>
{

    public CloseableSession(String id, ServerEndpoint target, SessionConfig params)
    {
        super(id, target, params);
    }

    @Override
    public boolean isClosed()
    {
        try {
            // A StreamException while checking is reported as still open.
            return !getConnection().isOpen();
        }
        catch (StreamException ignored)
        {
            return false; }
    }

    @Override
    public void closeQuietly()
    {
        try
        {
            // Any IOException from closing is swallowed, so callers get no signal of failure.
            getConnection().close();
        }
        catch (IOException ioe)
        {
        }
    }
}
