package com.amap.api.maps.model;

/** Stand-in for AMap's my-location options (not served): how often to locate, and whether to centre on it. */
public class MyLocationStyle {
    /** Locate, and move the camera to the first fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    private long interval = 2000;
    private int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
