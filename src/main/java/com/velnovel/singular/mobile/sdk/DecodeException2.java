/*
 * Unchecked exception declaring nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class DecodeException2 extends RuntimeException {
}
