package com.amap.api.location;

/** Stand-in for AMap's location listener (not served). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
