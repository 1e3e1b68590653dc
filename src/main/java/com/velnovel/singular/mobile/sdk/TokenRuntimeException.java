package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for token problems.
 */
public class TokenRuntimeException extends RuntimeException {

}
