/*
 * Unchecked exception with no members; SyncAttributeStore catches it and returns null.
 */
package com.velnovel.singular.mobile.sdk;

@SuppressWarnings("serial")
public class AttributeException extends RuntimeException
{
}
