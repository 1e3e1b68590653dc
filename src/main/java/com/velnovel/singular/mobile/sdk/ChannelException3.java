/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class ChannelException3 extends RuntimeException {
}
