package com.velnovel.singular.mobile.sdk;

public final class KnownVersions {
    /** Version 1.0, the last without chunked bodies. */
    public static final ProtocolInfo BASELINE = new ProtocolInfo(1, 0);
}
