package com.velnovel.singular.mobile.sdk;

/**
 * A status: protocol, code and label.
 */
public interface Packet {
    ProtocolInfo getProtocol();

    int getCode();

    String getLabel();
}
