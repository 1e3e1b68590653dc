/*
 * Unchecked exception with only the implicit default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class SessionExpiredException extends RuntimeException {
}
