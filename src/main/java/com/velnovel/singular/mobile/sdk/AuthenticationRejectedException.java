/*
 * Unchecked exception that declares nothing beyond the implicit no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class AuthenticationRejectedException extends RuntimeException {
}
