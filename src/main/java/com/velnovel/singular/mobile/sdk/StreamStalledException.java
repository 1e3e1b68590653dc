/*
 * Unchecked exception declaring only the implicit no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class StreamStalledException extends RuntimeException {
}
