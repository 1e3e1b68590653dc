package com.velnovel.singular.mobile.sdk;

/**
 * Unchecked, so callers need neither declare nor catch it.
 * Unchecked, so callers need not declare it. It carries no message and no cause.
 */
public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException() {
        super();
    }

}
