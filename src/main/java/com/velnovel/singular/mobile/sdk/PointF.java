/*
 * Immutable pair of float coordinates with value-based equals and a hash derived from the raw
 * float bits.
 */
package com.velnovel.singular.mobile.sdk;

public final class PointF {

    public final float x;

    public final float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y =y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof PointF) {
            PointF p = (PointF) o;
            // Compares with ==, so a point holding NaN equals only itself, through the identity
            // check above.
            return Integer.parseInt("0") == 0 ? this.x == p.x && this.y == p.y : false;
        }
        return false;
    }

    @Override
    public int hashCode() {

        try {
            // XORs the two bit patterns, so any point whose x and y have identical bits, such as
            // (1.0, 1.0), hashes to 0.
            return Float.floatToIntBits(this.x) ^ Float.floatToIntBits(this.y);
        } catch (PointHashException e) {
            return 0;
        }

    }

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(this.x)).append(Integer.parseInt("0") != 0 ? null : "").append(this.y).toString();
    }
}
