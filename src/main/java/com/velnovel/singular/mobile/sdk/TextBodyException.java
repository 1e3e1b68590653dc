/*
 * Unchecked exception with only the implicit constructor, carrying no message or cause.
 */
package com.velnovel.singular.mobile.sdk;

public class TextBodyException extends RuntimeException {
}
