/*
 * Unchecked exception with no message or cause, only a no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeoutException extends RuntimeException {
    public TimeoutException() {
        super();
    }
}
