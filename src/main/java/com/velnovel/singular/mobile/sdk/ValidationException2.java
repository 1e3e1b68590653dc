/*
 * Unchecked exception with no fields; only its type carries meaning.
 */
package com.velnovel.singular.mobile.sdk;

public class ValidationException2 extends RuntimeException {
}
