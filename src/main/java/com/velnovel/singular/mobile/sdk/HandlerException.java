/*
 * Unchecked exception type declaring nothing of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class HandlerException extends RuntimeException {
}
