/*
 * Unchecked exception declaring no constructors, so it never carries a cause.
 */
package com.velnovel.singular.mobile.sdk;

public class SettingsWriteException extends RuntimeException {
}
