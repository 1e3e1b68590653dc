/*
 * Unchecked exception with no message or cause, only a no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ChannelException extends RuntimeException {
    public ChannelException() {
        super();
    }
}
