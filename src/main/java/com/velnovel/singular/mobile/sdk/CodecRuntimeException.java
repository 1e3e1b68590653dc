package com.velnovel.singular.mobile.sdk;

/** Runtime exception to be thrown for codec problems. */
public class CodecRuntimeException extends RuntimeException {

}
