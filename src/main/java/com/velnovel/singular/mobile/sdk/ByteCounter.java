package com.velnovel.singular.mobile.sdk;

/**
 * Counts the bytes a reader took in.
 */
public interface ByteCounter extends TransferMetrics {
    void record(int count);
}
