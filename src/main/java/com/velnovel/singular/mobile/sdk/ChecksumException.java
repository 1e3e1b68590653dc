/*
 * Declares an unchecked exception type with no added state or constructors.
 */
package com.velnovel.singular.mobile.sdk;

public class ChecksumException extends RuntimeException {
}
