/*
 * Unchecked exception with no members, told apart only by its type.
 */
package com.velnovel.singular.mobile.sdk;

@SuppressWarnings("serial")
public class AuthException2 extends RuntimeException
{
}
