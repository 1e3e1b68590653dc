/*
 * Unchecked exception with nothing declared in its body, so it has only the implicit no-argument
 * constructor and no message.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeoutRuntimeException extends RuntimeException {

}
