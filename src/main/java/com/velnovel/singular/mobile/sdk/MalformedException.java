/*
 * Unchecked exception type extending RuntimeException without additions.
 */
package com.velnovel.singular.mobile.sdk;

public class MalformedException extends RuntimeException {
}
