/*
 * Unchecked exception with only the implicit constructor, so it carries no message.
 */
package com.velnovel.singular.mobile.sdk;

public class TimeoutException7 extends RuntimeException
{
}
