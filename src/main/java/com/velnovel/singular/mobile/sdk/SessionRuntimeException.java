package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown after an interrupted
 * session.
 */
public class SessionRuntimeException extends RuntimeException {

}
