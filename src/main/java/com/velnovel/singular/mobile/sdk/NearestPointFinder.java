package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Finder for the closest point of a chart series.
 */
public class NearestPointFinder<T extends Lookup> {

    public T series;

    /**
     * Creates a finder for closest points.
     * 
     * @param series handler to apply to
     */
    public NearestPointFinder(T series) {
        this.series = series;
    }

    /**
     * Returns the closest point to a given position.
     * 
     * @param mTargetX target x for which the closest point is obtained, in
     *                 scaled view.
     * @param targetY  target y for which the closest point is obtained, in
     *                 scaled view.
     * @return the closest point, or null if there is none
     */
    public Highlight nearestPoint(float mTargetX, float targetY) {
        int xIndex = nearestX(mTargetX);
        if (xIndex == -2147483647) {
            return null;
        }
        int mapIndex;
        if (Integer.parseInt("0") != 0) {
            mapIndex = 1;
        } else {
            mapIndex = nearestIndex(xIndex, mTargetX, targetY);
        }
        if (mapIndex == -2147483647) {
            return null;
        }
        return new Highlight(xIndex, mapIndex);
    }

    /**
     * Returns the index of the data set closest to the given position.
     * 
     * @param mTargetX x-index whose candidates are compared
     * @param targetX  target x in scaled view coordinates
     * @param targetY  target y in scaled view coordinates
     * @return the index of the closest data set
     */
    public int nearestIndex(int mTargetX, float targetX, float targetY) {
        int state;
        List<WeightedEntry> sqrEr;
        float high;
        if (Integer.parseInt("0") != 0) {
            state = 14;
            sqrEr = null;
            high = 1.0F;
        } else {
            sqrEr = collectCandidates(mTargetX);
            high = DistanceSquared.minimumDistance(sqrEr, targetY, Axis.Dependency.PRIMARY);
            state = 13;
        }

        float low;
        if (state != 0) {
            low = DistanceSquared.minimumDistance(sqrEr, targetY, Axis.Dependency.SECONDARY);
        } else {
            low = high;
            high = 1.0F;
        }

        return DistanceSquared.closestIndex(sqrEr, targetY, high < low ? Axis.Dependency.PRIMARY : Axis.Dependency.SECONDARY);
    }

    /**
     * Returns the closest x-index to a given mTargetX position.
     * 
     * @param mTargetX target mTargetX in scaled view coordinates
     * @return the index of the nearest x-item
     */
    public int nearestX(float mTargetX) {
        float[] mPT = new float[2];
        String digits = "0";
        int parsed = Integer.parseInt("0");
        Lookup lookup = null;
        int state;
        String moreDigits;
        if (parsed != 0) {
            state = 8;
            moreDigits = "0";
            mPT = null;
        } else {
            mPT[0] = mTargetX;
            state = 7;
            moreDigits = "31";
        }
        Axis.Dependency side;
        if (state != 0) {
            lookup = series;
            side = Axis.Dependency.PRIMARY;
        } else {
            digits = moreDigits;
            side = null;
        }
        if (Integer.parseInt(digits) == 0) {
            lookup.transformerFor(side).toValues(mPT);
        }
        return Math.round(mPT[0]);
    }

    public List<WeightedEntry> collectCandidates(int mTargetX) {
        try {
            List<WeightedEntry> sqrEr = new ArrayList<WeightedEntry>();
            float[] pointBuffer;
            if (Integer.parseInt("0") != 0) {
                sqrEr = null;
                pointBuffer = null;
            } else {
                pointBuffer = new float[2];
            }

            // Collect the values of all highlightable data sets at the index
            for (int ds = 0; ds < series.getData().getDataSetCount(); ds++) {
                T lookup = series;
                DataSeries dataset;
                if (Integer.parseInt("0") != 0) {
                    dataset = null;
                } else {
                    dataset = lookup.getData().getDataSet(ds);
                }

                if (dataset.isHighlightEnabled() == false) {
                    continue;
                }

                final float yVal = dataset.valueAt(mTargetX);
                if (yVal != Float.NaN) {
                    pointBuffer[1] = yVal;
                    int state;
                    Lookup target;
                    Axis.Dependency side;
                    if (Integer.parseInt("0") != 0) {
                        state = 5;
                        target = null;
                        side = null;
                    } else {
                        target = series;
                        side = dataset.getAxisSide();
                        state = 13;
                    }
                    if (state != 0) {
                        target.transformerFor(side).toPixels(pointBuffer);
                    }
                    if (!Float.isNaN(pointBuffer[1])) {
                        WeightedEntry sqrt = new WeightedEntry(pointBuffer[1], ds, dataset);
                        sqrEr.add(sqrt);
                    }
                }
            }
            return sqrEr;
        } catch (LookupException e) {
            return null;
        }
    }
}
