/*
 * Unchecked exception that declares no constructors, fields or methods of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class StoreException extends RuntimeException {
}
