/*
 * Unchecked exception declaring nothing, so only RuntimeException's behaviour applies to it.
 */
package com.velnovel.singular.mobile.sdk;

public class StringDecodeException extends RuntimeException {
}
