/*
 * An unchecked exception type that adds no constructors, fields or methods.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkFatalException extends RuntimeException {}
