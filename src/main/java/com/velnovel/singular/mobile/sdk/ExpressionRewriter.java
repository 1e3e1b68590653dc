/*
 * Marker interface adding nothing to BufferRewriter; the message writer base takes one.
 */
package com.velnovel.singular.mobile.sdk;

public interface ExpressionRewriter extends BufferRewriter {
}
