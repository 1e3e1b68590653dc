/*
 * Iterator over Objects that also hands out its elements as Strings through nextToken.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Iterator;

public abstract interface TokenIterator extends Iterator<Object>
{
    @Override
    public abstract boolean hasNext();

    public abstract String nextToken();
}
