/*
 * Holds a major and minor version pair.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A protocol version, major.minor.
 */
public class ProtocolInfo implements DescriptorConfig, Entity {
    private final int major;
    private final int minor;

    public ProtocolInfo(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public boolean isAtMost(ProtocolInfo other) {
        // Compares major first, then minor: 1.0 and 1.1 are both at most 1.1, but 2.0 is not at
        // most 1.9.
        return major < other.major || major == other.major && minor <= other.minor;
    }
}
