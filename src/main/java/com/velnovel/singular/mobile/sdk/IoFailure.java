/*
 * Unchecked exception type declaring no members of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class IoFailure extends RuntimeException {
}
