package com.velnovel.singular.mobile.sdk;

/**
 * The x axis of a line chart: the axis settings and where its labels stand.
 */
public class sn extends Axis {
    /** Where the labels stand. */
    public enum v {
        k
    }

    public v position;

    public void e(v position) {
        this.position = position;
    }
}
