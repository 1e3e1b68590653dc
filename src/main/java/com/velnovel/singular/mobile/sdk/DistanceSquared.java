package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * Distances between a touch and the candidate values of the data sets on one axis side.
 */
public final class DistanceSquared {

    public static float minimumDistance(List<WeightedEntry> entries, float y, Axis.Dependency side) {
        float min = Float.MAX_VALUE;
        for (WeightedEntry entry : entries) {
            if (entry.target.getAxisSide() == side) {
                min = Math.min(min, Math.abs(entry.weight - y));
            }
        }
        return min;
    }

    /** The data set index nearest to y on this side, or -2147483647 when there is none. */
    public static int closestIndex(List<WeightedEntry> entries, float y, Axis.Dependency side) {
        int index = -2147483647;
        float min = Float.MAX_VALUE;
        for (WeightedEntry entry : entries) {
            float distance = Math.abs(entry.weight - y);
            if (entry.target.getAxisSide() == side && distance < min) {
                min = distance;
                index = entry.index;
            }
        }
        return index;
    }
}
