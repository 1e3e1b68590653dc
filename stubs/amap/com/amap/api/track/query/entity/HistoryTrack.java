package com.amap.api.track.query.entity;

import java.util.List;

/** Stand-in for an AMap track history (not served): all points counted and measured, one page listed. */
public class HistoryTrack {
    private final int count;
    private final double distance;
    private final List<Point> points;

    public HistoryTrack(int count, double distance, List<Point> points) {
        this.count = count;
        this.distance = distance;
        this.points = points;
    }
}
