/*
 * Declares a bare unchecked exception subtype with only the default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class FormatException extends RuntimeException {
}
