/*
 * Unchecked exception with no fields, relying on RuntimeException's default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class EncodingException extends RuntimeException {
}
