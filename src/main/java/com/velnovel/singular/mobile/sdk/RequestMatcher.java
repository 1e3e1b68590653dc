/*
 * Single-method test of whether a response and its chain match.
 */
package com.velnovel.singular.mobile.sdk;

public interface RequestMatcher {
  boolean matches(ResponseMessage responseMessage, Chain responseWriter);
}
