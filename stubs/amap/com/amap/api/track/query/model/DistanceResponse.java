package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's distance answer (not served), in metres. */
public class DistanceResponse extends BaseResponse {
    private final double distance;

    public DistanceResponse(double distance, String errorMsg) {
        super(errorMsg);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
