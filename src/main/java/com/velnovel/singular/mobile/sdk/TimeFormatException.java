/*
 * Unchecked exception declaring no constructors, so it carries no message or cause.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeFormatException extends RuntimeException {
}
