/*
 * An unchecked exception with only the implicit default constructor and nothing more.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkOperationException extends RuntimeException {}
