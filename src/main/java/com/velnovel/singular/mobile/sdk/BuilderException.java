/*
 * Unchecked exception that adds no fields or messages.
 */
package com.velnovel.singular.mobile.sdk;

public class BuilderException extends RuntimeException {
}
