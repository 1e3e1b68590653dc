/*
 * Unchecked exception with nothing beyond RuntimeException's members.
 */
package com.velnovel.singular.mobile.sdk;

public class ListCreationException extends RuntimeException {
}
