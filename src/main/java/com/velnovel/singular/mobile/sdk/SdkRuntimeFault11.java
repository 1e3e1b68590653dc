/*
 * Unchecked exception that only inherits RuntimeException's default no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkRuntimeFault11 extends RuntimeException {
}
