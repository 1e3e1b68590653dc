/*
 * Unchecked exception declaring no constructors, so it has no message or cause.
 */
package com.velnovel.singular.mobile.sdk;

public class ReplayException extends RuntimeException {
}
