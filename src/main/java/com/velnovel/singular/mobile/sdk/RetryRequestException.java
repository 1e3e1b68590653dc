/*
 * Unchecked exception; ChainedHandler catches it to end a pass early.
 */
package com.velnovel.singular.mobile.sdk;

public class RetryRequestException extends RuntimeException {
}
