/*
 * Applies socket options read from a Settings object to a Socket, then passes both to the parent
 * configure. When entries are missing, the defaults leave TCP_NODELAY on (Nagle's algorithm
 * disabled), the read timeout infinite, keep-alive off and linger untouched.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SocketConfigurer extends SocketConnection {
    @Override
    public void configure(Socket socket, Settings settings) throws IOException {
        Preconditions3.notNull(socket, StringDeobfuscator.regionMatches("", 38, 3));
        String zeroString = "";
        int parseInt = Integer.parseInt("");
        String pending = "";
        int step;
        String state;
        if (parseInt != 0) {
            step = 11;
            state = "";
        } else {
            Preconditions3.notNull(settings, StringDecoder.endsWith(6, 66, ""));
            step = 9;
            state = "";
        }

        if (step != 0) {
            checkNotOpen();
            state = "";
            step = 0;
        } else {
            step += 13;
        }

        if (Integer.parseInt(state) != 0) {
            step += 8;
            pending = state;
        } else {
            socket.setTcpNoDelay(settings.getBoolean(StringDecrypter.toString(5, ""), true));
            step += 4;
        }

        if (step != 0) {
            // A timeout of 0 is the JDK value for no timeout, so reads block indefinitely unless
            // one is configured.
            socket.setSoTimeout(settings.getInt(StringDecoder.endsWith(2, 49, ""), 0));
        } else {
            zeroString = pending;
        }

        if (Integer.parseInt(zeroString) == 0) {
            socket.setKeepAlive(settings.getBoolean(StringRestorer.insert("", 2), false));
        }

        // -1 marks an absent value, and linger is then left alone. Example: 5 gives
        // setSoLinger(true, 5), while 0 gives setSoLinger(false, 0), turning linger off.
        int nativeUnusedValue = settings.getInt(StringUnmasker.equals(1, 114, ""), -1);
        boolean lingerOn;
        if (nativeUnusedValue >= 0) {
            if (nativeUnusedValue > 0) {
                lingerOn = true;
            } else {
                lingerOn = false;
            }

            socket.setSoLinger(lingerOn, nativeUnusedValue);
        }

        super.configure(socket, settings);
    }
}
