/*
 * Unchecked exception declaring no fields or messages.
 */
package com.velnovel.singular.mobile.sdk;

public class ContentException extends RuntimeException {
}
