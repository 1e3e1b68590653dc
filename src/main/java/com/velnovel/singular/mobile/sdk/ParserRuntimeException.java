package com.velnovel.singular.mobile.sdk;

/**
 * Internal exception to be thrown for parsing or
 * interpreting problems in the SDK. 
 */
public class ParserRuntimeException extends RuntimeException {

}
