/*
 * Unchecked exception that adds nothing to RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class ConnectionSetupException extends RuntimeException {
}
