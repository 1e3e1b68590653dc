/*
 * Unchecked exception with no members, so it is thrown without any message.
 */
package com.velnovel.singular.mobile.sdk;

public class StoreWriteException extends RuntimeException {
}
