/*
 * Unchecked exception type with no fields and only the implicit no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ParseException5 extends RuntimeException {
}
