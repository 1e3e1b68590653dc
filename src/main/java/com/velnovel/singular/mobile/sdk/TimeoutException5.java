/*
 * Declares an unchecked exception type with no fields or constructors of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeoutException5 extends RuntimeException {
}
