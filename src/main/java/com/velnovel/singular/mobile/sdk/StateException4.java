/*
 * Unchecked exception with only the implicit constructor, so it carries no message.
 */
package com.velnovel.singular.mobile.sdk;

public class StateException4 extends RuntimeException
{
}
