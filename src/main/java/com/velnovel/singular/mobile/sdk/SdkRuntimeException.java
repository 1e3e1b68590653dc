package com.velnovel.singular.mobile.sdk;

/**
 * Unchecked, so callers need neither declare nor catch it.
 */
public class SdkRuntimeException extends RuntimeException {}
