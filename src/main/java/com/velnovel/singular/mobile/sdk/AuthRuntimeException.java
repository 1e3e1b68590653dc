package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for authentication or realm mismatch problems.
 */
public class AuthRuntimeException extends RuntimeException {

}
