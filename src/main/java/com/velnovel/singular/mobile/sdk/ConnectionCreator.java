package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.net.Socket;

/**
 * Makes a connection over an accepted socket.
 */
public interface ConnectionCreator {
    Connection createConnection(Socket socket) throws IOException;
}
