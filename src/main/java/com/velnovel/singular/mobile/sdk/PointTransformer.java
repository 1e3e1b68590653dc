/*
 * Interface applying some transform to one point given as a float array.
 */
package com.velnovel.singular.mobile.sdk;

public interface PointTransformer {
    void transform(float[] point);
}
