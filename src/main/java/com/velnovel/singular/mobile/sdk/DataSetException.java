/*
 * Unchecked exception with no extra fields or messages.
 */
package com.velnovel.singular.mobile.sdk;

public class DataSetException extends RuntimeException {
}
