/*
 * Unchecked exception whose constructor body is empty, so it has no message.
 */
package com.velnovel.singular.mobile.sdk;

public class InvalidRequestException extends RuntimeException {
    public InvalidRequestException() {

    }
}
