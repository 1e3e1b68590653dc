package com.velnovel.singular.mobile.sdk;

/**
 * Runtime exception for incorrect configuration or the absence of an expected configuration. 
 */
public class ConfigRuntimeException extends RuntimeException {

}
