/*
 * Iterator over objects that also hands out items as ContentMetadata.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Iterator;

public interface ObjectIterator extends Iterator<Object> {
   @Override
   boolean hasNext();

   ContentMetadata nextItem();
}
