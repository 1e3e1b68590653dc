/*
 * Holds public, mutable float bounds and tests values against them, strictly in the below and
 * above checks.
 */
package com.velnovel.singular.mobile.sdk;

/** A float range with a lower (min) and an upper (max) bound. */
public final class Range {

    public float min;

    public float max;

    public Range(final float min, final float max) {
        super();
        this.min = min;
        this.max = max;
    }

    public boolean isBelowMin(final float value) {

        try {

            return value < this.min;
        } catch (final NumericException eae) {

            return false;
        }
    }

    public boolean isAboveMax(final float value) {

        try {
            return value > this.max;
        } catch (final NumericException eae) {

            return false;
        }
    }


    /**
     * Inclusive at both ends: with min 1 and max 5, both 1 and 5 pass; NaN never passes.
     */
    public boolean isInRange(final float value) {

        return value >= this.min && value <= this.max;
    }
}
