package com.velnovel.singular.mobile.sdk;

/**
 * Makes a request from its request line.
 */
public interface RetryPolicy {
    Call2 create(Descriptor line);
}
