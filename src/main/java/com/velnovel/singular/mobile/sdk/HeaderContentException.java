/*
 * Unchecked exception with no message or state of its own, so throwing methods need no throws
 * clause.
 */
package com.velnovel.singular.mobile.sdk;

public class HeaderContentException extends RuntimeException {
}
