/*
 * Unchecked exception without message or cause, created through its no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ParseException2 extends RuntimeException {
    public ParseException2() {
        super();
    }
}
