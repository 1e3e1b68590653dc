/*
 * Declares an unchecked exception type with no added state.
 */
package com.velnovel.singular.mobile.sdk;

public class ResourceLimitException extends RuntimeException {
}
