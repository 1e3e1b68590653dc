package com.velnovel.singular.mobile.sdk;

/**
 * Builds a response from its status.
 */
public interface Response2 {
    Frame build(Packet status, Chain context);
}
