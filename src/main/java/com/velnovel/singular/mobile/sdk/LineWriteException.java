/*
 * Unchecked exception declaring no members of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class LineWriteException extends RuntimeException {
}
