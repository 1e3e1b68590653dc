/*
 * Unchecked exception with no fields and only the implicit no-argument constructor, so it carries
 * no message or cause.
 */
package com.velnovel.singular.mobile.sdk;

public class NetworkRuntimeException extends RuntimeException {

}
