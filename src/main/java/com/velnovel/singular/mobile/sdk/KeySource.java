/*
 * Deprecated contract whose single method returns a set of string keys.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Set;

@Deprecated
public abstract interface KeySource
{
    public abstract Set<String> keys();
}
