package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for cache problems.
 */
public class CacheRuntimeException extends RuntimeException {

}
