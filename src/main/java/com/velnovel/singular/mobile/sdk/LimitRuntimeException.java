package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for limit problems.
 */
public class LimitRuntimeException extends RuntimeException {

}
