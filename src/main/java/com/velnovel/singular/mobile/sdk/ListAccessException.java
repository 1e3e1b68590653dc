/*
 * Unchecked exception type with no additions to RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class ListAccessException extends RuntimeException {
}
