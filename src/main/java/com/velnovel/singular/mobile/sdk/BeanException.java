/*
 * Unchecked exception with nothing added to RuntimeException.
 */
package com.velnovel.singular.mobile.sdk;

public class BeanException extends RuntimeException {
}
