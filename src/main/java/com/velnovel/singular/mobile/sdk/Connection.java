package com.velnovel.singular.mobile.sdk;

/**
 * A connection that receives requests and sends responses.
 */
public interface Connection extends BaseConnection {
}
