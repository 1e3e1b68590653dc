package com.velnovel.singular.mobile.sdk;

/**
 * A request that also gives its protocol.
 */
public interface RequestContext extends Call2 {
    DescriptorConfig getContent();
}
