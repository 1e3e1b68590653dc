/*
 * Unchecked exception adding no members to RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class DeviceException extends RuntimeException {
}
