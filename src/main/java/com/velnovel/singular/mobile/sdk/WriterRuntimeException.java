package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for writer problems.
 */
public class WriterRuntimeException extends RuntimeException {

}
