/*
 * Unchecked exception with no fields and only a default constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class DeviceNotFoundException extends RuntimeException {
}
