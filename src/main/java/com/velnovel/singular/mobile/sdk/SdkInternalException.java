/*
 * An unchecked RuntimeException subclass that declares no members of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkInternalException extends RuntimeException {}
