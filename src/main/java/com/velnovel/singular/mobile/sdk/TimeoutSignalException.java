/*
 * Unchecked exception with no members beyond the default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeoutSignalException extends RuntimeException {
}
