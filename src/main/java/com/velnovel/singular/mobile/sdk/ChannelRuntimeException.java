package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception to be thrown for channel problems.
 */
public class ChannelRuntimeException extends RuntimeException {

}
