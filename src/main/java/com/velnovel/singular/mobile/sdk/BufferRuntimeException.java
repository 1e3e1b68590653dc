package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for buffer problems.
 */
public class BufferRuntimeException extends RuntimeException {

}
