/*
 * Unchecked exception type adding no members.
 */
package com.velnovel.singular.mobile.sdk;

public class ListException extends RuntimeException {
}
