/*
 * Unchecked exception without fields or messages of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class CollectionException extends RuntimeException {
}
