package com.amap.api.location;

/** Stand-in for AMap's coordinate helper (not served): the great-circle distance between two points. */
public class CoordinateConverter {
    private static final double EARTH_RADIUS_M = 6371008.8;

    /** Metres between the points (haversine). */
    public static float calculateLineDistance(DPoint a, DPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
