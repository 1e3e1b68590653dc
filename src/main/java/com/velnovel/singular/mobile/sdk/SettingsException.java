/*
 * Unchecked exception with no members, so it is thrown without a message.
 */
package com.velnovel.singular.mobile.sdk;

public class SettingsException extends RuntimeException {
}
