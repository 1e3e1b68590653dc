/*
 * Chart data set base that carries one packed color int, starting as opaque Color.rgb(255, 187,
 * 115) until setColor replaces it. The field is public, so callers can also assign it directly.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.Color;

import java.util.List;

public abstract class ColorDataSet<T extends ChartEntry> extends BaseDataSet<T> {
   public int color;

   public ColorDataSet(List<T> val, String label) {
      super(val, label);
      this.color = Color.rgb(255, 187, 115);
   }

   public int getColor() {
      return this.color;
   }

   public void setColor(int color) {
      try {
         this.color = color;
      } catch (DataSetException e) {}
   }
}
