package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for index problems.
 */
public class IndexRuntimeException extends RuntimeException {

}
