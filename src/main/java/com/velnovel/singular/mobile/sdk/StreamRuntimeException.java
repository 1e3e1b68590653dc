/*
 * Unchecked exception with no members of its own, so it is created only through the implicit
 * no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class StreamRuntimeException extends RuntimeException {

}
