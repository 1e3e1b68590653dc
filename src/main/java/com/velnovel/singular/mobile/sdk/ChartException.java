/*
 * Unchecked exception that declares nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class ChartException extends RuntimeException {
}
