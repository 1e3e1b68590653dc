/*
 * Unchecked exception type with nothing beyond RuntimeException's own members.
 */
package com.velnovel.singular.mobile.sdk;

public class EnqueueException extends RuntimeException {
}
