/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class QuotaExceededException extends RuntimeException {
}
