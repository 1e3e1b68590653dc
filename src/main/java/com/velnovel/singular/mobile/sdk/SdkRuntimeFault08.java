/*
 * Unchecked exception that only inherits RuntimeException's default no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkRuntimeFault08 extends RuntimeException {
}
