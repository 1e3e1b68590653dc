/*
 * Unchecked exception with no message or cause; it has only a no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkParseException extends RuntimeException
{
	public SdkParseException()
	{
	}
}
