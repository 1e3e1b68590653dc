/*
 * Declares a bare unchecked exception subtype with only the default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ConnectionException3 extends RuntimeException {
}
