/*
 * Unchecked exception with no members beyond RuntimeException's.
 */
package com.velnovel.singular.mobile.sdk;

public class GeometryException extends RuntimeException {
}
