/*
 * Unchecked exception that adds nothing of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class ConversionException extends RuntimeException {
}
