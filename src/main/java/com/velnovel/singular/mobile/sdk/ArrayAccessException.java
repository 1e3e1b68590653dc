/*
 * Unchecked exception with no fields or message of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class ArrayAccessException extends RuntimeException {
}
