/*
 * Unchecked exception whose empty constructor leaves message and cause unset.
 */
package com.velnovel.singular.mobile.sdk;

public class UnexpectedStateException extends RuntimeException {
    public UnexpectedStateException() {}

}
