/*
 * Unchecked exception declaring no fields or explicit constructors.
 */
package com.velnovel.singular.mobile.sdk;

public class ResponseTooLargeException extends RuntimeException {
}
