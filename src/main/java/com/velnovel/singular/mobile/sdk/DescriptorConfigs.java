package com.velnovel.singular.mobile.sdk;

public final class DescriptorConfigs {
    /** Version 1.1, taken when a request names none. */
    public static final ProtocolInfo DEFAULT = new ProtocolInfo(1, 1);
}
