/*
 * Unchecked exception that declares nothing, so only RuntimeException's own behaviour applies.
 */
package com.velnovel.singular.mobile.sdk;

public class SeriesException extends RuntimeException {
}
