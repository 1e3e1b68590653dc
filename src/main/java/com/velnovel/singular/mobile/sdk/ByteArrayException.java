/*
 * Unchecked exception with no fields or messages of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class ByteArrayException extends RuntimeException {
}
