package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for finite state machine problems.
 */
public class StateRuntimeException extends RuntimeException {

}
