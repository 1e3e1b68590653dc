/*
 * Unchecked exception with no members, distinguished only by its type.
 */
package com.velnovel.singular.mobile.sdk;

@SuppressWarnings("serial")
public class SourceOpenException extends RuntimeException
{
}
