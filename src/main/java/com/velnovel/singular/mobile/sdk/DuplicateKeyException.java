/*
 * Unchecked exception built only through its no-argument constructor, without message.
 */
package com.velnovel.singular.mobile.sdk;

public class DuplicateKeyException extends RuntimeException {
    public DuplicateKeyException() {
        super();
    }
}
