/*
 * Unchecked exception with no members beyond the implicit default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class MalformedPacketException extends RuntimeException {
}
