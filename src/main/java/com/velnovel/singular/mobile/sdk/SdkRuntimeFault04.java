/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkRuntimeFault04 extends RuntimeException {
}
