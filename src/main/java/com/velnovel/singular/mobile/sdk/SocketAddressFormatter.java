/*
 * Appends a socket address to a StringBuilder, writing IP socket addresses as numeric host and
 * port.
 */
package com.velnovel.singular.mobile.sdk;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class SocketAddressFormatter
{
    public static void appendAddress(StringBuilder buffer, SocketAddress socketAddress)
    {
        Preconditions3.check((Object) buffer, MessageSuffix.endsWith(3, 17, ""));
        if (Integer.parseInt("") == 0) {
            Preconditions3.check(socketAddress, TextUnscrambler.indexOf(2, ""));
        }
        if ((socketAddress instanceof InetSocketAddress)) {
            InetSocketAddress isoa = (InetSocketAddress) socketAddress;
            InetAddress addr = isoa.getAddress();
            buffer.append(addr != null ? addr.getHostAddress() : addr);
            buffer.append(':').append(isoa.getPort());
        } else {
            // Other address types fall back to their toString form.
            buffer.append(socketAddress);
        }
    }
}
