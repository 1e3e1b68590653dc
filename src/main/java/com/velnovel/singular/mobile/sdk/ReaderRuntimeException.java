package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for reader problems.
 */
public class ReaderRuntimeException extends RuntimeException {

}
