/*
 * Unchecked exception that adds nothing to RuntimeException's state.
 */
package com.velnovel.singular.mobile.sdk;

public class SocketSetupException extends RuntimeException {
}
