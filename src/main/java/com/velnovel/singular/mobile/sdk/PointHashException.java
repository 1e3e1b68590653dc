/*
 * Unchecked exception type declaring nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class PointHashException extends RuntimeException {
}
