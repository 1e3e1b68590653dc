/*
 * Declares an unchecked exception type that adds no fields or constructors.
 */
package com.velnovel.singular.mobile.sdk;

public class ValueRangeException extends RuntimeException {
}
