/*
 * Holds a viewport and an index window from startIndex to endIndex. computeVisibleRange derives
 * that window from a Lookup and rounds it to multiples of step.
 */
package com.velnovel.singular.mobile.sdk;

public abstract class VisibleRangeBase {
    public int startIndex = 0;
    public int endIndex = 0;

    public ViewRect viewport;

    public VisibleRangeBase(ViewRect viewport) {
        this.viewport = viewport;
    }

    public boolean isInRange(float value, float min, float max) {
        // Both bounds are inclusive. A NaN value fails both comparisons and so counts as in range.
        return !(value < min || value > max);
    }

    public void computeVisibleRange(Lookup lookup, int step) {
        int size = lookup.size();
        int offset = lookup.offset();
        // Example with step 4: size 10 gives adjust 0 and startIndex 8, while size 12 gives adjust
        // 4 and startIndex 8. Offset 5 gives endIndex 8, capped at maxSize. A step of 0 throws
        // ArithmeticException.
        int adjust = size % step == 0 ? step : 0;
        this.startIndex = Math.max((size / step) * step - adjust, 0);
        this.endIndex = Math.min(offset / step * step + step, (int) lookup.maxSize());
    }
}
