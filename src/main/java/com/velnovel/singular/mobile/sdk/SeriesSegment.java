/*
 * SeriesRenderer subclass that adds nothing and passes all four constructor arguments straight on.
 */
package com.velnovel.singular.mobile.sdk;

public class SeriesSegment extends SeriesRenderer {

    public SeriesSegment(int size, float scale, int step, boolean closed) {
        super(size, scale, step, closed);
    }
}
