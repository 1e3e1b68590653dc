/*
 * Abstract generic list whose element type is bounded to Item of ChartEntry. Each constructor only
 * forwards labels, given as an array or a list, and optional entries to BaseItemList.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

public abstract class ItemListBase<T extends Item<? extends ChartEntry>> extends BaseItemList<T> {
   public ItemListBase() {
   }

   public ItemListBase(String[] labels, List<T> entries) {
      super(labels, entries);
   }

   public ItemListBase(List<String> labels, List<T> entries) {
      super(labels, entries);
   }

   public ItemListBase(String[] labels) {
      super(labels);
   }

   public ItemListBase(List<String> labels) {
      super(labels);
   }
}
