/*
 * Holds a server's host, port and scheme, plus an InetAddress when built from one, as an immutable
 * value. Host and scheme are lowercased with Locale.ENGLISH when the endpoint is built. Equality
 * and hashing use only the normalized host, port and scheme. A port of -1 means none was given,
 * and getHostPort and toUriString then leave out the colon and number.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Locale;

public final class ServerEndpoint implements Cloneable, Serializable {

    private static final long serialVersionUID = -7529410654042457626L;

    public static final String DEFAULT_SCHEME = "http";

    public final String host;
    /**
     * Lowercase copy of host used only for equality and hashing; host "MyServer" gives "myserver"
     * here while host keeps its original case.
     */
    public final String normalizedHost;
    public final InetAddress address;
    public final String scheme;
    public final int port;

    public ServerEndpoint(String host, int port) {
        this(host, port, null);
    }

    public ServerEndpoint(ServerEndpoint host) {
        super();
        // Copies every field, including address, without normalizing again, since the source was
        // normalized when it was built.
        Preconditions3.notNull(host, BooleanFormatter.equals(3, 16, "\u001eRBV6.95\""));
        this.host = host.host;
        this.normalizedHost = host.normalizedHost;
        this.scheme = host.scheme;
        this.port = host.port;
        this.address = host.address;
    }

    public ServerEndpoint(String host, int port, String scheme) {
        super();
        this.host = Preconditions3.notBlank(host, PrefixChecker.startsWith("D93>4pi?9", 5, 106));
        // Locale.ENGLISH keeps case mapping independent of the device locale, so host comparison
        // gives the same result everywhere.
        this.normalizedHost = host.toLowerCase(Locale.ENGLISH);
        if (scheme != null) {
            this.scheme = scheme.toLowerCase(Locale.ENGLISH);
        } else {
            this.scheme = MessageSuffix.endsWith(2, 2, "cy{a");
        }
        this.port = port;
        this.address = null;
    }

    public ServerEndpoint(InetAddress address, int port) {
        this(address, port, null);
    }

    public ServerEndpoint(final String host) {
        this(host, -1, null);
    }

    public ServerEndpoint(final InetAddress address) {
        this(address, -1, null);
    }

    public ServerEndpoint(InetAddress address, int port, String scheme) {
        super();
        this.address = Preconditions3.notNull(address, BooleanFormatter.equals(5, 95, "\u00119sat2vu\"*}~"));
        // The host becomes the address's textual IP form, so equality compares IP text rather than
        // a name.
        this.host = address.getHostAddress();
        this.normalizedHost = host.toLowerCase(Locale.ENGLISH);
        if (scheme != null) {
            this.scheme = scheme.toLowerCase(Locale.ENGLISH);
        } else {
            this.scheme = BooleanFormatter.equals(3, 15, ">q`s");
        }
        this.port = port;
    }

    public String getHostPort() {
        if (port != -1) {
            // Capacity adds six characters for the colon and up to five port digits; host "db"
            // with port 5432 gives "db:5432".
            StringBuilder buf = new StringBuilder(host.length() + 6);
            buf.append(host);
            buf.append(":");
            buf.append(Integer.toString(port));
            return buf.toString();
        } else {
            return host;
        }
    }

    public String getHost() {
        return host;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getScheme() {
        return scheme;
    }

    public String toUriString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(scheme);
        buffer.append(StringCodec.toString(2, "d~k"));
        buffer.append(host);
        if (port != -1) {
            buffer.append(':');
            buffer.append(Integer.toString(port));
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        return toUriString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ServerEndpoint) {
            ServerEndpoint that = (ServerEndpoint) obj;
            // Address is not compared, so an endpoint built from an InetAddress equals one built
            // from the same IP text with the same port and scheme.
            return this.normalizedHost.equals(that.normalizedHost)
                    && this.port == that.port
                    && this.scheme.equals(that.scheme);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal endpoints hash alike.
        int hash = 17;
        hash = HashCodes.combine(hash, this.normalizedHost);
        hash = HashCodes.combineInt(hash, this.port);
        hash = HashCodes.combine(hash, this.scheme);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
