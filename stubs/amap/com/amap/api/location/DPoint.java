/*
 * Read-only here; AMap's DPoint also has setters.
 */
package com.amap.api.location;

/** Stand-in for AMap's coordinate (not served). */
public class DPoint {
    private double latitude;
    private double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
