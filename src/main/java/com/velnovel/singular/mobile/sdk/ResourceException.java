/*
 * Unchecked exception carrying no message or cause, via a no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ResourceException extends RuntimeException {
    public ResourceException() {
        super();
    }


}
