/*
 * Unchecked exception with no fields or constructors of its own to fill.
 */
package com.velnovel.singular.mobile.sdk;

public class RequestException extends RuntimeException {
}
