package com.velnovel.singular.mobile.sdk;

/**
 * A request: its line and its headers.
 */
public interface Call2 extends Frame {
    Descriptor getDelegate();

    boolean hasHeader(String name);

    void setHeader(String name, String value);
}
