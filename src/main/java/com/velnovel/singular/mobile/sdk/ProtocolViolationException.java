/*
 * Unchecked exception that carries no message or extra state.
 */
package com.velnovel.singular.mobile.sdk;

public class ProtocolViolationException extends RuntimeException {
}
