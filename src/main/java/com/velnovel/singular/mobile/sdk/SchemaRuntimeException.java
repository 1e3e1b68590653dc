package com.velnovel.singular.mobile.sdk;

/** Runtime exception to be thrown for schema problems. */
public class SchemaRuntimeException extends RuntimeException {

}
