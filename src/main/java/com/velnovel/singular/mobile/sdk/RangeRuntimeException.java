package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for range problems.
 */
public class RangeRuntimeException extends RuntimeException {

}
