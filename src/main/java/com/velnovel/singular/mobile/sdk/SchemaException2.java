/*
 * Declares an unchecked exception type with an empty body.
 */
package com.velnovel.singular.mobile.sdk;

public class SchemaException2 extends RuntimeException {

}
