/*
 * Unchecked exception adding nothing to RuntimeException; it is thrown without a message.
 */
package com.velnovel.singular.mobile.sdk;

public class RequestStateException extends RuntimeException {
}
