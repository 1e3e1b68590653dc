/*
 * Bare RuntimeException subtype with no added state or constructors.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkRuntimeFault18 extends RuntimeException {
}
