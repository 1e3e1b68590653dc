/*
 * Declares an unchecked exception type that adds no fields, messages or constructors.
 */
package com.velnovel.singular.mobile.sdk;

public class AuthorizationException extends RuntimeException {
}
