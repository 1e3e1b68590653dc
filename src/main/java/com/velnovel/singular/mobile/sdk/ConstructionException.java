/*
 * Unchecked exception with no members of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class ConstructionException extends RuntimeException {
}
